/*
 * One comment left on a service: its rating, text, date and author, plus the ids that tie it to
 * the comment record and to the service. It holds values only, and nothing here converts the date
 * or checks the rating.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

/**
 * date is unix seconds as text.
 */
public class ServiceCommentDTO implements DTO {
    private Long id;
    private Long serviceId;
    /**
     * A boxed Double, so a comment without a rating stays null rather than 0.
     */
    private Double rating;
    private String text;
    private String date;
    /**
     * A nested DTO that stays null until set.
     */
    private AuthorDTO author;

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

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public AuthorDTO getAuthor() {
        return author;
    }

    public void setAuthor(AuthorDTO author) {
        this.author = author;
    }
}
