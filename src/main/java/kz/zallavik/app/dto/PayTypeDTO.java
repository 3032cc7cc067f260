/*
 * Holds one payment option: its description text and a URL string. Both may be null.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

public class PayTypeDTO implements DTO {
    private String description;
    private String url;

    // API
    // ====================================================================
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
