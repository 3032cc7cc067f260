/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model.MarkerOptions): what a new marker of
 * the plain map looks like.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {

    LatLng position;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        // Markers are drawn as dots; see BitmapDescriptor.
        return this;
    }
}
