/*
 * Looks up tenants of this service by issuer or code, and applies tenant additions or updates sent
 * by a tenant manager.
 */
package vn.tellafen.core.resourceserver.service;

import java.util.Optional;

import vn.tellafen.core.resourceserver.mt.dto.request.ServiceReq;
import vn.tellafen.core.resourceserver.mt.dto.response.TenantDto;

public interface TenantService {
    Optional<TenantDto> getByIssuer(String issuer);
    Optional<TenantDto> getByCode(String code);
    void addTenantFromTenantManager(ServiceReq serviceReq);
    void updateTenantFromTenantManager(ServiceReq serviceReq);
}
