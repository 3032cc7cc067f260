/*
 * Stand-in for Android Maps Extensions (com.androidmapsextensions.GoogleMap): the extended map over
 * the plain map (com.google.android.gms.maps.GoogleMap), which keeps, draws and taps its markers.
 * This one adds markers with data, getMarkers/getDisplayedMarkers and the traffic flag. A host taps
 * a marker with clickMarker, which goes through the registered OnMarkerClickListener.
 */
package com.androidmapsextensions;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final com.google.android.gms.maps.GoogleMap map;
    private final List<Marker> markers = new ArrayList<>();
    private boolean trafficEnabled;

    GoogleMap(com.google.android.gms.maps.GoogleMap map) {
        this.map = map;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        map.setOnMarkerClickListener(listener == null ? null : tapped -> {
            for (Marker marker : markers) {
                if (marker.marker == tapped) {
                    return listener.onMarkerClick(marker);
                }
            }
            return false;
        });
    }

    public UiSettings getUiSettings() {
        return map.getUiSettings();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        map.setOnCameraChangeListener(listener == null ? null : listener::onCameraChange);
    }

    public void setMyLocationEnabled(boolean enabled) {
        map.setMyLocationEnabled(enabled);
    }

    public void moveCamera(CameraUpdate update) {
        map.moveCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        map.animateCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return map.getCameraPosition();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Marker> getDisplayedMarkers() {
        List<Marker> displayed = new ArrayList<>();
        for (Marker marker : markers) {
            if (marker.marker.isVisible()) {
                displayed.add(marker);
            }
        }
        return displayed;
    }

    public void clear() {
        map.clear();
        markers.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(map.addMarker(options), markers);
        markers.add(marker);
        return marker;
    }

    public void addPolyline(PolylineOptions options) {
        map.addPolyline(options);
    }

    public void setClustering(ClusteringSettings clusteringSettings) {
        // Accepted; the plain map groups no markers.
    }

    /** A tap on the marker, as GoogleMap.clickMarker of the plain map. */
    public boolean clickMarker(Marker marker) {
        return map.clickMarker(marker.marker);
    }
}
