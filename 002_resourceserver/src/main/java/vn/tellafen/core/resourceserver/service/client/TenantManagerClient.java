/*
 * Declares a Feign client that reads tenant configuration from the host named by the JWT
 * issuer-uri property, using the shared FeignConfiguration.
 */
package vn.tellafen.core.resourceserver.service.client;

import jakarta.validation.constraints.NotNull;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

import vn.tellafen.core.resourceserver.config.client.FeignConfiguration;
import vn.tellafen.core.resourceserver.mt.dto.response.TenantConfigRes;

@FeignClient(name = "api-key-request-tenant-manager", url = "${spring.security.oauth2.resource-server.jwt.issuer-uri}", configuration = FeignConfiguration.class)
public interface TenantManagerClient {

    /**
     * Sends GET to x-api/tenants with tenant as a query parameter; unlike the other clients, the
     * body is decoded straight into TenantConfigRes, not an OctResponse wrapper.
     */
    @GetMapping(value = "/x-api/tenants")
    TenantConfigRes getAllTenant(@RequestParam @NotNull String tenant);
}
