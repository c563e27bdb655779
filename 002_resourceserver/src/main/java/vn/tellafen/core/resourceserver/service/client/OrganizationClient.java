/*
 * Declares a Feign client for searching organizations on the admin service, whose base URL comes
 * from the spring.application.internal-service.admin.url property.
 */
package vn.tellafen.core.resourceserver.service.client;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;

import vn.tellafen.core.base.dto.BasePage;
import vn.tellafen.core.base.dto.request.search.OrganizationSearchDto;
import vn.tellafen.core.base.dto.response.OrganizationResponseDto;
import vn.tellafen.core.base.response.OctResponse;
import vn.tellafen.core.resourceserver.config.client.FeignConfiguration;

@FeignClient(name = "sync-request-organization-client", url = "${spring.application.internal-service.admin.url}/organizations", configuration = FeignConfiguration.class)
public interface OrganizationClient {
    /**
     * Calls GET on organizations/search; OpenFeign encodes the unannotated searchDto argument as
     * the request body, and the result page comes back inside OctResponse.
     */
    @GetMapping("/search")
    OctResponse<BasePage<OrganizationResponseDto>> search(OrganizationSearchDto searchDto);
}
