/*
 * Persists one Realm record, looked up by its string id, that holds six independent string values.
 * Nothing here parses, compares or validates them; callers set and read each through its own
 * accessor pair, and Realm stores whatever is given, null included.
 */
package kz.zallavik.app.models.domain;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Dictionary extends RealmObject {

    /**
     * Realm treats id as the primary key, so two records with the same id cannot coexist in one
     * Realm.
     */
    @PrimaryKey
    private String id;
    private String pinCategoryUpdated;
    private String pinSubcategoryUpdated;
    private String serviceCategoryUpdated;
    private String payTypeUpdated;
    private String carBrandUpdated;
    private String carModelUpdated;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPinCategoryUpdated() {
        return pinCategoryUpdated;
    }

    public void setPinCategoryUpdated(String pinCategoryUpdated) {
        this.pinCategoryUpdated = pinCategoryUpdated;
    }

    public String getPinSubcategoryUpdated() {
        return pinSubcategoryUpdated;
    }

    public void setPinSubcategoryUpdated(String pinSubcategoryUpdated) {
        this.pinSubcategoryUpdated = pinSubcategoryUpdated;
    }

    public String getServiceCategoryUpdated() {
        return serviceCategoryUpdated;
    }

    public void setServiceCategoryUpdated(String serviceCategoryUpdated) {
        this.serviceCategoryUpdated = serviceCategoryUpdated;
    }

    public String getPayTypeUpdated() {
        return payTypeUpdated;
    }

    public void setPayTypeUpdated(String payTypeUpdated) {
        this.payTypeUpdated = payTypeUpdated;
    }

    public String getCarBrandUpdated() {
        return carBrandUpdated;
    }

    public void setCarBrandUpdated(String carBrandUpdated) {
        this.carBrandUpdated = carBrandUpdated;
    }

    public String getCarModelUpdated() {
        return carModelUpdated;
    }

    public void setCarModelUpdated(String carModelUpdated) {
        this.carModelUpdated = carModelUpdated;
    }

}
