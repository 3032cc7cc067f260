/*
 * Stand-in for Google Play services (com.google.android.gms.location.LocationSettingsRequest): the
 * location settings a request needs. The settings always answer satisfied here, so the requests
 * themselves need not be kept.
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
