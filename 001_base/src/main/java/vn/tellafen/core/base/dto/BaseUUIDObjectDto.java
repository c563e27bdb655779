/*
 * Adds a UUID id and an orgId UUID to the fields inherited from BaseAuditingDto.
 */
package vn.tellafen.core.base.dto;

import java.io.Serializable;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BaseUUIDObjectDto extends BaseAuditingDto implements Serializable {
    private UUID id;
    private UUID orgId;
}
