/*
 * Turns exceptions thrown from controllers into OctResponse bodies. Each handler logs the
 * exception, then builds a body from a numeric code, a message key or translated message, and
 * optional detail errors, and picks the HTTP status. Several handlers answer with HTTP 200 and put
 * the error status only in the body code. Others set the real HTTP status: method not allowed,
 * OctException, OctRuntimeException and entity not found. When an exception fits several handlers,
 * Spring picks the one declared for the nearest class, so the narrower handlers here win over the
 * DataAccessException and OctRuntimeException ones.
 */
package vn.tellafen.core.base.exception;

import jakarta.persistence.EntityNotFoundException;
import jakarta.validation.ConstraintViolation;
import jakarta.validation.ConstraintViolationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.orm.jpa.JpaObjectRetrievalFailureException;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.validation.FieldError;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

import vn.tellafen.core.base.response.ApiEntityNotFoundError;
import vn.tellafen.core.base.response.ApiMessageError;
import vn.tellafen.core.base.response.ApiValidationError;
import vn.tellafen.core.base.response.DetailError;
import vn.tellafen.core.base.response.OctResponse;
import vn.tellafen.core.base.utils.I18n;
import vn.tellafen.core.base.utils.LogUtils;

/**
 * Class chứa các @ExceptionHandler để xử lý Exception chung.
 */
