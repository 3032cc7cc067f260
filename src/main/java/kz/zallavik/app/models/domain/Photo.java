/*
 * Realm-stored image with an id and two strings, full and preview, listed by Company, Pin and
 * User.
 */
package kz.zallavik.app.models.domain;

import io.realm.RealmObject;

/**
 * No primary key: photos not yet uploaded have no id.
 */
public class Photo extends RealmObject {
    private Long id;
    /**
     * full and preview are independent; either may be null while the other is set.
     */
    private String full;
    private String preview;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }
}
