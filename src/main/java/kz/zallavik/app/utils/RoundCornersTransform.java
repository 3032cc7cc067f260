package kz.zallavik.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the picture's corners (radius an eighth of the shorter side) and draws a border of the
 * given width and colour around it. The output is padded by strokeWidth on every side.
 */
public class RoundCornersTransform implements Transformation {

    private final int strokeWidth;
    private final int color;

    public RoundCornersTransform(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        float radius = Math.min(width, height) / 8f;

        Bitmap bitmap = Bitmap.createBitmap(width + strokeWidth * 2, height + strokeWidth * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF rect = new RectF(strokeWidth, strokeWidth, width + strokeWidth, height + strokeWidth);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The shader draws from the bitmap's origin, so it is shifted by the padding.
        Matrix matrix = new Matrix();
        matrix.setTranslate(strokeWidth, strokeWidth);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawRoundRect(rect, radius, radius, paint);

        Paint stroke = new Paint();
        stroke.setAntiAlias(true);
        stroke.setColor(color);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(strokeWidth);
        canvas.drawRoundRect(rect, radius, radius, stroke);

        source.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        return "roundCorners(" + strokeWidth + "," + color + ")";
    }
}