@ControllerAdvice
public class DefaultExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(DefaultExceptionHandler.class);

    /**
     * Answers with 405 both as the HTTP status and as the body code.
     */
    @ExceptionHandler(HttpRequestMethodNotSupportedException.class)
    protected ResponseEntity<Object> handleMethodNotAllowed(HttpRequestMethodNotSupportedException ex) {
        log.error("Handle HttpRequestMethodNotSupportedException. errorCode = {}, errorMessage = {}, apiSubErrors = {}",
                ex.getStatusCode(), ex.getMessage(), LogUtils.toJson(ex.getMessage()));
        return new ResponseEntity<>(OctResponse.build(HttpStatus.METHOD_NOT_ALLOWED.value(), "errors.method_not_allowed"), HttpStatus.METHOD_NOT_ALLOWED);
    }

    /**
     * Handles MethodArgumentNotValidException. Thrown when validation of a Controller method argument fails.
     */
    @ExceptionHandler(MethodArgumentNotValidException.class)
    protected ResponseEntity<Object> processValidationError(MethodArgumentNotValidException ex) {
        // Collects one ApiValidationError per binding error, whether field or global, in the order
        // the binding result lists them.
        List<DetailError> subErrors = new ArrayList<>();
        // A class-level or cross-field error is no FieldError: it carries the object name and no
        // rejected value.
        ex.getBindingResult().getAllErrors().forEach(error -> {
            String fieldName = error instanceof FieldError fieldError ? fieldError.getField() : error.getObjectName();
            Object rejectValue = error instanceof FieldError fieldError ? fieldError.getRejectedValue() : null;
            // The default message goes through I18n.get as a key, so the detail carries translated
            // text.
            String message = I18n.get(error.getDefaultMessage());
            subErrors.add(new ApiValidationError(fieldName, rejectValue, message));
        });

        log.error("handleMethodArgumentNotValid: className = {}, subErrors = {}", ex.getBindingResult().getObjectName(), LogUtils.toJson(subErrors));

        // Replies with HTTP 200, so the failure shows only in body code 400001 with the
        // errors.invalid_value key and the sub-error list.
        return ResponseEntity.ok(OctResponse.build(400001, "errors.invalid_value", subErrors));
    }

    /**
     * Handles jakarta.validation.ConstraintViolationException. Thrown when @Validated fails in Service class.
     */
    @ExceptionHandler(ConstraintViolationException.class)
    protected ResponseEntity<Object> handleConstraintValidationException(ConstraintViolationException ex) {
        List<DetailError> subErrors = new ArrayList<>();
        for (ConstraintViolation<?> violation : ex.getConstraintViolations()) {
            // The property path's string form names the field; for method-level validation it can
            // include the method and parameter names.
            String fieldName = violation.getPropertyPath().toString();
            Object rejectValue = violation.getInvalidValue();
            // Unlike the argument-validation handler, this uses the violation's already
            // interpolated message without passing it through I18n.get.
            String message = violation.getMessage();
            subErrors.add(new ApiValidationError(fieldName, rejectValue, message));
        }
        log.error("handleConstraintValidationException: subErrors = {}", LogUtils.toJson(subErrors));
        // HTTP 200, with the plain status value 400 as the body code rather than a six-digit code.
        return ResponseEntity.ok(OctResponse.build(HttpStatus.BAD_REQUEST.value(), "errors.bad_request", subErrors));
    }

    /**
     * Handles org.springframework.security.access.AccessDeniedException.
     * Thrown when a user is denied access to a resource they attempted to access.
     */
    @ExceptionHandler(AccessDeniedException.class)
    protected ResponseEntity<Object> handleAccessDeniedException(Exception ex) {
        log.error("Handle handleAccessDeniedException: errorMessage = {}", ex.getMessage(), ex);
        ApiMessageError error = new ApiMessageError(ex.getMessage());
        // HTTP 200 with 403 in the body, and the exception message sent as the detail error.
        return ResponseEntity.ok(OctResponse.build(HttpStatus.FORBIDDEN.value(), "errors.access_denied", error));
    }

    /**
     * Handles jakarta.persistence.EntityNotFoundException and Spring's not-found data access exceptions.
     */
    @ExceptionHandler({EntityNotFoundException.class,
                        EmptyResultDataAccessException.class,
                        JpaObjectRetrievalFailureException.class})
    protected ResponseEntity<Object> handleNotFound(final RuntimeException ex) {
        log.error("Handle NotFoundException: exception = {}, errorMessage = {}", ex.getClass().getName(), ex.getMessage(), ex);
        ApiMessageError error = new ApiMessageError(ex.getMessage());
        // HTTP 200 with 404 in the body code.
        return ResponseEntity.ok(OctResponse.build(HttpStatus.NOT_FOUND.value(), "errors.not_found", error));
    }

    /**
     * DataAccessException is a superclass of EmptyResultDataAccessException and
     * JpaObjectRetrievalFailureException, but Spring picks the handler for the nearest class, so
     * those two still reach handleNotFound. Other data access failures land here with body code
     * 409 and HTTP 200.
     */
    @ExceptionHandler({InvalidDataAccessApiUsageException.class,
                        DataAccessException.class})
    protected ResponseEntity<Object> handleConflict(final RuntimeException ex) {
        log.error("Handle handleConflict: exception = {}, errorMessage = {}", ex.getClass().getName(), ex.getMessage(), ex);
        ApiMessageError error = new ApiMessageError(ex.getMessage());
        return ResponseEntity.ok(OctResponse.build(HttpStatus.CONFLICT.value(), "errors.conflict", error));
    }

    // ========================= Exception Handler của Oct =============================//

    // OctException
    @ExceptionHandler(OctException.class)
    protected ResponseEntity<Object> handleOctException(OctException ex) {
        log.error("Handle OctException. code = {}, message = {}", ex.getCode(), ex.getMessage());
        ApiMessageError error = new ApiMessageError(ex.getMessage());
        // Sends HTTP 500 and body code 500 whatever code the exception carries; the exception's
        // own code is only logged.
        return new ResponseEntity<>(OctResponse.build(HttpStatus.INTERNAL_SERVER_ERROR.value(), "errors.internal_server_error", error), HttpStatus.INTERNAL_SERVER_ERROR);
    }

    /**
     * Covers OctRuntimeException and any subclass without its own handler;
     * OctEntityNotFoundException and OctInvalidInputException go to the narrower handlers below.
     */
    @ExceptionHandler(OctRuntimeException.class)
    protected ResponseEntity<Object> handleOctRuntimeException(OctRuntimeException ex) {
        log.error("Handle OctRuntimeException. code = {}, message = {}", ex.getCode(), ex.getMessage(), ex.getHttpStatus());
        // The HTTP status comes from the exception: 500 unless it was built with an HttpStatus.
        // The body carries the exception's own code, its already translated message and its data.
        return new ResponseEntity<>(OctResponse.buildMsg(ex.getCode(), ex.getMessage(), ex.getData()), ex.getHttpStatus());
    }

    // OctEntityNotFoundException
    @ExceptionHandler(OctEntityNotFoundException.class)
    protected ResponseEntity<Object> handleOctEntityNotFound(OctEntityNotFoundException ex) {
        // Detail errors are null when the exception was built from a message alone; then nothing
        // is logged and the body has no detail.
        ApiEntityNotFoundError subError = ex.getDetailErrors();
        String fieldValuesStr = "";
        if (subError != null) {
            // Joins each field value's toString with ", ", so two values give "v1, v2".
            fieldValuesStr = subError.getFieldValues().stream().map(Objects::toString).collect(Collectors.joining(", "));
            log.error("Handle OctEntityNotFoundException. errorCode = {}, errorMessage = {}, className = {}. FieldValues: {}",
                    ex.getCode(), ex.getMessage(), subError.getClassName(), fieldValuesStr);
        }
        // Always HTTP 404; the body code is the exception's own, which is 404001 for every
        // constructor of that class.
        return new ResponseEntity<>(OctResponse.buildMsg(ex.getCode(), ex.getMessage(), ex.getDetailErrors()), HttpStatus.NOT_FOUND);
    }

    /**
     * Handles vn.tellafen.core.base.exception.OctInvalidInputException.
     */
    @ExceptionHandler(OctInvalidInputException.class)
    protected ResponseEntity<Object> handleInvalidInputRequest(OctInvalidInputException ex) {

        log.error("Handle OctInvalidInputException. errorCode = {}, errorMessage = {}, apiSubErrors = {}",
                ex.getCode(), ex.getMessage(), LogUtils.toJson(ex.getDetailErrors()));

        // HTTP 200 with the exception's code, message and detail list in the body; the
        // single-detail constructor wraps its argument in a one-element list.
        return ResponseEntity.ok(OctResponse.buildMsg(ex.getCode(), ex.getMessage(), ex.getDetailErrors()));
    }
}
