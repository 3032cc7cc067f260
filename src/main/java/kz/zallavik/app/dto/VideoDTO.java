package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

/**
 * The video attached to an article: a preview image and the video's page URL.
 */
public class VideoDTO implements DTO {
    private String thumbnail;
    private String url;

    // API
    // ====================================================================
    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
