package vn.tellafen.core.base.exception;

import java.util.List;

import vn.tellafen.core.base.response.DetailError;

/**
 * OctInvalidInputException là lớp được sử dụng cho các lỗi dữ liệu đầu vào không hợp lệ.
 */
public class OctInvalidInputException extends OctRuntimeException {
    private final List<DetailError> detailErrors;

    public OctInvalidInputException(int code, String messageKey, DetailError detailError, Object... arg) {
        super(code, messageKey, arg);
        // List.of rejects null, so detailError must be non-null, and the resulting list is
        // immutable.
        this.detailErrors = List.of(detailError);
    }

    public OctInvalidInputException(int code, String messageKey, List<DetailError> detailErrors, Object... arg) {
        super(code, messageKey, arg);
        // The caller's list is stored as it is, without a copy.
        this.detailErrors = detailErrors;
    }

    /**
     * Trả về danh sách {@code DetailError}.
     *
     * @return danh sách {@code DetailError}
     */
    public List<DetailError> getDetailErrors() {
        return detailErrors;
    }
}
