/*
 * Stand-in for Google Maps (com.google.android.gms.maps.OnMapReadyCallback): receives the plain
 * map from MapView.getMapAsync.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
