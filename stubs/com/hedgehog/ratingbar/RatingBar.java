/*
 * Stand-in for the hedgehog RatingBar (com.hedgehog.ratingbar.RatingBar): a row of whole stars,
 * "starCount" of them (read by name, default 5), the first setStar(n) filled. When the view is
 * clickable (android:clickable="true"), a tap on star i fills i + 1 stars and reports i + 1.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(int RatingCount);
    }

    private final int starCount;
    private final float starSize;
    private final Path starPath = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int star;
    private OnRatingChangeListener listener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int count = 5;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("starCount".equals(attrs.getAttributeName(i))) {
                count = attrs.getAttributeIntValue(i, count);
            }
        }
        starCount = count;
        starSize = 24 * getResources().getDisplayMetrics().density;
        // A five-pointed star in a starSize square, outer points on 0.45 of the size.
        for (int i = 0; i < 10; i++) {
            double radius = starSize * (i % 2 == 0 ? 0.45 : 0.18);
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float x = (float) (starSize / 2 + radius * Math.cos(angle));
            float y = (float) (starSize / 2 + radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    public void setStar(int starCount) {
        star = Math.max(0, Math.min(starCount, this.starCount));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (starSize * starCount), widthMeasureSpec),
                resolveSize((int) starSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < starCount; i++) {
            paint.setColor(i < star ? Color.rgb(255, 179, 0) : Color.rgb(204, 204, 204));
            canvas.save();
            canvas.translate(i * starSize, 0);
            canvas.drawPath(starPath, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int rating = Math.min(starCount, (int) (event.getX() / starSize) + 1);
            setStar(rating);
            if (listener != null) {
                listener.onRatingChange(rating);
            }
        }
        return true;
    }
}
