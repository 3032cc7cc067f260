package kz.zallavik.app.pojo;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * The server's envelope: data on success; errors (field name to message) when the request failed.
 */
public class DefaultResponse<T> implements Serializable {

    /**
     * A plain (non-generic) map type, so callers holding a raw DefaultResponse still see its
     * entries typed.
     */
    public static class Errors extends LinkedHashMap<String, Object> {
    }

    private T data;
    private Errors errors;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Errors getErrors() {
        return errors;
    }

    public void setErrors(Errors errors) {
        this.errors = errors;
    }
}
