package kz.zallavik.app.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Crops the largest part of the picture whose width / height equals aspectRatio, placed by the
 * two gravities. For example 12/7 of a 1200x1200 picture, centred horizontally and at the top,
 * keeps the top 1200x700.
 */
public class CropTransformation implements Transformation {

    public enum GravityHorizontal { LEFT, CENTER, RIGHT }

    public enum GravityVertical { TOP, CENTER, BOTTOM }

    private final float aspectRatio;
    private final GravityHorizontal gravityHorizontal;
    private final GravityVertical gravityVertical;

    public CropTransformation(float aspectRatio, GravityHorizontal gravityHorizontal, GravityVertical gravityVertical) {
        this.aspectRatio = aspectRatio;
        this.gravityHorizontal = gravityHorizontal;
        this.gravityVertical = gravityVertical;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = Math.round(width / aspectRatio);
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = Math.min(source.getWidth(), Math.round(height * aspectRatio));
        }
        int left = gravityHorizontal == GravityHorizontal.LEFT ? 0
                : gravityHorizontal == GravityHorizontal.CENTER ? (source.getWidth() - width) / 2
                : source.getWidth() - width;
        int top = gravityVertical == GravityVertical.TOP ? 0
                : gravityVertical == GravityVertical.CENTER ? (source.getHeight() - height) / 2
                : source.getHeight() - height;
        Bitmap result = Bitmap.createBitmap(source, left, top, width, height);
        // createBitmap hands back the source itself when nothing is cut off.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "crop(" + aspectRatio + "," + gravityHorizontal + "," + gravityVertical + ")";
    }
}
