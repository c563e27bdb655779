/*
 * Provides test endpoints behind the security setup. One echoes the caller's security context from
 * SecurityUtils and the JWT scope claim, and two create and read categories through
 * CategoryService. Another only runs bean validation plus a cross-field rule registered on the
 * data binder, and the last throws an exception chosen by a path word, so each error response can
 * be checked.
 */
package vn.tellafen.support;

import jakarta.persistence.EntityNotFoundException;
import jakarta.validation.ConstraintViolationException;
import jakarta.validation.Valid;
import jakarta.validation.Validation;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.validation.Validator;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import vn.tellafen.core.base.dto.request.CSimpleCategoryRequestDto;
import vn.tellafen.core.base.entity.CSimpleCategory;
import vn.tellafen.core.base.exception.OctEntityNotFoundException;
import vn.tellafen.core.base.exception.OctException;
import vn.tellafen.core.base.exception.OctInvalidInputException;
import vn.tellafen.core.base.exception.OctRuntimeException;
import vn.tellafen.core.base.response.ApiValidationError;
import vn.tellafen.core.base.utils.SecurityUtils;

/**
 * A host's controller, as the tests need one behind the JWT chains.
 */
@RestController
public class TestApiController {

    private final CategoryService categoryService;

    public TestApiController(CategoryService categoryService) {
        this.categoryService = categoryService;
    }

    @GetMapping({"/test/me", "/basic/{tenant}/me"})
    public Map<String, Object> me() {
        // A HashMap accepts null values, which Map.of would reject, so an unset tenant or
        // organization still yields a response.
        Map<String, Object> me = new HashMap<>();
        me.put("tenant", SecurityUtils.getCurrentTenantName());
        me.put("org", SecurityUtils.getCurrentOrganization());
        me.put("orgcode", SecurityUtils.getCurrentOrganizationCode());
        me.put("sub", SecurityUtils.getCurrentUsername());
        me.put("authorities", SecurityUtils.getAuthorities());
        // The principal is cast to Jwt, so this endpoint only returns a result when the request
        // was authenticated with a JWT.
        me.put("scope", ((Jwt) SecurityUtils.getPrincipal()).getClaim("scope"));
        return me;
    }

    @PostMapping("/test/categories")
    public Map<String, Object> create(@RequestBody CSimpleCategoryRequestDto request) {
        CSimpleCategory category = new CSimpleCategory();
        category.setCode(request.getCode());
        category.setName(request.getName());
        // Only the instance returned by saveChecked is read below, so the response shows the
        // creator, modifier, date and organization it carries after saving.
        category = categoryService.saveChecked(category);
        // A HashMap is used again because any of these saved values may be null.
        Map<String, Object> saved = new HashMap<>();
        saved.put("createdBy", category.getCreatedBy());
        saved.put("modifiedBy", category.getModifiedBy());
        saved.put("createdDate", category.getCreatedDate());
        saved.put("orgId", category.getOrgId());
        return saved;
    }

    @GetMapping("/test/categories/{id}")
    public Map<String, Object> read(@PathVariable UUID id) {
        CSimpleCategory category = categoryService.getById(id);
        // Map.of rejects null values, so both code and name must be set on the loaded category.
        return Map.of("code", category.getCode(), "name", category.getName());
    }

    /**
     * A host's cross-field rule: it gives an error of the whole object, not of a field.
     */
    @InitBinder
    void rejectNameEqualToCode(WebDataBinder binder) {
        // The rule runs only for CSimpleCategoryRequestDto targets. Code "A1" with name "A1" adds
        // an object-level error, code "A1" with name "B2" passes, and a null code never fails.
        binder.addValidators(Validator.forInstanceOf(CSimpleCategoryRequestDto.class, (request, errors) -> {
            if (request.getCode() != null && request.getCode().equals(request.getName())) {
                errors.reject("errors.invalid_value", "errors.invalid_value");
            }
        }));
    }

    @PostMapping("/test/validate")
    public void validate(@Valid @RequestBody CSimpleCategoryRequestDto request) {
    }

    @GetMapping("/test/errors/{kind}")
    public void fail(@PathVariable String kind) throws OctException {
        switch (kind) {
            // Builds real constraint violations by validating an empty request DTO.
            case "constraint" -> throw new ConstraintViolationException(Validation.buildDefaultValidatorFactory()
                    .getValidator().validate(new CSimpleCategoryRequestDto()));
            case "access" -> throw new AccessDeniedException("no");
            case "missing" -> throw new EntityNotFoundException("gone");
            case "conflict" -> throw new DataIntegrityViolationException("duplicate key");
            case "oct" -> throw new OctException(501, "errors.bad_request");
            case "runtime" -> throw new OctRuntimeException(HttpStatus.CONFLICT, 409001, "errors.conflict", Map.of("id", 7));
            case "entity" -> throw new OctEntityNotFoundException(CSimpleCategory.class, "code", "X1");
            // Any unlisted word, such as "abc", becomes an invalid-input error naming the field
            // code, with the word as its rejected value.
            default -> throw new OctInvalidInputException(400002, "errors.invalid_value",
                    new ApiValidationError("code", kind, "errors.invalid_value"));
        }
    }
}
