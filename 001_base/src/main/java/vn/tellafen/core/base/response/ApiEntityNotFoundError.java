package vn.tellafen.core.base.response;

import java.util.List;

public class ApiEntityNotFoundError implements DetailError {
    private final String className;
    private final List<FieldValue> fieldValues;

    public ApiEntityNotFoundError(String className, String field, Object value) {
        this(className, new FieldValue(field, value));
    }

    public ApiEntityNotFoundError(String className, FieldValue fieldValue) {
        this(className, List.of(fieldValue));
    }

    public ApiEntityNotFoundError(String className, List<FieldValue> fieldValues) {
        this.className = className;
        this.fieldValues = fieldValues;
    }

    public String getClassName() {
        return className;
    }

    public List<FieldValue> getFieldValues() {
        return fieldValues;
    }
}
