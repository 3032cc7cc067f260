/*
 * Stand-in for Android Maps Extensions (com.androidmapsextensions.Marker): a plain map marker that
 * carries data. Clustering groups no markers here, so every marker stands for itself.
 */
package com.androidmapsextensions;

import java.util.List;

public class Marker {

    final com.google.android.gms.maps.model.Marker marker;
    private final List<Marker> markers;
    private Object data;

    Marker(com.google.android.gms.maps.model.Marker marker, List<Marker> markers) {
        this.marker = marker;
        this.markers = markers;
    }

    public boolean isCluster() {
        return false;
    }

    public String getSnippet() {
        return marker.getSnippet();
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    public void remove() {
        marker.remove();
        markers.remove(this);
    }
}
