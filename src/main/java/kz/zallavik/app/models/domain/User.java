/*
 * Realm-stored account profile keyed by id: email, name parts, gender, avatar and photos, a linked
 * Car and Dictionary, status and business numbers, map pin images and a position. Linked Car and
 * Photo rows have no primary key, so saving the user again writes them as new rows.
 */
package kz.zallavik.app.models.domain;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {
    /**
     * Unique in the User table; Pin.userId and Company.userId hold plain numbers, not links to
     * this row.
     */
    @PrimaryKey
    private Long id;
    private String avatar;
    /**
     * Integer, not Boolean, so it may be null; this class gives its values no meaning.
     */
    private Integer business;
    /**
     * Car has no primary key, so this link holds a separate Car row per saved user.
     */
    private Car car;
    private String email;
    private String firstname;
    /**
     * Boolean here but Integer on Author, so moving gender between the two needs a conversion.
     */
    private Boolean gender;
    private String lastname;
    private String middlename;
    private RealmList<Photo> photos;
    private Integer status;
    private Dictionary dictionary;
    /**
     * mapPin and pinUrl are both kept, as on Company.
     */
    private String mapPin;
    private String pinUrl;
    /**
     * latitude and longitude are strings, matching Article rather than the lat/lng names on
     * Company and Pin.
     */
    private String latitude;
    private String longitude;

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

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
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

    public Boolean getGender() {
        return gender;
    }

    public void setGender(Boolean gender) {
        this.gender = gender;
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

    public RealmList<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(RealmList<Photo> photos) {
        this.photos = photos;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Dictionary getDictionary() {
        return dictionary;
    }

    public void setDictionary(Dictionary dictionary) {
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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
