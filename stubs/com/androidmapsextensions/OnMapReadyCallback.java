/*
 * Stand-in for Android Maps Extensions (com.androidmapsextensions.OnMapReadyCallback): receives the
 * extended plain map from MapView.getExtendedMapAsync.
 */
package com.androidmapsextensions;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
