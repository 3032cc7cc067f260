/*
 * Holds the company fields an update sends. Unlike CompanyDTO, brands here are plain Long ids, and
 * avatar and photos are strings. CompanyDTO's display-only fields are left out: rating, reviews,
 * distance, pins, balance and others. The brands, schedule and photos lists start empty, so a body
 * built without setting them sends empty lists, not nulls. It has no equals override, so instances
 * compare by reference.
 */
package kz.zallavik.app.dto;

import java.util.ArrayList;
import java.util.List;

import kz.zallavik.app.dto.core.DTO;

/**
 * Body of the company update: brands are brand ids, avatar and photos are base64 JPEGs
 * (avatar null when unchanged, photos only the new ones). A null id creates the company.
 */
public class CompanyDTO2 implements DTO {
    private Long id;
    private String name;
    private String description;
    private String adress;
    private Long categoryId;
    /**
     * To fill this from a CompanyDTO, take each BrandDTO's id. For example, brands with ids 3 and
     * 7 become [3, 7].
     */
    private List<Long> brands = new ArrayList<>();
    private String phone1;
    private String phone2;
    private String phone3;
    private String lat;
    private String lng;
    /**
     * Uses the same SheldueDTO entries as CompanyDTO, so a schedule can be copied across without
     * conversion.
     */
    private List<SheldueDTO> sheldue = new ArrayList<>();
    /**
     * A string, not a URL: see the class comment for when it is null.
     */
    private String avatar;
    /**
     * Only newly added photos go here, one string per picture. Photos already on the server are
     * not repeated.
     */
    private List<String> photos = new ArrayList<>();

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public List<Long> getBrands() {
        return brands;
    }

    public void setBrands(List<Long> brands) {
        this.brands = brands;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public List<SheldueDTO> getSheldue() {
        return sheldue;
    }

    public void setSheldue(List<SheldueDTO> sheldue) {
        this.sheldue = sheldue;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
}
