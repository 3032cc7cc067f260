/*
 * Holds a service category's id, name and image URL. ServiceCategoryAdapter shows the name and
 * loads the image through Picasso.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

public class CompanyCategoryDTO implements DTO {
    private Long id;
    private String name;
    /**
     * The image string goes straight to Picasso.load, so it must be something Picasso can load.
     */
    private String image;

    // API
    // ====================================================================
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
