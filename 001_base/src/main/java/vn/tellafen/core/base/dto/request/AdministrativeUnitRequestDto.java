/*
 * Request for an administrative unit with name, code, optional linePath and parentId.
 */
package vn.tellafen.core.base.dto.request;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AdministrativeUnitRequestDto implements Serializable {

    /**
     * When the request is validated, name and code must not be null, empty or whitespace-only.
     */
    @NotBlank
    private String name;

    @NotBlank
    private String code;

    private String linePath;

    private UUID parentId;
}
