/*
 * Body of the profile update. ProfileEnterFragment.saveProcess fills it from the form and sends it
 * through MainRepository.userUpdate; the answer's data is read as a full UserDTO.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

/**
 * Body of the profile update: gender 1 guy, 0 girl; mapPin is the chosen marker's title; avatar and
 * carPhoto are base64 JPEGs, or null when unchanged.
 */
public class UserDTO2 implements DTO {
    /**
     * The names are the fields' raw text, untrimmed, and are empty strings when the fields are
     * left blank.
     */
    private String firstname;
    private String lastname;
    private Integer gender;
    /**
     * Id of the model picked in the model spinner; it stays null when the spinner has no selected
     * position.
     */
    private Long modelId;
    /**
     * Year and generation are the raw text of their fields and are not parsed here, so a blank
     * field sends "".
     */
    private String year;
    private String generation;
    /**
     * Stays null when no marker is selected or the marker list never loaded.
     */
    private String mapPin;
    private String avatar;
    private String carPhoto;

    // API
    // ====================================================================
    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getGeneration() {
        return generation;
    }

    public void setGeneration(String generation) {
        this.generation = generation;
    }

    public String getMapPin() {
        return mapPin;
    }

    public void setMapPin(String mapPin) {
        this.mapPin = mapPin;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCarPhoto() {
        return carPhoto;
    }

    public void setCarPhoto(String carPhoto) {
        this.carPhoto = carPhoto;
    }
}
