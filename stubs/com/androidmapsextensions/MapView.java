/*
 * Stand-in for Android Maps Extensions (com.androidmapsextensions.MapView): the plain map's view
 * (com.google.android.gms.maps.MapView), handing out the extended map on the main looper.
 */
package com.androidmapsextensions;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends com.google.android.gms.maps.MapView {

    private GoogleMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getExtendedMapAsync(OnMapReadyCallback callback) {
        getMapAsync(googleMap -> {
            if (map == null) {
                map = new GoogleMap(googleMap);
            }
            callback.onMapReady(map);
        });
    }
}
