/*
 * Holds a car model's id, name and brandId. It carries the brand only as a Long key, not as a
 * BrandDTO object.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

public class ModelDTO implements DTO {
    private Long id;
    private String name;
    /**
     * brandId is boxed and may be null when absent.
     */
    private Long brandId;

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

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }
}
