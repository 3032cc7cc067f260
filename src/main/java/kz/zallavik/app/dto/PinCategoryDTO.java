/*
 * Holds a pin category's id, name, image URL and its subcategories. The subcategory list starts as
 * an empty ArrayList. PinCategoryAdapter reads name and image for each cell.
 */
package kz.zallavik.app.dto;

import java.util.ArrayList;
import java.util.List;

import kz.zallavik.app.dto.core.DTO;

public class PinCategoryDTO implements DTO {
    private Long id;
    private String name;
    /**
     * Passed straight to Picasso.load in PinCategoryAdapter.
     */
    private String image;
    /**
     * Starts empty, so reading it is safe unless setSubcategories is given null.
     */
    private List<SubcategoryDTO> subcategories = new ArrayList<>();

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

    public List<SubcategoryDTO> getSubcategories() {
        return subcategories;
    }

    public void setSubcategories(List<SubcategoryDTO> subcategories) {
        this.subcategories = subcategories;
    }
}
