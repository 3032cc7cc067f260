/*
 * Realm-stored model: a unique id, a name and a brandId.
 */
package kz.zallavik.app.models.domain;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Model extends RealmObject {
    @PrimaryKey
    private Long id;
    private String name;
    /**
     * A plain number; Realm does not check that a Brand with this id exists.
     */
    private Long brandId;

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

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }
}
