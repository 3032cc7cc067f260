/*
 * Realm-stored brand: a unique id and a name.
 */
package kz.zallavik.app.models.domain;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Brand extends RealmObject {
    /**
     * Primary key, so saving another Brand with the same id updates or clashes with the existing
     * row.
     */
    @PrimaryKey
    private Long id;
    private String name;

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
}
