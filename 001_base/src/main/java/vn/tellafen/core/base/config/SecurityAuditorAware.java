/*
 * Spring bean, named securityAuditorAware by default, that tells JPA auditing who is making the
 * current change.
 */
package vn.tellafen.core.base.config;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.springframework.data.domain.AuditorAware;
import org.springframework.stereotype.Component;

import vn.tellafen.core.base.utils.SecurityUtils;

@Component
public class SecurityAuditorAware implements AuditorAware<String> {
    @NotNull
    public Optional<String> getCurrentAuditor() {
        // Never empty: a null username becomes "system", so audit fields always get a value.
        return Optional.of(Optional.ofNullable(SecurityUtils.getCurrentUsername()).orElse("system"));
    }
}
