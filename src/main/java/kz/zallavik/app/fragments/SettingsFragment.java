/*
 * Shows the settings screen: two toggle rows (screen always on and traffic jam), a snapping seek
 * bar for the notification range, and two non-scrolling lists of pin and company categories.
 * onCreateView resets the pendingSaves counter and shows progress. onViewCreated posts a runnable
 * that builds the toggle rows, sets up the lists and seek bar through onLoadData, and dismisses
 * the progress dialog. Changes are written through SettingReader or EntityManager on Rx chains
 * whose success and error callbacks decrement pendingSaves, setting it back to zero if it would go
 * negative. Pressing back restarts the map on the main activity only while that counter reads
 * zero.
 */
package kz.zallavik.app.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tobishiba.snappingseekbar.library.views.SnappingSeekBar;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import kz.zallavik.app.R;
import kz.zallavik.app.adapters.SettingCompanyCategoryAdapter;
import kz.zallavik.app.adapters.SettingPinCategoryAdapter;
import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.converter.SettingCompanyCategoryConverter;
import kz.zallavik.app.converter.SettingPinCategoryConverter;
import kz.zallavik.app.dto.SettingCompanyCategoryDTO;
import kz.zallavik.app.dto.SettingDTO;
import kz.zallavik.app.dto.SettingPinCategoryDTO;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.models.domain.Company;
import kz.zallavik.app.models.domain.Pin;
import kz.zallavik.app.models.domain.Setting;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingsFragment extends BaseFragment {
    @Bind(R.id.viewLeftArrowView)
    ImageView viewLeftArrowView;
    @Bind(R.id.viewFragmentTitle)
    TextView viewFragmentTitle;
    @Bind(R.id.viewEventsSettings2)
    RecyclerView viewEventsSettings2;
    @Bind(R.id.viewServicesSettings2)
    RecyclerView viewServicesSettings2;
    @Bind(R.id.viewAlwaysSwitchOn)
    LinearLayout viewAlwaysSwitchOn;
    @Bind(R.id.viewNotificationRange)
    SnappingSeekBar snappingSeekBar;

    @Inject
    ProjectSettings projectSettings;
    @Inject
    Credential credential;
    @Inject
    MainRepository mainRepository;
    @Inject
    EntityManager entityManager;
    @Inject
    SettingReader settingReader;
    @Inject
    Picasso picasso;

    private ImageView viewSettingsItemIcon;
    private ToggleButton viewSettingsItemStatus;
    private TextView viewSettingsItemTitle;

    // Pending setting saves; the map is restarted on back only when this is zero.
    AtomicInteger pendingSaves;

    /**
     * Created once and kept when the view is re-created; onLoadData reuses it when it is non-null,
     * so the same adapter is attached to the new RecyclerView.
     */
    private SettingPinCategoryAdapter settingPinCategoryAdapter;
    private SettingPinCategoryAdapter.OnListFragmentInteractionListener settingPinCategoryAdapterListener;

    private SettingCompanyCategoryAdapter settingCompanyCategoryAdapter;
    private SettingCompanyCategoryAdapter.OnListFragmentInteractionListener settingCompanyCategoryAdapterListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new counter for each view creation, so saves counted by an earlier view no longer
        // block restartMap.
        pendingSaves = new AtomicInteger(0);
        // Progress stays up until the runnable posted in onViewCreated dismisses it.
        showProgress();
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.settings));
        viewLeftArrowView.setImageResource(R.drawable.ic_left_bl_fl_36);
        // Reserves room for 12 rows of 50 dp plus 2 × 10 dp before data arrives. At density 2.0
        // that is 12 × 100 + 2 × 20 = 1240 px. loadDataForPinCategory later replaces this with the
        // real row count.
        viewEventsSettings2.getLayoutParams().height = dpToPx(50) * 12 + dpToPx(10) * 2;
        // Setting the same params object again requests a new layout, so the changed height takes
        // effect.
        viewEventsSettings2.setLayoutParams(viewEventsSettings2.getLayoutParams());

        // A Handler created here posts to this thread's looper, so the work runs after
        // onViewCreated has returned, not inside it.
        new Handler().post(() -> {
            populateAlwaysSwitchedOn();
            populateTrafficJam();
            onLoadData(view);
            viewServicesSettings2.fling(0, 1000);
            viewEventsSettings2.fling(0, 1000);

            dissmissDialog();
        });
    }

    private void onLoadData(View view) {
        // The list never scrolls by itself. Its height is set from the row count in the load
        // methods so that every row is shown.
        LinearLayoutManager eventLayoutManager = new LinearLayoutManager(view.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager serviceLayoutManager = new LinearLayoutManager(view.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        viewEventsSettings2.setLayoutManager(eventLayoutManager);
        viewServicesSettings2.setLayoutManager(serviceLayoutManager);

        // Kept when already set, so a re-created view reuses the listener the adapter already
        // holds.
        settingPinCategoryAdapterListener = settingPinCategoryAdapterListener == null ? new SettingPinCategoryAdapter.OnListFragmentInteractionListener() {
            @Override
            public void onListFragmentInteraction(SettingPinCategoryDTO item) {
                // defer runs the body only on subscription, and subscribeOn moves that to a cached
                // thread pool. observeOn delivers the outcome on the main thread.
                Observable.defer(() -> {
                    // Incremented inside the background body, so the count rises only once the
                    // save has started.
                    pendingSaves.incrementAndGet();
                    entityManager.save(item, new SettingPinCategoryConverter());
                    // All stored Pin entities are deleted after the category setting has been
                    // saved, in that order.
                    entityManager.deleteAll(Pin.class);
                    return Observable.just(true);
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                        .subscribe(r -> {
                            // Success and error both release the count. A result below zero is
                            // reset to 0, so the counter never stays negative.
                            int count = pendingSaves.decrementAndGet();
                            if (count < 0)
                                pendingSaves.set(0);
                        }, e -> {
                            int count = pendingSaves.decrementAndGet();
                            if (count < 0)
                                pendingSaves.set(0);
                        });
            }
        } : settingPinCategoryAdapterListener;

        settingPinCategoryAdapter = settingPinCategoryAdapter == null ? new SettingPinCategoryAdapter(
                settingPinCategoryAdapterListener, picasso, settingReader, entityManager) : settingPinCategoryAdapter;

        viewEventsSettings2.setAdapter(settingPinCategoryAdapter);


        // Works like the pin listener, but it saves a company category and then deletes all stored
        // Company entities.
        settingCompanyCategoryAdapterListener = settingCompanyCategoryAdapterListener == null ? new SettingCompanyCategoryAdapter.OnListFragmentInteractionListener() {
            @Override
            public void onListFragmentInteraction(SettingCompanyCategoryDTO item) {
                Observable.defer(() -> {
                    pendingSaves.incrementAndGet();
                    entityManager.save(item, new SettingCompanyCategoryConverter());
                    entityManager.deleteAll(Company.class);
                    return Observable.just(true);
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                        .subscribe(r -> {
                            int count = pendingSaves.decrementAndGet();
                            if (count < 0)
                                pendingSaves.set(0);
                        }, e -> {
                            int count = pendingSaves.decrementAndGet();
                            if (count < 0)
                                pendingSaves.set(0);
                        });
            }
        } : settingCompanyCategoryAdapterListener;

        settingCompanyCategoryAdapter = settingCompanyCategoryAdapter == null ? new SettingCompanyCategoryAdapter(
                settingCompanyCategoryAdapterListener, picasso, settingReader, entityManager) : settingCompanyCategoryAdapter;

        viewServicesSettings2.setAdapter(settingCompanyCategoryAdapter);

        // Fires on each snap to an index; the index, not the label, is what gets stored.
        snappingSeekBar.setOnItemSelectionListener((itemIndex, itemString) -> {
            Log.d(TAG, "onCreateView#itemIndex: " + itemIndex + ", itemString: " + itemString);

            // Counts this chain itself; onSeekBarChanged counts its own save apart from it.
            pendingSaves.incrementAndGet();
            // onSeekBarChanged runs on the pool thread. Its boolean result only signals that this
            // chain's count can be released on the main thread.
            Observable.defer(() -> Observable.just(onSeekBarChanged(itemIndex)))
                    .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {
                        int count = pendingSaves.decrementAndGet();
                        if (count < 0)
                            pendingSaves.set(0);
                    }, e -> {
                        int count = pendingSaves.decrementAndGet();
                        if (count < 0)
                            pendingSaves.set(0);
                    });
        });

        // Shown again for the category loads; the chain below dismisses it on the main thread once
        // both load methods have returned.
        showProgress();
        Observable.defer(() -> {
            loadDataForPinCategory();
            loadDataForCompanyCategory();
            return Observable.just(true);
        }).subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    dissmissDialog();
                });

        // Restores the stored seek-bar index. The value must parse as an integer, or the Integer
        // constructor throws NumberFormatException.
        SettingDTO setting = settingReader.readValue(Setting.NOTIFICATION_RANGE);

        if (setting != null && setting.getValue() != null) {
            snappingSeekBar.setProgressToIndex(new Integer(setting.getValue()));
        } else {
            // With nothing stored, index 1 is shown and saved with radius "500" from
            // parseRadius(1). This save does not change pendingSaves.
            snappingSeekBar.setProgressToIndex(1);
            settingReader.saveSettingAndRefresh(Setting.NOTIFICATION_RANGE, "1", parseRadius(1))
                    .subscribe();
        }
    }

    /**
     * Flips the given toggle whenever a view it is attached to is clicked.
     */
    public class ItemClick implements View.OnClickListener {
        ToggleButton toggleButton = null;

        public ItemClick(ToggleButton toggleButton) {
            this.toggleButton = toggleButton;
        }

        @Override
        public void onClick(View v) {
            toggleButton.setChecked(!toggleButton.isChecked());
        }
    }

    @OnClick(R.id.viewLeftArrowView)
    public void back() {
        getActivity().onBackPressed();
    }

    @Override
    public void onActivityBackPressed() {
        // While saves are still counted, this does nothing, and the map is left as it is.
        if (pendingSaves.intValue() == 0)
            getMainActivity().restartMap();
    }

    public void setTitle(String title) {
        // Does nothing when the title view is not bound, for example before bind or after unbind.
        if (viewFragmentTitle != null) {
            viewFragmentTitle.setText(title);
            viewFragmentTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_light));
        }
    }

    private void populateAlwaysSwitchedOn() {
        // Built from the shared item layout with the icon hidden and the toggle checked by
        // default. A stored value overwrites that default below.
        View view = View.inflate(getContext(), R.layout.layout_settings_item, null);
        view.findViewById(R.id.viewSettingsItemIcon).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.viewSettingsItemTitle)).setText(R.string.always_switch_on);
        ((ToggleButton) view.findViewById(R.id.viewSettingsItemStatus)).setChecked(true);
        view.findViewById(R.id.viewSettingsItemStatus).setOnClickListener((v) -> {
            // The new value is the negation of the stored value, not of the toggle's shown state.
            // When nothing is stored the toggle shows the default "true", so "false" is written.
            SettingDTO setting = settingReader.readValue(Setting.SCREEN_ALWAYS_SWITCH_ON);

            if (setting != null && setting.getValue() != null) {
                final Boolean result  = Boolean.parseBoolean(setting.getValue());

                // Example: a stored "true" is saved as "false" and a stored "false" as "true". Any
                // other text parses as false and is saved as "true".
                settingReader.saveSettingAndRefresh(Setting.SCREEN_ALWAYS_SWITCH_ON, new Boolean(!result).toString())
                        .subscribe(r -> {
                            int count = pendingSaves.decrementAndGet();
                            if (count < 0)
                                pendingSaves.set(0);
                        }, e -> {
                            int count = pendingSaves.decrementAndGet();
                            if (count < 0)
                                pendingSaves.set(0);
                        });
            } else {
                settingReader.saveSettingAndRefresh(Setting.SCREEN_ALWAYS_SWITCH_ON, Boolean.FALSE.toString())
                        .subscribe(r -> {
                            int count = pendingSaves.decrementAndGet();
                            if (count < 0)
                                pendingSaves.set(0);
                        }, e -> {
                            int count = pendingSaves.decrementAndGet();
                            if (count < 0)
                                pendingSaves.set(0);
                        });
            }
        });

        // Added first, so this row sits above the traffic jam row that populateTrafficJam adds
        // next.
        viewAlwaysSwitchOn.addView(view);
        view.findViewById(R.id.viewSeparator).setVisibility(View.GONE);

        if (settingReader != null) {
            SettingDTO setting = settingReader.readValue(Setting.SCREEN_ALWAYS_SWITCH_ON);
            if (setting != null && setting.getValue() != null) {
                ((ToggleButton) view.findViewById(R.id.viewSettingsItemStatus)).setChecked(Boolean.parseBoolean(setting.getValue()));
            }
        }
    }

    /**
     * Uses the same row layout as the always-on row but sets no checked default. With nothing
     * stored, a click saves "true", the opposite of the always-on row's fallback.
     */
    private void populateTrafficJam() {
        View view = View.inflate(getContext(), R.layout.layout_settings_item, null);
        view.findViewById(R.id.viewSettingsItemIcon).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.viewSettingsItemTitle)).setText(R.string.show_traffic_jam);
        view.findViewById(R.id.viewSettingsItemStatus).setOnClickListener((v) -> {
            SettingDTO setting = settingReader.readValue(Setting.TRAFFIC_JAM);

            if (setting != null && setting.getValue() != null) {
                final Boolean result  = Boolean.parseBoolean(setting.getValue());

                settingReader.saveSettingAndRefresh(Setting.TRAFFIC_JAM, new Boolean(!result).toString())
                        .subscribe(r -> {
                            int count = pendingSaves.decrementAndGet();
                            if (count < 0)
                                pendingSaves.set(0);
                        }, e -> {
                            int count = pendingSaves.decrementAndGet();
                            if (count < 0)
                                pendingSaves.set(0);
                        });
            } else {
                settingReader.saveSettingAndRefresh(Setting.TRAFFIC_JAM, Boolean.TRUE.toString())
                        .subscribe(r -> {
                            int count = pendingSaves.decrementAndGet();
                            if (count < 0)
                                pendingSaves.set(0);
                        }, e -> {
                            int count = pendingSaves.decrementAndGet();
                            if (count < 0)
                                pendingSaves.set(0);
                        });
            }
        });

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 10 dp top margin separates this row from the always-on row above it.
        p.setMargins(0, dpToPx(10), 0, 0);

        viewAlwaysSwitchOn.addView(view, p);
        view.findViewById(R.id.viewSeparator).setVisibility(View.GONE);

        if (settingReader != null) {
            SettingDTO setting = settingReader.readValue(Setting.TRAFFIC_JAM);
            if (setting != null && setting.getValue() != null) {
                ((ToggleButton) view.findViewById(R.id.viewSettingsItemStatus)).setChecked(Boolean.parseBoolean(setting.getValue()));
            }
        }
    }

    public Observable<List<SettingPinCategoryDTO>> loadOrCreateDataForPinCategory() {
        return entityManager.findOrCreateSettingPinCategories();
    }

    public Observable<List<SettingCompanyCategoryDTO>> loadOrCreateDataForSettingCompanyCategory() {
        return entityManager.findOrCreateSettingCompanyCategories();
    }

    public void loadDataForPinCategory() {
        loadOrCreateDataForPinCategory().subscribe(result -> {
            // The height fits the loaded rows: 50 dp each plus 2 × 10 dp. Eight rows at density
            // 2.0 give 8 × 100 + 40 = 840 px, and an empty list leaves only the 2 × 10 dp.
            viewEventsSettings2.getLayoutParams().height = result.size() * SettingsFragment.dpToPx(50) + SettingsFragment.dpToPx(10) * 2;
            viewEventsSettings2.setLayoutParams(viewEventsSettings2.getLayoutParams());
            // The adapter must already exist; onLoadData creates it before it starts this load.
            settingPinCategoryAdapter.setData(result);
            settingPinCategoryAdapter.notifyDataSetChanged();
        }, e -> {
            // Errors are only logged, and the list keeps its previous data and height.
            Log.e(TAG, "onError ", e);
        });
    }

    public void loadDataForCompanyCategory() {
        loadOrCreateDataForSettingCompanyCategory().subscribe(result -> {
            // Sized the same way as the pin list: 50 dp per company category plus 2 × 10 dp.
            viewServicesSettings2.getLayoutParams().height = result.size() * SettingsFragment.dpToPx(50) + SettingsFragment.dpToPx(10) * 2;
            viewServicesSettings2.setLayoutParams(viewServicesSettings2.getLayoutParams());
            settingCompanyCategoryAdapter.setData(result);
            settingCompanyCategoryAdapter.notifyDataSetChanged();
        }, e -> {
            Log.e(TAG, "onError ", e);
        });
    }

    /**
     * Saves only when the index differs from the stored one or nothing is stored. For example, a
     * stored "2" with index 2 writes nothing. Returns true in every case.
     */
    private boolean onSeekBarChanged(int itemIndex) {
        SettingDTO setting = settingReader.readValue(Setting.NOTIFICATION_RANGE);
        if (setting != null && setting.getValue() != null) {
            // result is unboxed for the comparison with the int, so the values are compared, not
            // references.
            Integer result = new Integer(setting.getValue());
            if (result != itemIndex) {
                // Counts this save separately from the seek-bar chain's own increment, so both
                // must finish before the counter can reach zero.
                pendingSaves.incrementAndGet();
                settingReader.saveSettingAndRefresh(Setting.NOTIFICATION_RANGE, new Integer(itemIndex).toString(), parseRadius(itemIndex))
                        .subscribe(r -> {
                            int count = pendingSaves.decrementAndGet();
                            if (count < 0)
                                pendingSaves.set(0);
                        }, e -> {
                            int count = pendingSaves.decrementAndGet();
                            if (count < 0)
                                pendingSaves.set(0);
                        });
            }
        } else {
            pendingSaves.incrementAndGet();
            settingReader.saveSettingAndRefresh(Setting.NOTIFICATION_RANGE, new Integer(itemIndex).toString(), parseRadius(itemIndex))
                    .subscribe(r -> {
                        int count = pendingSaves.decrementAndGet();
                        if (count < 0)
                            pendingSaves.set(0);
                    }, e -> {
                        int count = pendingSaves.decrementAndGet();
                        if (count < 0)
                            pendingSaves.set(0);
                    });
        }

        return true;
    }

    /**
     * Maps a seek-bar index to the radius string saved alongside it: 0 gives "50", 1 gives "500",
     * 2 gives "1000", and any other index, negative ones included, gives "10000".
     */
    private String parseRadius(int itemIndex) {
        int r;
        switch (itemIndex) {
            case 0:
                r = 50;
                break;
            case 1:
                r = 500;
                break;
            case 2:
                r = 1000;
                break;
            default:
                r = 10000;
        }

        return new Integer(r).toString();
    }

    public static int dpToPx(int dp) {
        // Uses the system display metrics, not the fragment's context, and the cast truncates. For
        // example, 10 dp at density 1.5 gives 15, and 3 dp at 1.5 gives 4 because 4.5 is cut down.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
