/*
 * Adds nothing to DepartmentRequestDto; only its type differs.
 */
package vn.tellafen.core.base.dto.request;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class DepartmentExcelReqDto extends DepartmentRequestDto {

}
