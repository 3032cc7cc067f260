/*
 * Picasso transformation that centre-crops an image to a square, paints it as an anti-aliased
 * circle on a canvas padded by the stroke width on every side, and rings that circle with a
 * coloured stroke. key() puts the stroke width and colour into Picasso's cache key, so images
 * styled differently are cached apart.
 */
package kz.zallavik.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {

    private int strokeWidth = 2;
    private int color = Color.RED;

    /**
     * With only a width given, the ring is white.
     */
    public CircleTransform(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        color = Color.WHITE;
    }

    public CircleTransform(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }

    @Override
    public Bitmap transform(Bitmap source) {

        // Centre crop to the shorter side, e.g. a 300x200 source gives size 200, x 50, y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // Picasso expects the input recycled when a different bitmap is returned; createBitmap can
        // hand back the source itself, and that one must stay alive for the shader.
        if (squaredBitmap != source) {
            source.recycle();
        }
        // Output is the square plus stroke padding on both sides, e.g. size 200 with stroke 2
        // gives a 204x204 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(size + strokeWidth * 2, size + strokeWidth * 2, squaredBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        // The square and both circles are drawn inside the padding, centred on the output.
        canvas.translate(strokeWidth, strokeWidth);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = size / 2f;
        // The image circle is shrunk by the stroke width so the ring drawn next sits over its
        // edge.
        canvas.drawCircle(r, r, r - strokeWidth, paint);

        Paint imageStroke = new Paint();
        imageStroke.setColor(color);
        imageStroke.setStyle(Paint.Style.STROKE);
        imageStroke.setAntiAlias(true);
        // A stroke is centred on the path, so this 3px-wider ring covers both sides of the image
        // circle's edge.
        imageStroke.setStrokeWidth(strokeWidth + 3);
        canvas.drawCircle(r, r, r - strokeWidth, imageStroke);

        // Safe to recycle here only because all drawing from the shader is finished.
        squaredBitmap.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        return "circle(" + strokeWidth + "," + color + ")";
    }
}
