/*
 * Realm-stored switch that marks one company category enabled or not, keyed by a String id.
 */
package kz.zallavik.app.models.domain;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SettingCompanyCategory extends RealmObject {
    @PrimaryKey
    private String id;
    /**
     * Boxed Boolean, so besides true and false it can be null, and unboxing a null throws
     * NullPointerException.
     */
    private Boolean enabled;
    private CompanyCategory companyCategory;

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

    public CompanyCategory getCompanyCategory() {
        return companyCategory;
    }

    public void setCompanyCategory(CompanyCategory companyCategory) {
        this.companyCategory = companyCategory;
    }
}
