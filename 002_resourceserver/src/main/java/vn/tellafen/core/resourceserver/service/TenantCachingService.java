/*
 * Fetches this service's tenant configuration from TenantManagerClient and caches it in the
 * "multiple-tenancy" cache of octCoreCacheManager. TenantServiceImpl reads it for lookups, and its
 * add and update methods clear the cache so the next read fetches again.
 */
package vn.tellafen.core.resourceserver.service;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import vn.tellafen.core.resourceserver.mt.dto.response.TenantConfigRes;
import vn.tellafen.core.resourceserver.service.client.TenantManagerClient;

@Service
@ConditionalOnProperty(prefix = "spring.security.oauth2.resource-server.multi-tenancy", name = "enabled", havingValue = "true")
public class TenantCachingService {

    /**
     * Has no default value, so Spring fails to start this bean when the property is absent.
     */
    @Value("${spring.application.name}")
    private String serviceName;

    private final TenantManagerClient tenantManagerClient;

    /**
     * With no parameters, Spring's default key generator stores a single entry under an empty key.
     * The cache applies only when the call comes through the Spring proxy, as it does from
     * TenantServiceImpl.
     */
    @Cacheable(value = "multiple-tenancy", cacheManager = "octCoreCacheManager")
    public TenantConfigRes getAllTenantUsingService() {
        TenantConfigRes tenantConfigRes = tenantManagerClient.getAllTenant(serviceName);
        // Accepts the response only when it has at least one tenant. A null or empty list falls
        // through to the empty object below.
        if (!CollectionUtils.isEmpty(tenantConfigRes.getTenants())) {
            return tenantConfigRes;
        }
        // This empty result is cached too. Lookups keep finding no tenants until an add or update
        // clears the cache.
        return new TenantConfigRes();
    }

    public TenantCachingService(final TenantManagerClient tenantManagerClient) {
        this.tenantManagerClient = tenantManagerClient;
    }
}
