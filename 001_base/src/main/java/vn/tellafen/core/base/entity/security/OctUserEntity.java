package vn.tellafen.core.base.entity.security;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import org.springframework.security.core.GrantedAuthority;

/**
 * A user and its authorities, as the platform hands them over; not mapped to a table here.
 */
@Getter
@Setter
public class OctUserEntity {
    private Set<GrantedAuthority> authorities;
}
