/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model.Marker): a marker on the plain map.
 * It belongs to its map's marker list until removed, and the map redraws when it changes.
 */
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

public final class Marker {

    private final LatLng position;
    private final String snippet;
    private final List<Marker> markers;
    private final View mapView;
    private boolean visible = true;

    /** Made by GoogleMap.addMarker, which adds it to markers, the map's list drawn by mapView. */
    public Marker(MarkerOptions options, List<Marker> markers, View mapView) {
        this.position = options.position;
        this.snippet = options.snippet;
        this.markers = markers;
        this.mapView = mapView;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        mapView.invalidate();
    }

    public void remove() {
        markers.remove(this);
        mapView.invalidate();
    }
}
