/*
 * Holds an id plus six string values, one per dictionary kind (pin category, pin subcategory,
 * service category, pay type, car brand and car model), through plain getters and setters that do
 * no checking. Implementing DTO makes the class Serializable, so any field added here must also be
 * serializable.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

public class DictionaryDTO implements DTO {
	/**
	 * Every field starts as null until its setter is called, and each getter returns whatever was
	 * last set, null included.
	 */
	private String id;
	private String pinCategoryUpdated;
	private String pinSubcategoryUpdated;
	private String serviceCategoryUpdated;
	private String payTypeUpdated;
	private String carBrandUpdated;
	private String carModelUpdated;

	// API
	// ====================================================================
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPinCategoryUpdated() {
		return pinCategoryUpdated;
	}

	public void setPinCategoryUpdated(String pinCategoryUpdated) {
		this.pinCategoryUpdated = pinCategoryUpdated;
	}

	public String getPinSubcategoryUpdated() {
		return pinSubcategoryUpdated;
	}

	public void setPinSubcategoryUpdated(String pinSubcategoryUpdated) {
		this.pinSubcategoryUpdated = pinSubcategoryUpdated;
	}

	public String getServiceCategoryUpdated() {
		return serviceCategoryUpdated;
	}

	public void setServiceCategoryUpdated(String serviceCategoryUpdated) {
		this.serviceCategoryUpdated = serviceCategoryUpdated;
	}

	public String getPayTypeUpdated() {
		return payTypeUpdated;
	}

	public void setPayTypeUpdated(String payTypeUpdated) {
		this.payTypeUpdated = payTypeUpdated;
	}

	public String getCarBrandUpdated() {
		return carBrandUpdated;
	}

	public void setCarBrandUpdated(String carBrandUpdated) {
		this.carBrandUpdated = carBrandUpdated;
	}

	public String getCarModelUpdated() {
		return carModelUpdated;
	}

	public void setCarModelUpdated(String carModelUpdated) {
		this.carModelUpdated = carModelUpdated;
	}

}
