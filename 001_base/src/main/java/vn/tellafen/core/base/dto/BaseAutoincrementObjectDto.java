package vn.tellafen.core.base.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BaseAutoincrementObjectDto extends BaseAuditingDto implements Serializable {
    private Integer id;
}
