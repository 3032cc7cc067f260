/*
 * A frame layout that makes itself square, using the height its parent offers as both the width
 * and the height.
 */
package kz.zallavik.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SquaredFrameLayoutHeight extends FrameLayout {

    public SquaredFrameLayoutHeight(Context context) {
        super(context);
    }

    public SquaredFrameLayoutHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquaredFrameLayoutHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size part of the height spec is kept. Its mode and the whole width spec are
        // dropped, so a height spec of AT_MOST 400 measures the layout exactly 400 by 400.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }
}
