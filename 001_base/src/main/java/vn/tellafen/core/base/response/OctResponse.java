/*
 * Builds a response envelope with a code, a message, optional data and a collection size, stamped
 * with the local time at creation. The build factories resolve the message from an i18n key
 * through I18n, while the buildMsg variants use the message text as given. The error overloads put
 * one or more DetailError entries into data. Fields are set only inside the factories and are read
 * through getters.
 */
package vn.tellafen.core.base.response;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;

import org.springframework.http.HttpStatus;

import vn.tellafen.core.base.utils.I18n;

public class OctResponse<T> {
	/**
	 * Set once when the object is created, and serialized as a string in year-month-day T
	 * hour:minute:second form, dropping fractions of a second.
	 */
	@JsonFormat(
			shape = JsonFormat.Shape.STRING,
			pattern = "yyyy-MM-dd'T'HH:mm:ss")
	private final LocalDateTime timestamp = LocalDateTime.now();
	private int code;
	private String message;
	private T data;
	/**
	 * Set only by build(T data) when data is a Collection; it stays 0 in every other factory, even
	 * when data holds a list of errors.
	 */
	private int total;

	public static <T> OctResponse<T> build(int code, String messageKey, Object... args) {
		OctResponse<T> response = new OctResponse<>();
		response.code = code;
		response.message = I18n.get(messageKey, args);
		return response;
	}

	public static <T> OctResponse<T> build(T data) {
		OctResponse<T> response = new OctResponse<>();
		response.data = data;
		response.code = HttpStatus.OK.value();
		response.message = I18n.get("message.ok");
		if (data instanceof Collection<?> collection)
			response.total = collection.size();

		return response;
	}

	public static OctResponse<List<DetailError>> build(int code, String messageKey, DetailError subError, Object... args) {
		// Wraps the single error with List.of, which throws on null, and hands it to the list
		// overload along with the same args.
		return build(code, messageKey, List.of(subError), args);
	}

	public static OctResponse<List<DetailError>> build(int code, String messageKey, List<DetailError> subErrors, Object... args) {
		OctResponse<List<DetailError>> response = build(code, messageKey, args);
		response.data = subErrors;
		return response;
	}

	public static <T> OctResponse<T> buildMsg(int code, String message) {
		OctResponse<T> response = new OctResponse<>();
		response.code = code;
		response.message = message;
		return response;
	}

	public static <T> OctResponse<T> buildMsg(int code, String message, T data) {
		OctResponse<T> response = new OctResponse<>();
		response.code = code;
		response.message = message;
		response.data = data;
		return response;
	}

	public static OctResponse<List<DetailError>> buildMsg(int code, String message, DetailError subError) {
		// Wraps the single error with List.of, which throws on null, and passes the message text
		// through unchanged.
		return buildMsg(code, message, List.of(subError));
	}

	public static OctResponse<List<DetailError>> buildMsg(int code, String message, List<DetailError> subErrors) {
		OctResponse<List<DetailError>> response = buildMsg(code, message);
		response.data = subErrors;
		return response;
	}

	public LocalDateTime getTimestamp() {
		return timestamp;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}

	public int getTotal() {
		return total;
	}
}
