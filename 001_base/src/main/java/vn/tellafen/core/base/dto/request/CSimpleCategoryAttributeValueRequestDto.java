package vn.tellafen.core.base.dto.request;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CSimpleCategoryAttributeValueRequestDto {
    private UUID attributeId;
    private String value;
}
