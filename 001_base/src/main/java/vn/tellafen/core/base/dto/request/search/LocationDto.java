/*
 * Extends SearchDto with location filters at three levels, province, district and sub-district.
 * Each level can be given as an Integer id or as a String code, and the class adds its own id,
 * code and name. It only stores values; no setter checks that ids and codes agree or that a lower
 * level lies inside a higher one.
 */
package vn.tellafen.core.base.dto.request.search;

public class LocationDto extends SearchDto {
    /**
     * Ids here are Integer rather than UUID, unlike the other search types in this package, and
     * each may stay null to leave that criterion unset.
     */
    private Integer id;
    private Integer provinceId;
    private Integer districtId;
    private Integer subDistrictId;

    /**
     * These code fields sit beside the numeric ids, so a filter can name a level in either form.
     */
    private String provinceCode;
    private String districtCode;
    private String subDistrictCode;

    private String code;
    private String name;

    public Integer getId() {
        return id;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public Integer getSubDistrictId() {
        return subDistrictId;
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

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setProvinceId(final Integer provinceId) {
        this.provinceId = provinceId;
    }

    public void setDistrictId(final Integer districtId) {
        this.districtId = districtId;
    }

    public void setSubDistrictId(final Integer subDistrictId) {
        this.subDistrictId = subDistrictId;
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

    public void setCode(final String code) {
        this.code = code;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
