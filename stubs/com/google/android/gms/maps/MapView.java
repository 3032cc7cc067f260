/*
 * Stand-in for Google Maps (com.google.android.gms.maps.MapView): the view of the plain map
 * (GoogleMap). It draws a plain background, the lines and the visible markers as small dots
 * (Web Mercator around the camera target), hands the map to getMapAsync callbacks on the main
 * looper, and turns a tap into a marker or map click. It holds nothing that the lifecycle calls
 * would need to start, stop or save.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    /**
     * Empty in this stub, unlike the real MapView, whose map shows and runs only once the
     * activity's lifecycle calls are forwarded to it.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(232, 228, 216));
        paint.setStrokeWidth(4 * density);
        for (PolylineOptions line : map.polylines) {
            paint.setColor(line.getColor());
            for (int i = 1; i < line.getPoints().size(); i++) {
                LatLng a = line.getPoints().get(i - 1);
                LatLng b = line.getPoints().get(i);
                canvas.drawLine(screenX(a), screenY(a), screenX(b), screenY(b), paint);
            }
        }
        for (Marker marker : map.markers) {
            if (marker.isVisible()) {
                float x = screenX(marker.getPosition());
                float y = screenY(marker.getPosition());
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, 6 * density, paint);
                paint.setColor(Color.rgb(211, 47, 47));
                canvas.drawCircle(x, y, 4.5f * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any finger lift counts as a tap here, even after a drag; unlike the real map, dragging
        // or pinching neither pans nor zooms.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Marker tapped = null;
            float best = 12 * density;
            for (Marker marker : map.markers) {
                float distance = (float) Math.hypot(screenX(marker.getPosition()) - event.getX(),
                        screenY(marker.getPosition()) - event.getY());
                if (marker.isVisible() && distance <= best) {
                    tapped = marker;
                    best = distance;
                }
            }
            if (tapped != null) {
                map.clickMarker(tapped);
            } else {
                map.clickMap(toLatLng(event.getX(), event.getY()));
            }
        }
        return true;
    }

    /** Width of the whole world in pixels at the camera's zoom. */
    private double world() {
        return 256 * density * Math.pow(2, map.getCameraPosition().zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)) / (2 * Math.PI);
    }

    /**
     * The projection ignores the camera bearing, unlike the real map, which turns its view by it.
     */
    private float screenX(LatLng point) {
        LatLng target = map.getCameraPosition().target;
        return (float) (getWidth() / 2.0 + (mercatorX(point.longitude) - mercatorX(target.longitude)) * world());
    }

    private float screenY(LatLng point) {
        LatLng target = map.getCameraPosition().target;
        return (float) (getHeight() / 2.0 + (mercatorY(point.latitude) - mercatorY(target.latitude)) * world());
    }

    private LatLng toLatLng(float x, float y) {
        LatLng target = map.getCameraPosition().target;
        double mx = mercatorX(target.longitude) + (x - getWidth() / 2.0) / world();
        double my = mercatorY(target.latitude) + (y - getHeight() / 2.0) / world();
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
    }
}
