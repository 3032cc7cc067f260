/*
 * Stand-in for Android Maps Extensions (com.androidmapsextensions.PolylineOptions): a line of the
 * plain map, which may carry data.
 */
package com.androidmapsextensions;

public class PolylineOptions extends com.google.android.gms.maps.model.PolylineOptions {

    public PolylineOptions data(Object data) {
        // Nothing reads a line's data back here.
        return this;
    }
}
