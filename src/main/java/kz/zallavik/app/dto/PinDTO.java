/*
 * Holds one road event as received: author, description, icon, location as lat/lng text, photos,
 * status, subcategory, and the counters and per-user flags for likes and "wrong" marks. The photo
 * list starts as an empty ArrayList. Instances compare and hash by id alone, so sets and maps
 * treat two objects with the same id as one pin whatever their other fields.
 */
package kz.zallavik.app.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kz.zallavik.app.dto.core.DtoWithId;

/**
 * A road event. date is unix seconds as text; wrong counts the "wrong" marks.
 */
public class PinDTO implements DtoWithId {
    private Long id;
    /**
     * author holds the whole AuthorDTO, while userId below is a separate Long. Nothing keeps the
     * two in step.
     */
    private AuthorDTO author;
    private String description;
    private String icon;
    /**
     * lat and lng are strings and must be parsed before use as a map position. A null or malformed
     * value fails at that parse.
     */
    private String lat;
    private String lng;
    /**
     * likedByMe and wrongByMe are boxed Integer flags and may be null. Check them before unboxing.
     */
    private Integer likedByMe;
    /**
     * likes, wrong and comments are boxed Long counts; unboxing a null throws.
     */
    private Long likes;
    /**
     * Starts empty, so it is not null unless setPhotos is given null.
     */
    private List<PhotoDTO> photos = new ArrayList<>();
    private Integer status;
    /**
     * subcategoryId and subcategory are separate fields, and setting one does not change the
     * other.
     */
    private Long subcategoryId;
    private SubcategoryDTO subcategory;
    private Long userId;
    private Long wrong;
    private Integer wrongByMe;
    /**
     * comments is a Long count. The comments themselves are separate PinCommentDTO objects.
     */
    private Long comments;
    private String pinUrl;
    /**
     * A date string: parse it to a number, then multiply by 1000 for millisecond APIs. For
     * example, "120" becomes 120000 ms.
     */
    private String date;

    // API
    // ====================================================================
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public AuthorDTO getAuthor() {
        return author;
    }

    public void setAuthor(AuthorDTO author) {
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

    public Long getSubcategoryId() {
        return subcategoryId;
    }

    public void setSubcategoryId(Long subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public SubcategoryDTO getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(SubcategoryDTO subcategory) {
        this.subcategory = subcategory;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Equal by id, so a reloaded copy of a pin matches the one already on the map.
     */
    @Override
    public boolean equals(Object o) {
        // Only id is compared. Two pins with null ids are equal, because Objects.equals(null,
        // null) is true.
        return o instanceof PinDTO && Objects.equals(id, ((PinDTO) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return Objects.hashCode(id);
    }
}
