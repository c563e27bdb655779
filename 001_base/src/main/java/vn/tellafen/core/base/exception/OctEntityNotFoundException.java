package vn.tellafen.core.base.exception;

import java.util.List;

import org.springframework.util.ObjectUtils;

import vn.tellafen.core.base.response.ApiEntityNotFoundError;
import vn.tellafen.core.base.response.FieldValue;

/**
 * Every constructor goes through the int-code super constructor, so httpStatus stays
 * INTERNAL_SERVER_ERROR. DefaultExceptionHandler still answers with 404.
 */
public class OctEntityNotFoundException extends OctRuntimeException {
    /**
     * Chứa chi tiết lỗi.
     */
    private final ApiEntityNotFoundError detailErrors;

    /**
     * Khởi tạo một {@code OctEntityNotFoundException} với chi tiết lỗi.
     *
     * @param clazz     Lớp chứa trường khiến cho bản ghi không tìm thấy
     * @param field     Tên trường
     * @param value     Giá trị của trường
     */
    public OctEntityNotFoundException(Class<?> clazz, String field, Object value) {
        super(404001, "errors.not_found");
        // clazz must not be null. The stored name is the fully qualified class name.
        this.detailErrors = new ApiEntityNotFoundError(clazz.getName(), field, value);
    }

    /**
     * Khởi tạo một {@code OctEntityNotFoundException} với chi tiết lỗi.
     *
     * @param className     Tên class chứa trường khiến cho bản ghi không tìm thấy
     * @param field     Tên trường
     * @param value     Giá trị của trường
     */
    public OctEntityNotFoundException(String className, String field, Object value) {
        super(404001, "errors.not_found");
        this.detailErrors = new ApiEntityNotFoundError(className, field, value);
    }

    /**
     * Khởi tạo một {@code OctEntityNotFoundException} với chi tiết lỗi.
     *
     * @param clazz     Lớp chứa trường khiến cho bản ghi không tìm thấy
     * @param fieldValue FieldValue chứa tên trường và giá trị của trường
     */
    public OctEntityNotFoundException(Class<?> clazz, FieldValue fieldValue) {
        super(404001, "errors.not_found");
        this.detailErrors = new ApiEntityNotFoundError(clazz.getName(), fieldValue);
    }

    /**
     * Khởi tạo một {@code OctEntityNotFoundException} với chi tiết lỗi.
     *
     * @param clazz     Lớp chứa trường khiến cho bản ghi không tìm thấy
     * @param fieldValues Danh sách trường khiến cho bản ghi không tìm thấy
     */
    public OctEntityNotFoundException(Class<?> clazz, List<FieldValue> fieldValues) {
        super(404001, "errors.not_found");
        this.detailErrors = new ApiEntityNotFoundError(clazz.getName(), fieldValues);
    }

    /**
     * Khởi tạo một {@code OctEntityNotFoundException} với {@code detailErrors}.
     *
     * @param apiEntityNotFoundError chứa thông tin chi tiết cho lỗi {@link OctEntityNotFoundException} được ném
     */
    public OctEntityNotFoundException(ApiEntityNotFoundError apiEntityNotFoundError) {
        super(404001, "errors.not_found");
        this.detailErrors = apiEntityNotFoundError;
    }

    /**
     * Một {@code OctEntityNotFoundException} bằng cách sử dụng một thông báo mặc định.
     *
     * @param message Mã lỗi resource bundle được cung cấp cho I18n.get()
     */
    public OctEntityNotFoundException(String message) {
        // A null or empty message falls back to "errors.not_found". Either way, the text is
        // resolved as an i18n key.
        super(404001, ObjectUtils.isEmpty(message) ? "errors.not_found" : message);
        // No detail is kept here, so the handler returns null details and logs nothing.
        detailErrors = null;
    }

    public ApiEntityNotFoundError getDetailErrors() {
        return detailErrors;
    }
}
