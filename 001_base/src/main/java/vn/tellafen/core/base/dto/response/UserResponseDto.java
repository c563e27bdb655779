/*
 * Carries a user's account data outward: login flags and counters, contact details, organization
 * id plus organization entity, and sets of roles, departments and authorities. Lombok generates
 * all accessors, and the id comes from the base class.
 */
package vn.tellafen.core.base.dto.response;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.nimbusds.jose.shaded.gson.annotations.JsonAdapter;

import java.time.LocalDateTime;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import vn.tellafen.core.base.config.LocalDateTimeTypeAdapter;
import vn.tellafen.core.base.constant.enums.GenderEnum;
import vn.tellafen.core.base.dto.BaseAutoincrementObjectDto;
import vn.tellafen.core.base.entity.Department;
import vn.tellafen.core.base.entity.OctOrganization;

@Setter
@Getter
public class UserResponseDto extends BaseAutoincrementObjectDto {
    private GenderEnum gender;

    private String username;

    private Boolean accountNonExpired;

    private Boolean accountNonLocked;

    private Boolean active;

    private Boolean credentialsNonExpired;

    private String email;

    private String phone;

    private Boolean justCreated;

    private Long lastLoginFailures;

    /**
     * Two serializers are set here: the shaded Gson uses the named adapter, while Jackson writes a
     * string to the second, with no fraction and no zone.
     */
    @JsonAdapter(LocalDateTimeTypeAdapter.class)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss")
    private LocalDateTime lastLoginTime;

    private Long totalLoginFailures;

    private UUID orgId;

    private Set<String> roles;

    /**
     * Departments and organization are persistence entities rather than DTOs, unlike the
     * plain-string roles and authorities.
     */
    private Set<Department> departments;

    private Set<String> authorities;

    private OctOrganization organization;
}
