/*
 * Realm-stored news item from a service: text, photo, phone, like count, publish time and a
 * position, linked to its Company and keyed by id, so copyToRealmOrUpdate with an existing id
 * overwrites that row.
 */
package kz.zallavik.app.models.domain;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Article extends RealmObject {
    /**
     * Realm keeps id unique in this table, so two Articles can't share an id.
     */
    @PrimaryKey
    private Long id;
    /**
     * serviceId and service are set independently; nothing here keeps the number in step with the
     * linked Company's id.
     */
    private Long serviceId;
    private Company service;
    private String body;
    private String photo;
    private String phone;
    private String title;
    /**
     * An Integer, not a Boolean, so it can also be null; this class assigns no meaning to its
     * values.
     */
    private Integer likedByMe;
    private Long likes;
    /**
     * Kept as text; no date parsing happens in this class.
     */
    private String publishedAt;
    private String shortText;
    /**
     * Latitude and longitude are strings, the same form Coordinates uses.
     */
    private String latitude;
    private String longitude;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public Company getService() {
        return service;
    }

    public void setService(Company service) {
        this.service = service;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getLikedByMe() {
        return likedByMe;
    }

    public void setLikedByMe(Integer likedByMe) {
        this.likedByMe = likedByMe;
    }

    public Long getLikes() {
        return likes;
    }

    public void setLikes(Long likes) {
        this.likes = likes;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getShortText() {
        return shortText;
    }

    public void setShortText(String shortText) {
        this.shortText = shortText;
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
