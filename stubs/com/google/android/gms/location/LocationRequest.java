/*
 * Stand-in for Google Play services (com.google.android.gms.location.LocationRequest): how often
 * and how precisely fixes are wanted. FusedLocationProviderApi turns it into LocationManager
 * requests.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /** PRIORITY_BALANCED_POWER_ACCURACY, the default. */
    int priority = 102;
    long interval = 60 * 60 * 1000L;
    float smallestDisplacement;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        // Only this app asks for fixes here, so they come at the interval and a faster rate never
        // applies.
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        this.smallestDisplacement = meters;
        return this;
    }
}
