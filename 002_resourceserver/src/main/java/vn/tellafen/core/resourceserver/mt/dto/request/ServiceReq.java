/*
 * Carries the tenant definition that TenantController receives on POST and PUT and hands unchanged
 * to TenantService. In the shown TenantServiceImpl, the add path reads only the tenant name and
 * the four JDBC fields.
 */
package vn.tellafen.core.resourceserver.mt.dto.request;

public class ServiceReq {

    private Integer id;
    /**
     * In separate-schema mode this is the schema to create; in separate-database mode it is the
     * database name and also the key under which the new data source is registered.
     */
    private String tenant;
    private String service;
    private String architectureType;

    private String driverClassName;
    /**
     * Expected without a database part, because the add path appends "/" plus a name. For base B
     * and tenant "acme", the tenant URL is B + "/acme".
     */
    private String jdbcUrl;
    private String jdbcPassword;
    /**
     * Used with driverClassName and jdbcPassword both for the new tenant database and for the
     * built-in postgres/mysql databases that the add path connects to.
     */
    private String jdbcUserName;

    private String issuerUri;
    private String jwkSetUrl;


    public Integer getId() {
        return this.id;
    }

    public String getTenant() {
        return this.tenant;
    }

    public String getService() {
        return this.service;
    }

    public String getArchitectureType() {
        return this.architectureType;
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

    public String getIssuerUri() {
        return this.issuerUri;
    }

    public String getJwkSetUrl() {
        return this.jwkSetUrl;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setTenant(final String tenant) {
        this.tenant = tenant;
    }

    public void setService(final String service) {
        this.service = service;
    }

    public void setArchitectureType(final String architectureType) {
        this.architectureType = architectureType;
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

    public void setIssuerUri(final String issuerUri) {
        this.issuerUri = issuerUri;
    }

    public void setJwkSetUrl(final String jwkSetUrl) {
        this.jwkSetUrl = jwkSetUrl;
    }
}
