package vn.tellafen.core.base.exception;

import org.springframework.http.HttpStatus;

/**
 * OctFileStorageException là lớp được sử dụng cho các lỗi lưu trữ file.
 */
public class OctFileStorageException extends OctException {

    /**
     * Khởi tạo một {@code OctFileStorageException} với chi tiết lỗi.
     *
     * @param clazz Lớp chứa trường khiến cho bản ghi không tìm thấy
     * @param field Tên trường
     * @param value Giá trị của trường
     */
    public OctFileStorageException(Class<?> clazz, String field, Object value) {
        // clazz, field and value are not stored. Every instance has code 404 and the key
        // "errors.not_found".
        super(HttpStatus.NOT_FOUND.value(), "errors.not_found");
    }
}
