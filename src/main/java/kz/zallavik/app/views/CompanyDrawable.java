/*
 * Paints a white shape sized by the canvas: a circle whose diameter is the shorter side, touching
 * the top-left, plus a rectangle from the circle's centre to the longer side's length. On a canvas
 * wider than tall, this gives a bar with a rounded left end.
 */
package kz.zallavik.app.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class CompanyDrawable extends Drawable {

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        int mins = getMin(canvas.getWidth(), canvas.getHeight());
        int maxs = getMax(canvas.getWidth(), canvas.getHeight());
        // For a 300 by 100 canvas, mins is 100 and maxs is 300, so the circle sits at (50, 50)
        // with radius 50 and the rectangle spans x 50 to 300, y 0 to 100.
        canvas.drawCircle(mins/2, mins/2, mins/2, paint);
        canvas.drawRect(mins/2, 0, maxs, mins, paint);
    }

    private int getMin(int v1, int v2) {
        return (v1>v2) ? v2 : v1;
    }

    private int getMax(int v1, int v2) {
        return (v1<v2) ? v2 : v1;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

}
