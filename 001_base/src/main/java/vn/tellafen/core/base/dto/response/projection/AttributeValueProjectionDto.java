/*
 * Read-only projection of one attribute's id, code, name and value.
 */
package vn.tellafen.core.base.dto.response.projection;

import java.util.UUID;

public interface AttributeValueProjectionDto {
    UUID getAttributeId();

    String getCode();

    String getName();

    String getValue();
}
