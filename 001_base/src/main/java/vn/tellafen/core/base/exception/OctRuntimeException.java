package vn.tellafen.core.base.exception;

import org.springframework.http.HttpStatus;

import vn.tellafen.core.base.utils.I18n;

/**
 * OctRuntimeException là lớp mặc định được sử dụng cho các lỗi runtime của API.
 */
public class OctRuntimeException extends RuntimeException {

    protected final HttpStatus httpStatus;

    /**
     * Trường chứa mã lỗi.
     */
    protected final int code;
    /**
     * Trường chứa thông báo lỗi.
     */
    protected final String message;

    protected final Object data;

    /**
     * Khởi tạo một {@code OctRuntimeException} với {@code errorCode}, {@code message}.
     *
     * @param code       Mã lỗi
     * @param messageKey Tin nhắn lỗi
     */
    public OctRuntimeException(int code, String messageKey, Object... arg) {
        // HTTP 500 is fixed whatever the code is. For example, code 404001 is still sent with
        // status 500 by handleOctRuntimeException.
        this.httpStatus = HttpStatus.INTERNAL_SERVER_ERROR;
        this.code = code;
        // The key is resolved to text at construction, using arg as parameters.
        this.message = I18n.get(messageKey, arg);
        this.data = null;
    }

    public OctRuntimeException(HttpStatus httpStatus, String messageKey, Object... arg) {
        this.httpStatus = httpStatus;
        // The code equals the numeric status; NOT_FOUND, for example, gives 404.
        this.code = httpStatus.value();
        this.message = I18n.get(messageKey, arg);
        this.data = null;
    }

    /**
     * data is returned in the response body by the handler, and code may differ from httpStatus.
     */
    public OctRuntimeException(HttpStatus httpStatus, int code, String messageKey, Object data, Object... arg) {
        this.httpStatus = httpStatus;
        this.code = code;
        this.message = I18n.get(messageKey, arg);
        this.data = data;
    }


    public HttpStatus getHttpStatus() {
        return httpStatus;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
