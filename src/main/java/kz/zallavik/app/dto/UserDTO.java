/*
 * The signed-in user as the server returns it and as the app stores it: identity, names, gender,
 * car, photos, map marker, coordinates and service id. ProfileEnterFragment reads it from the
 * preferences to fill its form, and after a save it replaces the stored copy, the security
 * context's user and the entity store's record with the server's version. Identity rests on id
 * alone through equals and hashCode.
 */
package kz.zallavik.app.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kz.zallavik.app.dto.core.DtoWithId;
import kz.zallavik.app.models.Coordinates;

/**
 * Also kept in the preferences as JSON of a plain ObjectMapper, so every getter has its field and setter.
 */
public class UserDTO implements DtoWithId {
    private Long id;
    private String avatar;
    private Integer business;
    private CarDTO car;
    private String email;
    private String firstname;
    private String lastname;
    private String middlename;
    /**
     * 1 for guy and 0 for girl, as UserDTO2 sends it. ProfileEnterFragment treats any non-zero
     * value as guy and null as no choice.
     */
    private Integer gender;
    /**
     * Starts as an empty list so callers can read or remove entries without a null check.
     * setPhotos can still put null here, which ProfileEnterFragment checks before reading.
     */
    private List<PhotoDTO> photos = new ArrayList<>();
    private Integer status;
    private DictionaryDTO dictionary;
    /**
     * Title of the chosen map marker. ProfileEnterFragment preselects the marker whose title
     * equals it.
     */
    private String mapPin;
    private String pinUrl;
    private Coordinates coordinates;
    private Long serviceId;

    // API
    // ====================================================================
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getBusiness() {
        return business;
    }

    public void setBusiness(Integer business) {
        this.business = business;
    }

    public CarDTO getCar() {
        return car;
    }

    public void setCar(CarDTO car) {
        this.car = car;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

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

    public String getMiddlename() {
        return middlename;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public List<PhotoDTO> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoDTO> photos) {
        this.photos = photos;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public DictionaryDTO getDictionary() {
        return dictionary;
    }

    public void setDictionary(DictionaryDTO dictionary) {
        this.dictionary = dictionary;
    }

    public String getMapPin() {
        return mapPin;
    }

    public void setMapPin(String mapPin) {
        this.mapPin = mapPin;
    }

    public String getPinUrl() {
        return pinUrl;
    }

    public void setPinUrl(String pinUrl) {
        this.pinUrl = pinUrl;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Equal by id, so a reloaded copy of a user matches the one already on the map.
     */
    @Override
    public boolean equals(Object o) {
        // Two users that both have a null id are equal, and instanceof also lets a subclass
        // instance match.
        return o instanceof UserDTO && Objects.equals(id, ((UserDTO) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: the hash of the id alone, and 0 for a null id. Changing id while the
        // object is a key in a hash set or map moves its hash.
        return Objects.hashCode(id);
    }
}
