/*
 * A subcategory of a pin category: id, short and full names, an image URL and a main value.
 * PlaceRoadEventDetailsFragment shows the name and image of three of these and sends the chosen
 * one's id in PinDTO2.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

public class SubcategoryDTO implements DTO {
    private Long id;
    private String name;
    private String nameFull;
    /**
     * An image URL. The details fragment skips loading when it is null or empty.
     */
    private String image;
    /**
     * An Integer held as given; nothing here interprets it.
     */
    private Integer main;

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

    public String getNameFull() {
        return nameFull;
    }

    public void setNameFull(String nameFull) {
        this.nameFull = nameFull;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getMain() {
        return main;
    }

    public void setMain(Integer main) {
        this.main = main;
    }
}
