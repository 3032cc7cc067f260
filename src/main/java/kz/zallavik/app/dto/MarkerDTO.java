package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

/**
 * A map marker picture the user may choose. selected is screen state only.
 */
public class MarkerDTO implements DTO {
    private String title;
    private String url;
    private boolean selected;

    // API
    // ====================================================================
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
