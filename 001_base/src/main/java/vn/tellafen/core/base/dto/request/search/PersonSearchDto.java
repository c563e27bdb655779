/*
 * Adds person filters to SearchDto: the person's own code and name, the codes of a role, a
 * department and an organization, and a type string. All six are free strings stored without
 * checks. The inherited orgId UUID sits next to orgCode here, so an organization filter can be
 * given in either form.
 */
package vn.tellafen.core.base.dto.request.search;

public class PersonSearchDto extends SearchDto {
    private String code;
    private String name;
    private String roleCode;
    private String deptCode;
    private String orgCode;
    private String type;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getType() {
        return type;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setRoleCode(final String roleCode) {
        this.roleCode = roleCode;
    }

    public void setDeptCode(final String deptCode) {
        this.deptCode = deptCode;
    }

    public void setOrgCode(final String orgCode) {
        this.orgCode = orgCode;
    }

    public void setType(final String type) {
        this.type = type;
    }

}
