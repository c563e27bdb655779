/*
 * Response shape for an organization. It holds the id, code, name, website and path; the province,
 * district and sub-district codes; a type and a level; a parent given both by UUID and by code;
 * and child organizations with their codes. Unlike the administrative unit response it does not
 * implement Serializable, and every value passes through its setter and getter unchanged.
 */
package vn.tellafen.core.base.dto.response;

import java.util.Set;
import java.util.UUID;

/**
 * Responseエンティティ - Organization
 */

public class OrganizationResponseDto {
    private UUID id;
    private String code;
    private String name;
    private String website;
    private String path;

    // Administrative Unit
    private String provinceCode;
    /**
     * These three codes place the organization at three administrative levels by code string
     * rather than by id.
     */
    private String districtCode;
    private String subDistrictCode;

    /**
     * Boxed Integers, so type and level can be null, unlike the primitive type field of the
     * category response.
     */
    private Integer type;
    private Integer level;

    /**
     * The parent is kept twice, as a UUID and as a code; the class does not check that both name
     * the same organization.
     */
    private UUID parentId;
    private String parentCode;

    /**
     * Subs nest the same type, so one response can hold a subtree; without an equals override, the
     * set compares its elements by identity.
     */
    private Set<OrganizationResponseDto> subs;
    private Set<String> subCodes;

    public UUID getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getWebsite() {
        return website;
    }

    public String getPath() {
        return path;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getSubDistrictCode() {
        return subDistrictCode;
    }

    public Integer getType() {
        return type;
    }

    public Integer getLevel() {
        return level;
    }

    public UUID getParentId() {
        return parentId;
    }

    public String getParentCode() {
        return parentCode;
    }

    public Set<OrganizationResponseDto> getSubs() {
        return subs;
    }

    public Set<String> getSubCodes() {
        return subCodes;
    }

    public void setId(final UUID id) {
        this.id = id;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setWebsite(final String website) {
        this.website = website;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public void setProvinceCode(final String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setDistrictCode(final String districtCode) {
        this.districtCode = districtCode;
    }

    public void setSubDistrictCode(final String subDistrictCode) {
        this.subDistrictCode = subDistrictCode;
    }

    public void setType(final Integer type) {
        this.type = type;
    }

    public void setLevel(final Integer level) {
        this.level = level;
    }

    public void setParentId(final UUID parentId) {
        this.parentId = parentId;
    }

    public void setParentCode(final String parentCode) {
        this.parentCode = parentCode;
    }

    public void setSubs(final Set<OrganizationResponseDto> subs) {
        this.subs = subs;
    }

    public void setSubCodes(final Set<String> subCodes) {
        this.subCodes = subCodes;
    }

}
