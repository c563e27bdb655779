package vn.tellafen.core.base.dto.response;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CSimpleCategoryAttributeValueResponseDto {
    private UUID attributeId;
    private String code;
    private String name;
    private String value;
}
