package vn.tellafen.core.base.dto;

import com.nimbusds.jose.shaded.gson.annotations.JsonAdapter;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;
import vn.tellafen.core.base.config.LocalDateTimeTypeAdapter;

@Getter
@Setter
public class BaseAuditingDto {
    private String createdBy;
    @JsonAdapter(LocalDateTimeTypeAdapter.class)
    private LocalDateTime createdDate;
    private String modifiedBy;
    @JsonAdapter(LocalDateTimeTypeAdapter.class)
    private LocalDateTime modifiedDate;
}
