/*
 * Realm-stored description of a car: brand and model titles, generation, year and a model id,
 * attached to a User through its car field.
 */
package kz.zallavik.app.models.domain;

import io.realm.RealmObject;

public class Car extends RealmObject {
    /**
     * No primary key, so each saved User's car becomes its own row even when ids match.
     */
    private Long id;
    private String brandTitle;
    private String generation;
    /**
     * A plain number; nothing here links it to a Model object.
     */
    private Long modelId;
    private String modelTitle;
    /**
     * Year is text, not a number.
     */
    private String year;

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
