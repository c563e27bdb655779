/*
 * Carries one attribute value as text, tied to an entity by its id and integer entityType.
 */
package vn.tellafen.core.base.dto.request;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class AttributeValueRequestDto {

    private UUID entityId;

    private int entityType;

    private UUID attributeId;

    private String value;


}
