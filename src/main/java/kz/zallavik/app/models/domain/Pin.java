/*
 * Realm-stored map marker keyed by id: position, description, icon, author, photos, status,
 * subcategory and user numbers, and the counts likes, wrong and comments with the flags likedByMe
 * and wrongByMe. Its Author and Photo links point at rows without primary keys, so saving a pin
 * again writes them as new rows.
 */
package kz.zallavik.app.models.domain;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Pin extends RealmObject {
    @PrimaryKey
    private Long id;
    private Author author;
    private String description;
    private String icon;
    /**
     * Position as two strings; map code needs a parse, e.g. Double.parseDouble("43.2") gives 43.2.
     */
    private String lat;
    private String lng;
    /**
     * likedByMe and wrongByMe are Integers beside the Long totals likes and wrong; nothing here
     * keeps a flag and its total in step.
     */
    private Integer likedByMe;
    private Long likes;
    private RealmList<Photo> photos;
    /**
     * Integer with no meaning given here; boxed, so it may be null.
     */
    private Integer status;
    /**
     * subcategoryId and userId are plain numbers, not links, so Realm does not check them against
     * Subcategory or User rows.
     */
    private Long subcategoryId;
    private Long userId;
    private Long wrong;
    private Integer wrongByMe;
    /**
     * Comments are only counted here; the comment texts are not part of this class.
     */
    private Long comments;
    /**
     * Pin keeps pinUrl but, unlike Company and User, no mapPin.
     */
    private String pinUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public Long getSubcategoryId() {
        return subcategoryId;
    }

    public void setSubcategoryId(Long subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getWrong() {
        return wrong;
    }

    public void setWrong(Long wrong) {
        this.wrong = wrong;
    }

    public Integer getWrongByMe() {
        return wrongByMe;
    }

    public void setWrongByMe(Integer wrongByMe) {
        this.wrongByMe = wrongByMe;
    }

    public Long getComments() {
        return comments;
    }

    public void setComments(Long comments) {
        this.comments = comments;
    }

    public String getPinUrl() {
        return pinUrl;
    }

    public void setPinUrl(String pinUrl) {
        this.pinUrl = pinUrl;
    }
}
