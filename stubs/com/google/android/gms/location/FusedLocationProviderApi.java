/*
 * Stand-in for Google Play services (com.google.android.gms.location.FusedLocationProviderApi):
 * the fused location provider. Fixes come from Android's own LocationManager (of the client's
 * application context): GPS and network for high accuracy, network otherwise, at the request's
 * interval and smallest displacement, delivered on the main looper. As the real provider, it
 * throws IllegalStateException for the last location while the client is not connected.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /** The newest last known fix of the GPS and network providers, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        LocationManager manager = manager(client);
        Location last = null;
        for (String provider : providers(manager, true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return last;
    }

    /** Replaces an earlier request of the same listener, as the real provider does. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        removeLocationUpdates(client, listener);
        LocationManager manager = manager(client);
        android.location.LocationListener forwarder = listener::onLocationChanged;
        for (String provider : providers(manager, request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY)) {
            manager.requestLocationUpdates(provider, request.interval, request.smallestDisplacement,
                    forwarder, Looper.getMainLooper());
        }
        forwarders.put(listener, forwarder);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forwarder = forwarders.remove(listener);
        if (forwarder != null) {
            manager(client).removeUpdates(forwarder);
        }
    }

    private static List<String> providers(LocationManager manager, boolean gps) {
        List<String> providers = new ArrayList<>();
        List<String> present = manager.getAllProviders();
        if (gps && present.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (present.contains(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }
}
