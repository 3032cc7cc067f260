/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model.BitmapDescriptor): a marker icon.
 * The plain map draws every marker as a dot, so the image itself is not kept.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
