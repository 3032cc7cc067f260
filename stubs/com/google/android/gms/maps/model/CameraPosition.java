/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model.CameraPosition): where the plain map
 * looks (target, zoom, bearing).
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
    }

    public static Builder builder(CameraPosition camera) {
        return new Builder(camera);
    }

    /**
     * This stub's builder can change only the bearing; the real one also sets target, zoom and
     * tilt.
     */
    public static final class Builder {

        private final LatLng target;
        private final float zoom;
        private float bearing;

        private Builder(CameraPosition camera) {
            this.target = camera.target;
            this.zoom = camera.zoom;
            this.bearing = camera.bearing;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, bearing);
        }
    }
}
