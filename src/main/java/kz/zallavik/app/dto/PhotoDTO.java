/*
 * Holds a photo as a server id with full and preview image strings. It can also carry a local Uri
 * and decoded Bitmap for a picture chosen on the device. Those two fields are transient and
 * @JsonIgnore, so only id, full and preview take part in JSON.
 */
package kz.zallavik.app.dto;

import android.graphics.Bitmap;
import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnore;

import kz.zallavik.app.dto.core.DTO;

/**
 * uri and bitmap hold a photo picked on the device: neither sent, stored nor serialized.
 */
public class PhotoDTO implements DTO {
    private Long id;
    /**
     * full and preview are two separate strings. Either may be null, so code should fall back from
     * one to the other.
     */
    private String full;
    private String preview;
    /**
     * Jackson applies this ignore to the whole uri property, so getUri and setUri are not read as
     * JSON either.
     */
    @JsonIgnore
    private transient Uri uri;
    /**
     * A Bitmap can be large. Holding it here keeps it in memory for as long as this object is
     * reachable.
     */
    @JsonIgnore
    private transient Bitmap bitmap;

    // API
    // ====================================================================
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

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
