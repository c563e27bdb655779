package vn.tellafen.core.base.dto.response;

import lombok.Getter;
import lombok.Setter;
import vn.tellafen.core.base.dto.BaseAutoincrementObjectDto;

@Getter
@Setter
public class AuthorityResponseDto extends BaseAutoincrementObjectDto {
    private String code;
    private String name;
}
