/*
 * Pairs a pin category with an enabled flag under a text id; it has getters and setters only.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

public class SettingPinCategoryDTO implements DTO {
    private String id;
    /**
     * A boxed Boolean, so null means the flag was never set, which differs from false.
     */
    private Boolean enabled;
    private PinCategoryDTO pinCategory;

    // API
    // ====================================================================
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public PinCategoryDTO getPinCategory() {
        return pinCategory;
    }

    public void setPinCategory(PinCategoryDTO pinCategory) {
        this.pinCategory = pinCategory;
    }
}
