/*
 * Holds the tenant list and layout flags returned by TenantManagerClient.getAllTenant and cached
 * by TenantCachingService. When no tenants come back, the cache holds a new instance whose tenants
 * is null.
 */
package vn.tellafen.core.resourceserver.mt.dto.response;

import java.util.List;

public class TenantConfigRes {
    private boolean isSeparateSchema;

    private boolean isSeparateDatabase;

    private String architectureType;

    /**
     * Null in the empty fallback, which is why TenantServiceImpl checks for null before streaming.
     */
    private List<TenantDto> tenants;

    public boolean isSeparateSchema() {
        return this.isSeparateSchema;
    }

    public boolean isSeparateDatabase() {
        return this.isSeparateDatabase;
    }

    public String getArchitectureType() {
        return this.architectureType;
    }

    public List<TenantDto> getTenants() {
        return this.tenants;
    }

    public void setSeparateSchema(final boolean isSeparateSchema) {
        this.isSeparateSchema = isSeparateSchema;
    }

    public void setSeparateDatabase(final boolean isSeparateDatabase) {
        this.isSeparateDatabase = isSeparateDatabase;
    }

    public void setArchitectureType(final String architectureType) {
        this.architectureType = architectureType;
    }

    public void setTenants(final List<TenantDto> tenants) {
        this.tenants = tenants;
    }

}
