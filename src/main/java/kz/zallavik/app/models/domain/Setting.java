/*
 * Stores one setting per Realm row, keyed by an int code taken from the constants below, with a
 * required string value and an optional second string. Any number or flag has to be converted to
 * and from a string by the caller.
 */
package kz.zallavik.app.models.domain;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class Setting extends RealmObject {

    /**
     * Codes are primary keys, so each constant maps to at most one row.
     */
    public static final int USER_LOGIN = 2;
    public static final int LAST_PIN_ID = 3;
    public static final int LAST_COMPANY_ID = 4;
    public static final int LAST_ARTICLE_ID = 5;

    public static final int SCREEN_ALWAYS_SWITCH_ON = 9;
    public static final int NOTIFICATION_RANGE = 10;

    public static final int COMPANY_CATEGORIES_LOADED = 11;

    public static final int LAST_LOOKING_COMPANY_CATEGORY_ID = 12;
    public static final int LAST_LOOKING_IS_OPENED = 13;

    public static final int TRAFFIC_JAM = 14;


    @PrimaryKey
    private int code;

    @Required
    private String value;

    private String additionalValue;

    /**
     * Realm needs a public no-argument constructor to create instances itself.
     */
    public Setting() {
    }

    public Setting(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public Setting(int code, String value, String additionalValue) {
        this.code = code;
        this.value = value;
        this.additionalValue = additionalValue;
    }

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
