/*
 * Holds a car: brand and model titles, generation, year, and the model's id. It has no checks and
 * no equals override, so each field may be null and instances compare by reference.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

public class CarDTO implements DTO {
    private Long id;
    private String brandTitle;
    private String generation;
    /**
     * Only the model has an id here. The brand is held as its title text alone.
     */
    private Long modelId;
    private String modelTitle;
    /**
     * year is kept as a String, so it must be parsed before any numeric comparison.
     */
    private String year;

    // API
    // ====================================================================
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBrandTitle() {
        return brandTitle;
    }

    public void setBrandTitle(String brandTitle) {
        this.brandTitle = brandTitle;
    }

    public String getGeneration() {
        return generation;
    }

    public void setGeneration(String generation) {
        this.generation = generation;
    }

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public String getModelTitle() {
        return modelTitle;
    }

    public void setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
