/*
 * Exposes POST and PUT on /x-api/tenants/service. Each binds a ServiceReq from the JSON body and
 * delegates to TenantService. The bean exists only when multi-tenancy is enabled, which matches
 * the condition on TenantServiceImpl, so the dependency can be resolved.
 */
package vn.tellafen.core.resourceserver.mt.rest;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import vn.tellafen.core.resourceserver.mt.dto.request.ServiceReq;
import vn.tellafen.core.resourceserver.service.TenantService;

@RestController
@RequestMapping("/x-api/tenants/service")
@ConditionalOnProperty(prefix = "spring.security.oauth2.resource-server.multi-tenancy", name = "enabled", havingValue = "true")
public class TenantController {

    private final TenantService tenantService;

    /**
     * Returns void, so Spring answers 200 with an empty body. Exceptions raised while the schema
     * or database is created propagate to the caller.
     */
    @PostMapping
    public void addTenant(@RequestBody ServiceReq req) {
        tenantService.addTenantFromTenantManager(req);
    }

    @PutMapping
    public void updateTenant(@RequestBody ServiceReq req) {
        tenantService.updateTenantFromTenantManager(req);
    }

    public TenantController(final TenantService tenantService) {
        this.tenantService = tenantService;
    }
}
