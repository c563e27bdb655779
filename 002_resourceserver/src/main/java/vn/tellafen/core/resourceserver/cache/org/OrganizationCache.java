/*
 * Finds an organization and all those whose codes start with its code through the organization
 * client, caching the list and, separately, their IDs in the "admin" cache.
 */
package vn.tellafen.core.resourceserver.cache.org;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Component;

import vn.tellafen.core.base.dto.BasePage;
import vn.tellafen.core.base.dto.request.search.OrganizationSearchDto;
import vn.tellafen.core.base.dto.response.OrganizationResponseDto;
import vn.tellafen.core.base.response.OctResponse;
import vn.tellafen.core.resourceserver.service.client.OrganizationClient;

@Component
@RequiredArgsConstructor
public class OrganizationCache {

    private final OrganizationClient organizationClient;

    /**
     * With orgCode "A01" the list is stored under "org-list-A01", beside "org-uuid-A01" for the
     * IDs.
     */
    @Cacheable(cacheNames = "admin", key = "'org-list-'+#orgCode")
    public List<OrganizationResponseDto> getOrganizationNChild(String orgCode) {
        OrganizationSearchDto dto = new OrganizationSearchDto();
        dto.setCodeStartingWith(orgCode);
        // The maximal page size brings every match back in one call.
        dto.setPageSize(Integer.MAX_VALUE);
        OctResponse<BasePage<OrganizationResponseDto>> octResponse = organizationClient.search(dto);
        return octResponse.getData().getContent();
    }

    @Cacheable(cacheNames = "admin", key = "'org-uuid-'+#orgCode")
    public List<UUID> getIdOrganizationNChild(String orgCode) {
        // Called on this same instance, it skips the Spring cache proxy and reaches the client
        // even when the list is already cached.
        List<UUID> idsOrganizationNChild = getOrganizationNChild(orgCode).stream().map(OrganizationResponseDto::getId).collect(Collectors.toList());
        if (!idsOrganizationNChild.isEmpty()) {
            return idsOrganizationNChild;
        }
        return new ArrayList<>();
    }
}
