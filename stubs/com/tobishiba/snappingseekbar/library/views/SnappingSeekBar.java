/*
 * Stand-in for SnappingSeekBar (com.tobishiba.snappingseekbar.library.views.SnappingSeekBar): a
 * seek bar over a row of item labels. The items come from a string array named by the
 * "itemsArrayId" or android:entries attribute, or else number "itemsAmount" (default 2); the
 * attributes are read by name. When the user lets go of the thumb it snaps to the nearest item and
 * the listener gets that item; setProgressToIndex moves the thumb without telling the listener.
 */
package com.tobishiba.snappingseekbar.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SnappingSeekBar extends LinearLayout {

    public interface OnItemSelectionListener {
        void onItemSelected(int itemIndex, String itemString);
    }

    /** Seek bar steps between two items, so the thumb moves smoothly before it snaps. */
    private static final int STEP = 100;

    private final String[] items;
    private final SeekBar seekBar;
    private OnItemSelectionListener listener;

    public SnappingSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        items = readItems(attrs);
        seekBar = new SeekBar(context);
        seekBar.setMax((items.length - 1) * STEP);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                int index = Math.round(bar.getProgress() / (float) STEP);
                setProgressToIndex(index);
                if (listener != null) {
                    listener.onItemSelected(index, items[index]);
                }
            }
        });
        addView(seekBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout labels = new LinearLayout(context);
        for (String item : items) {
            TextView label = new TextView(context);
            label.setText(item);
            label.setGravity(Gravity.CENTER);
            labels.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(labels, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private String[] readItems(AttributeSet attrs) {
        int amount = 2;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name.equals("itemsArrayId") || name.equals("entries")) {
                return getResources().getStringArray(attrs.getAttributeResourceValue(i, 0));
            } else if (name.equals("itemsAmount")) {
                amount = attrs.getAttributeIntValue(i, amount);
            }
        }
        String[] numbers = new String[amount];
        for (int i = 0; i < amount; i++) {
            numbers[i] = String.valueOf(i + 1);
        }
        return numbers;
    }

    public void setOnItemSelectionListener(OnItemSelectionListener listener) {
        this.listener = listener;
    }

    public void setProgressToIndex(int index) {
        seekBar.setProgress(index * STEP);
    }
}
