/*
 * Holds one article: its text parts, photo, phone, like data and location. It holds the service as
 * both serviceId and a nested CompanyDTO, and may hold a VideoDTO. Instances compare and hash by
 * id alone, so a collection treats two objects with the same id as one article whatever their
 * other fields.
 */
package kz.zallavik.app.dto;

import java.util.Objects;

import kz.zallavik.app.dto.core.DtoWithId;
import kz.zallavik.app.models.Coordinates;

/**
 * A news article. publishedAt is kept as the text the server sends.
 */
public class ArticleDTO implements DtoWithId {
    private Long id;
    /**
     * serviceId and service are separate fields and nothing keeps them in step. Either may be null
     * while the other is set.
     */
    private Long serviceId;
    private CompanyDTO service;
    private String body;
    private String photo;
    private String phone;
    private String title;
    /**
     * likedByMe is an Integer flag, so it is null when absent, not zero. Check for null before
     * unboxing.
     */
    private Integer likedByMe;
    /**
     * likes is a Long count and may be null. Unboxing a null into long throws
     * NullPointerException.
     */
    private Long likes;
    private String publishedAt;
    private String shortText;
    /**
     * coordinates may be null; code that places the article on a map must check it first.
     */
    private Coordinates coordinates;
    private String pinUrl;
    private VideoDTO video;

    // API
    // ====================================================================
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

    public CompanyDTO getService() {
        return service;
    }

    public void setService(CompanyDTO service) {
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

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public String getPinUrl() {
        return pinUrl;
    }

    public void setPinUrl(String pinUrl) {
        this.pinUrl = pinUrl;
    }

    public VideoDTO getVideo() {
        return video;
    }

    public void setVideo(VideoDTO video) {
        this.video = video;
    }

    /**
     * Equal by id, so a page that repeats an article adds no second copy.
     */
    @Override
    public boolean equals(Object o) {
        // Only id is compared. Two articles that both have a null id are equal, because
        // Objects.equals(null, null) is true.
        return o instanceof ArticleDTO && Objects.equals(id, ((ArticleDTO) o).id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null id hashes to 0, and equal ids give equal hashes, so HashSet
        // and HashMap lookups work.
        return Objects.hashCode(id);
    }
}
