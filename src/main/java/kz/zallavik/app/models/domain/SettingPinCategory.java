/*
 * Realm-stored on/off switch for one pin category, keyed by a String id instead of the category's
 * Long id.
 */
package kz.zallavik.app.models.domain;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SettingPinCategory extends RealmObject {
    @PrimaryKey
    private String id;
    private Boolean enabled;
    /**
     * Links the PinCategory row itself, so renaming that category shows through this setting.
     */
    private PinCategory pinCategory;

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

    public PinCategory getPinCategory() {
        return pinCategory;
    }

    public void setPinCategory(PinCategory pinCategory) {
        this.pinCategory = pinCategory;
    }
}
