/*
 * Holds a point as two strings, so values built from doubles keep their text form, and the object
 * can travel through Java serialization.
 */
package kz.zallavik.app.models;

import java.io.Serializable;

/**
 * Latitude and longitude as text.
 */
public class Coordinates implements Serializable {
    private String lat;
    private String lng;

    public Coordinates() {
    }

    public Coordinates(double lat, double lng) {
        // String.valueOf turns 43.25 into "43.25".
        this(String.valueOf(lat), String.valueOf(lng));
    }

    public Coordinates(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
