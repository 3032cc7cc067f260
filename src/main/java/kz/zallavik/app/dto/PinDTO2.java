/*
 * Request body for creating a road event. PlaceRoadEventDetailsFragment.createEvent fills it and
 * MainRepository.pinCreate sends it; it only holds values and checks none of them.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

/**
 * Body of a new road event; photo is a base64 JPEG or null.
 */
public class PinDTO2 implements DTO {
    private Long subcategoryId;
    /**
     * Coordinates travel as text. The details fragment writes them with String.valueOf of a
     * double, so 43.25 becomes "43.25".
     */
    private String lat;
    private String lng;
    /**
     * Null while no comment was confirmed; an empty string after confirming blank text.
     */
    private String description;
    private String photo;

    // API
    // ====================================================================
    public Long getSubcategoryId() {
        return subcategoryId;
    }

    public void setSubcategoryId(Long subcategoryId) {
        this.subcategoryId = subcategoryId;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
