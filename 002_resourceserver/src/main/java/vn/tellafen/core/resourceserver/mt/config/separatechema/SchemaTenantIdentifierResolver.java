package vn.tellafen.core.resourceserver.mt.config.separatechema;

import org.hibernate.context.spi.CurrentTenantIdentifierResolver;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Component;

import vn.tellafen.core.base.utils.SecurityUtils;
import vn.tellafen.core.base.utils.StringUtils;

/**
 * The tenant of the current request (its tenant claim or X-Tenant header), or public where there is none.
 */
@Component
@ConditionalOnExpression(
        "${spring.security.oauth2.resource-server.multi-tenancy.enabled:false}" +
         " and '${spring.security.oauth2.resource-server.multi-tenancy.architecture}' == 'separate-schema'")
public class SchemaTenantIdentifierResolver implements CurrentTenantIdentifierResolver<String> {

    @Override
    public String resolveCurrentTenantIdentifier() {
        String tenant = SecurityUtils.getCurrentTenantName();
        return StringUtils.isNotBlank(tenant) ? tenant : "public";
    }

    @Override
    public boolean validateExistingCurrentSessions() {
        return false;
    }
}
