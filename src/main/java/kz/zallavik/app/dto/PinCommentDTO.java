/*
 * Holds one comment on a pin: its id, the pin's id, the text, a date string and the full author.
 * It has no equals override, so comments compare by reference.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

/**
 * date is unix seconds as text.
 */
public class PinCommentDTO implements DTO {
    private Long id;
    /**
     * The pin is held by Long key only, while author below is a whole AuthorDTO.
     */
    private Long pinId;
    private String text;
    /**
     * Being text, the date must be parsed to a number first, then multiplied by 1000 for Java's
     * millisecond clocks. For example, "60" becomes 60000 ms.
     */
    private String date;
    /**
     * Same AuthorDTO type as PinDTO's author, so one display routine can serve both.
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

    public Long getPinId() {
        return pinId;
    }

    public void setPinId(Long pinId) {
        this.pinId = pinId;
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
