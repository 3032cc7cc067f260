/*
 * A dialog fragment for choosing a start time and an end time of day, on two 24-hour pickers
 * placed on separate tabs. Callers build it through instantiate, which stores the starting times
 * in the arguments bundle. onViewCreated reads them back, sets up the pickers and tabs, and tries
 * to cut each minute spinner down to half-hour steps. onClick reads the pickers, maps a narrowed
 * minute index back to minutes, and passes the result to the listener. The fragment never
 * dismisses itself.
 */
package kz.zallavik.app.views;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;

public class TimeRangePickerFragment extends DialogFragment
        implements
        View.OnClickListener {

    /**
     * These argument keys are shared by instantiate and onViewCreated, and each one holds an int.
     */
    public final static String EXTRA_START_HOUR = "EXTRA_START_HOUR";
    public final static String EXTRA_START_MINUTE = "EXTRA_START_MINUTE";
    public final static String EXTRA_END_HOUR = "EXTRA_END_HOUR";
    public final static String EXTRA_END_MINUTE = "EXTRA_END_MINUTE";

    /**
     * With 30, the minute spinner gets two positions, labelled 00 and 30.
     */
    private final static int TIME_PICKER_INTERVAL = 30;

    /**
     * On save, this receives the chosen times with minutes already turned back from spinner index
     * to minutes. On cancel, it only receives the notice.
     */
    public interface TimeRangeActionListener {
        void onSaveClick(int startHour, int startMinute, int endHour, int endMinute);
        void onCancelClick();
    }

    // ui components
    TimePicker startTime;
    TimePicker endTime;
    TabHost tabHost;
    TextView message;
    Button save;
    Button cancel;

    /**
     * The listener is held only in this field and is not stored in the arguments, so any new
     * fragment instance needs it set again. While it is null, both buttons do nothing.
     */
    TimeRangeActionListener timeRangeActionListener = null;
    // Set once a minute spinner has been narrowed to the 00 and 30 labels.
    boolean minutesNarrowed = false;

    public static TimeRangePickerFragment instantiate(
            int startHour,
            int startMinute,
            int endHour,
            int endMinute) {

        Bundle args = new Bundle();
        args.putInt(EXTRA_START_HOUR, startHour);
        args.putInt(EXTRA_START_MINUTE, startMinute);
        args.putInt(EXTRA_END_HOUR, endHour);
        args.putInt(EXTRA_END_MINUTE, endMinute);

        TimeRangePickerFragment fragment = new TimeRangePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_time_range_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fallback range is 9:00 to 18:00. It is used for any key missing from the arguments,
        // and for all four values when no bundle was set.
        int startHour = 9;
        int startMinute = 0;
        int endHour = 18;
        int endMinute = 0;
        if (getArguments()!=null) {
            startHour = getArguments().getInt(EXTRA_START_HOUR, startHour);
            startMinute = getArguments().getInt(EXTRA_START_MINUTE, startMinute);
            endHour = getArguments().getInt(EXTRA_END_HOUR, endHour);
            endMinute = getArguments().getInt(EXTRA_END_MINUTE, endMinute);
        }

        startTime = view.findViewById(R.id.startTime);
        endTime = view.findViewById(R.id.endTime);
        tabHost = view.findViewById(R.id.tabHost);
        message = view.findViewById(R.id.message);
        save = view.findViewById(R.id.save);
        cancel = view.findViewById(R.id.cancel);

        // TimePicker gained setHour and setMinute in API 23. Older releases need the deprecated
        // setCurrentHour and setCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startTime.setHour(startHour);
            startTime.setMinute(startMinute);
            endTime.setHour(endHour);
            endTime.setMinute(endMinute);
        }
        else {
            startTime.setCurrentHour(startHour);
            startTime.setCurrentMinute(startMinute);
            endTime.setCurrentHour(endHour);
            endTime.setCurrentMinute(endMinute);
        }


        save.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // setup must run before addTab on a TabHost taken from a layout. Each tab shows one of the
        // two picker containers.
        tabHost.setup();
        TabHost.TabSpec spec = tabHost.newTabSpec("TAG_1");
        spec.setIndicator(getString(R.string.start_time));
        spec.setContent(R.id.startTimeLayout);

        tabHost.addTab(spec);

        spec = tabHost.newTabSpec("TAG_2");
        spec.setIndicator(getString(R.string.end_time));
        spec.setContent(R.id.endTimeLayout);
        tabHost.addTab(spec);

        processTimePicker(startTime);
        processTimePicker(endTime);

        getDialog().setTitle(R.string.setup_worktime);
        startTime.setIs24HourView(true);
        endTime.setIs24HourView(true);
    }



    /**
     * Finds the picker's minute spinner through the platform's internal id resource, using
     * reflection. Any failure on the way, such as a missing class, a missing field or a null
     * spinner, is reported through CarBoxApp.exception and leaves that picker on 0 to 59.
     */
    private void processTimePicker(TimePicker tp) {
        try {
            Class<?> idClass = Class.forName("com.android.internal.R$id");

            Field fieldMinute = idClass.getField("minute");
            // getInt(null) reads the static id value, which is then looked up among this picker's
            // own child views.
            NumberPicker mMinuteSpinner = tp.findViewById(fieldMinute.getInt
                    (null));

            mMinuteSpinner.setMinValue(0);
            // 60 / 30 - 1 gives 1, so the spinner holds only index 0 and index 1.
            mMinuteSpinner.setMaxValue(60 / TIME_PICKER_INTERVAL - 1);
            List<String> displayedValues = new ArrayList<>();
            // Builds one label per step, here 00 and 30, one for each spinner position.
            for (int i = 0; i < 60; i += TIME_PICKER_INTERVAL) {
                displayedValues.add(String.format("%02d", i));
            }
            mMinuteSpinner.setDisplayedValues(displayedValues.toArray(new String[0]));
            // This flag is shared by both pickers. It is set as soon as either one is narrowed,
            // and it is never cleared.
            minutesNarrowed = true;
        } catch (Exception e) {
            CarBoxApp.exception(e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view==save) {
            int startHour;
            int startMinute;
            int endHour;
            int endMinute;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startHour = startTime.getHour();
                startMinute = startTime.getMinute();
                endHour = endTime.getHour();
                endMinute = endTime.getMinute();
            }
            else {
                startHour = startTime.getCurrentHour();
                startMinute = startTime.getCurrentMinute();
                endHour = endTime.getCurrentHour();
                endMinute = endTime.getCurrentMinute();
            }
            // On the narrowed spinner, the minute read back is the index (0 or 1), so index 1 is
            // turned back into 30 minutes. A picker left with 0 to 59 reports its minutes as they are.
            if (minutesNarrowed && startMinute==1)
                startMinute=30;
            if (minutesNarrowed && endMinute==1)
                endMinute=30;

            // The values go out as read, and nothing here requires the end to come after the
            // start.
            if (timeRangeActionListener!=null) {
                timeRangeActionListener.onSaveClick(
                        startHour,
                        startMinute,
                        endHour,
                        endMinute
                );
            }
        }

        else if (view==cancel) {
            if (timeRangeActionListener != null) {
                timeRangeActionListener.onCancelClick();
            }
        }
    }

    public TimeRangeActionListener getTimeRangeActionListener() {
        return timeRangeActionListener;
    }

    /**
     * The listener may be set before or after the dialog is shown, because onClick reads the field
     * at click time.
     */
    public void setTimeRangeActionListener(TimeRangeActionListener timeRangeActionListener) {
        this.timeRangeActionListener = timeRangeActionListener;
    }
}
