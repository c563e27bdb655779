/*
 * Read-only projection of an Oct organisation: codes, location codes, type, level and its parent
 * as another projection, which allows walking upward.
 */
package vn.tellafen.core.base.dto.projection;

public interface OctOrganizationProjection {
    String getCode();
    String getPath();
    String getName();
    String getWebsite();
    String getProvinceCode();
    String getDistrictCode();
    String getSubDistrictCode();
    Integer getType();
    Integer getLevel();
    OctOrganizationProjection getParent();
}
