/*
 * Realm-stored business listing: address and position, three phone slots, photos, schedule rows,
 * rating, promotion values and map pin images. Scalar fields are boxed or strings, so each may be
 * null. Photos and schedule are RealmLists of rows without a primary key, so saving the company
 * again writes fresh Photo and Sheldue rows. Articles link to a Company through their service
 * field.
 */
package kz.zallavik.app.models.domain;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * brands holds the brand ids joined with ",".
 */
public class Company extends RealmObject {
    /**
     * Unique per table; copyToRealmOrUpdate with an existing id updates that row instead of adding
     * one.
     */
    @PrimaryKey
    private Long id;
    private String name;
    private String avatar;
    private String adress;
    /**
     * Example: a company with brands 3 and 12 stores "3,12"; splitting on "," gives the ids back
     * as text.
     */
    private String brands;
    private Long categoryId;
    private String distance;
    private String description;
    private String lat;
    private String lng;
    /**
     * Three fixed phone slots, each a String that may be null.
     */
    private String phone1;
    private String phone2;
    private String phone3;
    /**
     * Photo has no primary key, so saving this company again writes its photos as new rows.
     */
    private RealmList<Photo> photos;
    /**
     * Separate Integer values for the list and the map, each nullable; this class attaches no
     * meaning to them.
     */
    private Integer promotedList;
    private Integer promotedMap;
    private Double rating;
    private Long reviewsCount;
    /**
     * Sheldue rows in list order; each also carries its own serviceId, which nothing here checks
     * against this company's id.
     */
    private RealmList<Sheldue> sheldue;
    private Long userId;
    /**
     * mapPin and pinUrl are separate strings, both also present on User; Pin has pinUrl only.
     */
    private String mapPin;
    private String pinUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getBrands() {
        return brands;
    }

    public void setBrands(String brands) {
        this.brands = brands;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    /**
     * On a managed company this returns Realm's live list, so changes to it write through inside a
     * transaction.
     */
    public RealmList<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(RealmList<Photo> photos) {
        this.photos = photos;
    }

    public Integer getPromotedList() {
        return promotedList;
    }

    public void setPromotedList(Integer promotedList) {
        this.promotedList = promotedList;
    }

    public Integer getPromotedMap() {
        return promotedMap;
    }

    public void setPromotedMap(Integer promotedMap) {
        this.promotedMap = promotedMap;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public Long getReviewsCount() {
        return reviewsCount;
    }

    public void setReviewsCount(Long reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public RealmList<Sheldue> getSheldue() {
        return sheldue;
    }

    public void setSheldue(RealmList<Sheldue> sheldue) {
        this.sheldue = sheldue;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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
}
