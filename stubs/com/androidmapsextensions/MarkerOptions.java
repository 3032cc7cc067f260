/*
 * Stand-in for Android Maps Extensions (com.androidmapsextensions.MarkerOptions): the plain map's
 * marker options, chainable under this package's type.
 */
package com.androidmapsextensions;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public class MarkerOptions extends com.google.android.gms.maps.model.MarkerOptions {

    @Override
    public MarkerOptions position(LatLng position) {
        super.position(position);
        return this;
    }

    @Override
    public MarkerOptions snippet(String snippet) {
        super.snippet(snippet);
        return this;
    }

    @Override
    public MarkerOptions icon(BitmapDescriptor icon) {
        super.icon(icon);
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        // Markers are drawn as dots centred on their position, so there is no icon to anchor.
        return this;
    }
}
