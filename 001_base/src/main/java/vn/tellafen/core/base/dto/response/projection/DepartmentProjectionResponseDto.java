/*
 * Read-only department projection; parentId comes back as a String, not a UUID.
 */
package vn.tellafen.core.base.dto.response.projection;

import java.util.UUID;

public interface DepartmentProjectionResponseDto {
    UUID getId();

    String getCode();

    String getName();

    String getShortName();

    String getParentId();

    Integer getType();
}
