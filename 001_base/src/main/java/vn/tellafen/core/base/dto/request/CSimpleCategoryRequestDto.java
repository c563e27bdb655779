/*
 * Request for a category entry with parentId, path, uuidKey, code, name and a set of attribute
 * values, plus the inherited id and orgId.
 */
package vn.tellafen.core.base.dto.request;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.util.Set;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import vn.tellafen.core.base.dto.BaseUUIDObjectDto;

@Setter
@Getter
public  class CSimpleCategoryRequestDto extends BaseUUIDObjectDto {
    private UUID parentId;

    private String path;

    private UUID uuidKey;

    @NotBlank
    private String code;

    @NotBlank
    private String name;

    private String description;

    @NotNull
    private Integer type;

    private Boolean isSystem; // Là cột dữ liệu hệ thống định nghĩa sẵn.

    private Integer sortOrder;

    private Set<CSimpleCategoryAttributeValueRequestDto> attributeValues;

}
