/*
 * Department request with names, code, parentId, integer type and level, a string displayOrder and
 * linePath, plus the inherited id and orgId.
 */
package vn.tellafen.core.base.dto.request;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import vn.tellafen.core.base.dto.BaseUUIDObjectDto;

@Getter
@Setter
public class DepartmentRequestDto extends BaseUUIDObjectDto {

    private String name;
    private String code;
    private String shortName;
    private UUID parentId;
    private Integer type;
    private Integer level;
    private String displayOrder;
    private String linePath;

}
