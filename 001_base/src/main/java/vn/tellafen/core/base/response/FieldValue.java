package vn.tellafen.core.base.response;

import java.io.Serializable;

public class FieldValue implements Serializable {
    private final String field;
    private final Object value;

    public FieldValue(String field, Object value) {
        this.field = field;
        this.value = value;
    }

    public String getField() {
        return field;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return field + "=" + value;
    }
}
