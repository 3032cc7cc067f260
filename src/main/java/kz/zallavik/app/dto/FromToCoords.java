/*
 * Holds one segment: a start Coordinates, an end Coordinates and a colour string. Nothing is
 * checked, so from, to and color may each be null. Code that draws the segment must handle that.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.models.Coordinates;

/**
 * One stretch of road and its traffic colour ("#RRGGBB").
 */
public class FromToCoords {
    private Coordinates from;
    private Coordinates to;
    /**
     * If the colour is parsed with Android's Color.parseColor, a null or malformed value throws.
     */
    private String color;

    // API
    // ====================================================================
    public Coordinates getFrom() {
        return from;
    }

    public void setFrom(Coordinates from) {
        this.from = from;
    }

    public Coordinates getTo() {
        return to;
    }

    public void setTo(Coordinates to) {
        this.to = to;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
