/*
 * Static helpers over one private SharedPreferences file named after the application class. Typed
 * setters write one key and commit synchronously, and typed getters return the caller's default on
 * a missing key or any read error. JSON helpers store the user and company DTOs through Jackson
 * under fixed keys. getAuth builds an HTTP Basic header from the stored email and password. All
 * access goes through getPref and getEditor, which yield null for a null context.
 */
package kz.zallavik.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.fabric.sdk.android.services.network.HttpRequest;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.UserDTO;

public class PreferencesUtils {

    /**
     * The file name follows the application class's simple name, so renaming that class points
     * every helper at a new, empty file.
     */
    public final static String PREF_NAME = CarBoxApp.class.getSimpleName();

    public static final String KEY_LAST_USER_ID = "KEY_LAST_USER_ID";
    public static final String KEY_LAST_LATITUDE = "KEY_LAST_LATITUDE";
    public static final String KEY_LAST_LONGITUDE = "KEY_LAST_LONGITUDE";
    public static final String KEY_USER_JSON = "USER_JSON";
    public static final String KEY_SERVICE_JSON = "SERVICE_JSON";
    public static final String KEY_EMAIL = "AUTH_EMAIL";
    public static final String KEY_PASSWORD = "AUTH_PASSWORD";

    public static final String DICTIONARY_PAY_TYPE = "DICTIONARY_PAY_TYPE";
    public static final String DICTIONARY_CAR_BRAND = "DICTIONARY_CAR_BRAND";
    public static final String DICTIONARY_CAR_MODEL = "DICTIONARY_CAR_MODEL";
    public static final String DICTIONARY_PIN_CATEGORY = "DICTIONARY_PIN_CATEGORY";
    public static final String DICTIONARY_PIN_SUBCATEGORY = "DICTIONARY_PIN_SUBCATEGORY";
    public static final String DICTIONARY_SERVICE_CATEGORY = "DICTIONARY_SERVICE_CATEGORY";

    /**
     * commit writes to disk on the calling thread; its success flag is ignored.
     */
    public static void setString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(context);
        if (editor != null) {
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * A null context makes getPref return null, and a key stored with another type throws
     * ClassCastException; both are caught and give defValue.
     */
    public static String getString(Context context, String key, String defValue) {
        String result = defValue;
        try {
            result = getPref(context).getString(key, defValue);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Needs a non-null context: nothing here catches the null from getPref.
     */
    public static boolean hasValue(Context context, String key){
        return getPref(context).contains(key);
    }

    /**
     * The editor null check is unneeded here because getEditor returns null only for a null
     * context, already handled above; a null value fails when unboxed for putInt.
     */
    public static void setInteger(Context context, String key, Integer value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Pass a non-null default: it is unboxed for getInt, so null makes the call throw and the
     * catch returns null whatever is stored. The same holds for getLong, getFloat and getBoolean.
     */
    public static Integer getInteger(Context context, String key, Integer defValue) {
        Integer result = defValue;
        try {
            result = getPref(context).getInt(key, defValue);
        } catch (Exception e) {
        }
        return result;
    }

    public static void setLong(Context context, String key, Long value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(key, value);
        editor.commit();
    }

    public static void remove(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(context);
        editor.remove(key);
        editor.commit();
    }

    public static Long getLong(Context context, String key, Long defValue) {
        Long result = defValue;
        try {
            result = getPref(context).getLong(key, defValue);
        } catch (Exception e) {
        }
        return result;
    }

    public static void setFloat(Context context, String key, Float value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(context);
        editor.putFloat(key, value);
        editor.commit();
    }

    public static Float getFloat(Context context, String key, Float defValue) {
        Float result = defValue;
        try {
            result = getPref(context).getFloat(key, defValue);
        } catch (Exception e) {
        }
        return result;
    }

    public static void setBoolean(Context context, String key, Boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static Boolean getBoolean(Context context, String key, Boolean defValue) {
        Boolean result = defValue;
        try {
            result = getPref(context).getBoolean(key, defValue);
        } catch (Exception e) {
        }
        return result;
    }

    public static void set(Context context, Serializable val, Class c) throws JsonProcessingException {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = null;
        try {
            editor = getEditor(context);
            throw new RuntimeException("Implement that part");
        }  finally{
            if (editor != null) {
                editor.commit();
            }
        }

    }

    public static Object get(Context context, Class c) throws IOException {
        Object object = null;
        try {
            SharedPreferences pref = getPref(context);
            String key = c.getSimpleName();
            pref.getString(key, null);
            if (!c.isPrimitive()) {
                throw new RuntimeException("Implement that part");
            }
        } catch (Exception e) {
            object = null;
        }
        return object;
    }

    /**
     * MODE_PRIVATE limits the file to this app's user ID.
     */
    public static SharedPreferences getPref(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences pref = null;
        SharedPreferences.Editor editor = null;

        if (context == null) {
            return editor;
        }

        pref = getPref(context);

        if (pref == null) {
            return editor;
        }

        editor = pref.edit();

        return editor;

    }

    /**
     * Encodes "email:password" as UTF-8 Base64 after the "Basic " scheme; with neither key stored,
     * only ":" is encoded.
     */
    public static String getAuth(Context context) {
        String email = getString(context, KEY_EMAIL, "");
        String password = getString(context, KEY_PASSWORD, "");
        String auth = email + ":" + password;
        byte[] data = auth.getBytes(Charset.forName("UTF-8"));
        String base64 = HttpRequest.Base64.encodeBytes(data);
        auth = "Basic " + base64;
        return auth;
    }

    /**
     * Jackson errors reach the caller, and nothing is written then.
     */
    public static void saveUser(Context context, UserDTO data) throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();
        String s = mapper.writeValueAsString(data);
        setString(context, KEY_USER_JSON, s);
    }

    /**
     * With no stored JSON it parses "{}", so the result is what Jackson builds from an empty
     * object rather than null; any parse error is swallowed and yields null. Use hasUser to tell
     * the missing case apart.
     */
    public static UserDTO getUser(Context context) throws IOException {
        UserDTO user = null;
        try {
            String s = getString(context, KEY_USER_JSON, "{}");
            ObjectMapper mapper = new ObjectMapper();
            user = mapper.readValue(s, UserDTO.class);
        } catch (Exception e) {
        }
        return user;
    }

    public static boolean hasUser(Context context){
        return hasValue(context, KEY_USER_JSON);
    }

    public static void saveService(Context context, CompanyDTO data) throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();
        String s = mapper.writeValueAsString(data);
        setString(context, KEY_SERVICE_JSON, s);
    }

    /**
     * Unlike getUser, parse errors reach the caller as IOException.
     */
    public static CompanyDTO getService(Context context) throws IOException {
        String s = getString(context, KEY_SERVICE_JSON, "{}");
        ObjectMapper mapper = new ObjectMapper();
        return mapper.readValue(s, CompanyDTO.class);
    }
}
