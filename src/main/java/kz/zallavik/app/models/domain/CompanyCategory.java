/*
 * Realm-stored company category: unique id, name and image string, linked from
 * SettingCompanyCategory.
 */
package kz.zallavik.app.models.domain;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CompanyCategory extends RealmObject {
    /**
     * Primary key; Company refers to a category only by its plain categoryId number, not by a
     * link.
     */
    @PrimaryKey
    private Long id;
    private String name;
    private String image;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
