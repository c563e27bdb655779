/*
 * Maps each row of a Hibernate query into an OrganizationResponseDto by position, ignoring the
 * aliases.
 */
package vn.tellafen.core.base.service.transform;

import java.util.UUID;

import org.hibernate.transform.ResultTransformer;

import vn.tellafen.core.base.dto.response.OrganizationResponseDto;

public final class OctOrganizationResultTransformer implements ResultTransformer<OrganizationResponseDto> {
    @Override
    public OrganizationResponseDto transformTuple(Object[] tuple, String[] aliases) {
        OrganizationResponseDto dto = new OrganizationResponseDto();
        // The query must select these eleven columns in exactly this order with matching Java
        // types. A mismatched type gives ClassCastException, and fewer columns gives
        // ArrayIndexOutOfBoundsException.
        dto.setId((UUID) tuple[0]);
        dto.setName((String) tuple[1]);
        dto.setCode((String) tuple[2]);
        dto.setWebsite((String) tuple[3]);
        dto.setSubDistrictCode((String) tuple[4]);
        dto.setDistrictCode((String) tuple[5]);
        dto.setProvinceCode((String) tuple[6]);
        dto.setPath((String) tuple[7]);
        dto.setType((Integer) tuple[8]);
        dto.setLevel((Integer) tuple[9]);
        dto.setParentId((UUID) tuple[10]);
        return dto;
    }
}
