/*
 * Holds one DataSource per tenant, keyed by tenant code, in a concurrent map for the
 * separate-database architecture. The separate-database Liquibase setup fills it at startup and
 * hands its values to the runner.
 */
package vn.tellafen.core.resourceserver.mt.config.separatedatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnExpression(
        "${spring.security.oauth2.resource-server.multi-tenancy.enabled:false}" +
         " and '${spring.security.oauth2.resource-server.multi-tenancy.architecture}' == 'separate-database'")
public class DynamicDataSource {

    private final Map<Object, DataSource> dataSources = new ConcurrentHashMap<>();

    /**
     * Adding a tenant that is already present replaces its data source.
     */
    public void addDataSource(String tenant, DataSource dataSource) {
        dataSources.put(tenant, dataSource);
    }

    /**
     * Returns the live map, not a copy, so callers write into it directly, as the Liquibase setup
     * does.
     */
    public Map<Object, DataSource> getDataSources() {
        return dataSources;
    }

}
