/*
 * Holds one address string, with no constructor beyond the default.
 */
package kz.zallavik.app.models;

public class Geocode {
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
