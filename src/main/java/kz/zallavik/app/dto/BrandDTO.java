package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

public class BrandDTO implements DTO {
    private Long id;
    private String name;

    public BrandDTO() {
    }

    public BrandDTO(Long id) {
        this.id = id;
    }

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

    /**
     * The bare id: CompanyConverter stores brands as these texts joined with "," and parses them back.
     */
    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
