package vn.tellafen.core.base.exception;

import vn.tellafen.core.base.utils.I18n;

/**
 * OctException là lớp mặc định được sử dụng cho các lỗi không xác định của API.
 */
public class OctException extends Exception {
    /**
     * Trường chứa mã lỗi.
     */
    protected final int code;
    /**
     * Trường chứa thông báo lỗi.
     */
    protected final String message;

    /**
     * Khởi tạo một {@code OctException} với {@code errorCode}, {@code message}.
     *
     * @param code    Mã lỗi
     * @param message Tin nhắn lỗi
     */
    public OctException(int code, String message, Object... arg) {
        this.code = code;
        // message is an i18n key, resolved once here with arg as parameters. getMessage returns
        // the resolved text, not the key.
        this.message = I18n.get(message, arg);
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
