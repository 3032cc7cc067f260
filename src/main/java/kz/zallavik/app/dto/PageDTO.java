/*
 * Holds a page as an id, a title and a URL string. It has no checks and no equals override, so
 * instances compare by reference.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

public class PageDTO implements DTO {
    private Long id;
    private String title;
    private String url;

    // API
    // ====================================================================
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
