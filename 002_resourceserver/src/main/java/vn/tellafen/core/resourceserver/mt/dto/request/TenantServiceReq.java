/*
 * Request payload describing one service's database settings for a tenant. It carries JDBC
 * connection fields, an architecture type, a default flag and an update flag, and Jackson binds it
 * from JSON.
 */
package vn.tellafen.core.resourceserver.mt.dto.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped rather than failing deserialization, so callers may send
 * extra fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TenantServiceReq {
    private String service;

    private String desc;

    private String driverClassName;

    private String jdbcUrl;

    private String jdbcPassword;

    private String jdbcUserName;

    private String architectureType;

    /**
     * A wrapper Boolean, so an absent value stays null rather than false. Jackson maps it through
     * getIsDefault/setIsDefault as the property "isDefault".
     */
    private Boolean isDefault;

    /**
     * Starts as true, so a payload that omits it keeps true.
     */
    private boolean isNotUpdate = true;

    public String getService() {
        return this.service;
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

    public Boolean getIsDefault() {
        return this.isDefault;
    }

    public boolean isNotUpdate() {
        return this.isNotUpdate;
    }

    public void setService(final String service) {
        this.service = service;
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

    public void setIsDefault(final Boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Jackson derives the property name "notUpdate" from this setter and the isNotUpdate getter,
     * so JSON must use that name and not "isNotUpdate".
     */
    public void setNotUpdate(final boolean isNotUpdate) {
        this.isNotUpdate = isNotUpdate;
    }

}
