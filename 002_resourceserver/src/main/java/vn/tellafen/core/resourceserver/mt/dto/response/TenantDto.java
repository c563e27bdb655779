/*
 * Describes one tenant: its identity, JDBC settings, architecture, service and token issuer data.
 * TenantServiceImpl looks entries up in the cached TenantConfigRes list by issuerUri or by code,
 * using exact, case-sensitive String.equals and taking the first match when several entries share
 * a value.
 */
package vn.tellafen.core.resourceserver.mt.dto.response;

public class TenantDto {

    private Integer id;
    private String name;
    /**
     * Key for TenantService.getByCode. Lookup calls equals on this value, so every cached entry
     * needs it set.
     */
    private String code;
    private String group;
    private String desc;

    private String driverClassName;
    private String jdbcUrl;
    private String jdbcPassword;
    private String jdbcUserName;

    private String architectureType;
    private String service;

    /**
     * Key for TenantService.getByIssuer, compared with equals to the issuer it is given. Every
     * cached entry needs it set, because the comparison is called on this field.
     */
    private String issuerUri;
    private String jwkSetUrl;

    /**
     * A wrapper Boolean, so it may be null. It is exposed through getIsDefault as the JSON
     * property "isDefault".
     */
    private Boolean isDefault;


    public Integer getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getCode() {
        return this.code;
    }

    public String getGroup() {
        return this.group;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDriverClassName() {
        return this.driverClassName;
    }

    public String getJdbcUrl() {
        return this.jdbcUrl;
    }

    public String getJdbcPassword() {
        return this.jdbcPassword;
    }

    public String getJdbcUserName() {
        return this.jdbcUserName;
    }

    public String getArchitectureType() {
        return this.architectureType;
    }

    public String getService() {
        return this.service;
    }

    public String getIssuerUri() {
        return this.issuerUri;
    }

    public String getJwkSetUrl() {
        return this.jwkSetUrl;
    }

    public Boolean getIsDefault() {
        return this.isDefault;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    public void setDriverClassName(final String driverClassName) {
        this.driverClassName = driverClassName;
    }

    public void setJdbcUrl(final String jdbcUrl) {
        this.jdbcUrl = jdbcUrl;
    }

    public void setJdbcPassword(final String jdbcPassword) {
        this.jdbcPassword = jdbcPassword;
    }

    public void setJdbcUserName(final String jdbcUserName) {
        this.jdbcUserName = jdbcUserName;
    }

    public void setArchitectureType(final String architectureType) {
        this.architectureType = architectureType;
    }

    public void setService(final String service) {
        this.service = service;
    }

    public void setIssuerUri(final String issuerUri) {
        this.issuerUri = issuerUri;
    }

    public void setJwkSetUrl(final String jwkSetUrl) {
        this.jwkSetUrl = jwkSetUrl;
    }

    public void setIsDefault(final Boolean isDefault) {
        this.isDefault = isDefault;
    }

}
