package kz.zallavik.app.dto;

import com.androidmapsextensions.Marker;

import kz.zallavik.app.dto.core.DtoWithId;

/**
 * A marker on the map together with the pin, user or company it shows.
 */
public class MapExtMarker {
    private Marker marker;
    private DtoWithId dto;

    public MapExtMarker(Marker marker, DtoWithId dto) {
        this.marker = marker;
        this.dto = dto;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public DtoWithId getDto() {
        return dto;
    }
}
