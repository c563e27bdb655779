/*
 * Wraps one error message string as a DetailError entry for an error response's data list.
 */
package vn.tellafen.core.base.response;

import java.io.Serializable;

public class ApiMessageError implements DetailError, Serializable {
	private final String errorMessage;

	public ApiMessageError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
