/*
 * A coded setting: an int code with a main text value and an optional additional value. The
 * two-argument constructor fills code and value and leaves additionalValue null; the empty one
 * also leaves code at 0.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

public class SettingDTO implements DTO {
    /**
     * A primitive int, so an unset code reads as 0 rather than null.
     */
    private int code;
    private String value;
    private String additionalValue;

    public SettingDTO() {
    }

    public SettingDTO(int code, String value) {
        this.code = code;
        this.value = value;
    }

    // API
    // ====================================================================
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAdditionalValue() {
        return additionalValue;
    }

    public void setAdditionalValue(String additionalValue) {
        this.additionalValue = additionalValue;
    }
}
