/*
 * When multi-tenancy is enabled with the separate-schema architecture, this configuration builds
 * the Liquibase runner bean that applies the configured change log to the public schema and to one
 * schema per tenant. At startup the tenant list comes from TenantCachingService. Each tenant code
 * is created as a schema through the entity manager factory's data source. The runner is then
 * given that data source and the schema list, and afterPropertiesSet is called on it.
 */
package vn.tellafen.core.resourceserver.mt.config.separatechema;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.autoconfigure.liquibase.LiquibaseProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ResourceLoader;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.util.CollectionUtils;

import vn.tellafen.core.resourceserver.mt.config.OctMultiTenantSpringLiquibase;
import vn.tellafen.core.resourceserver.mt.dto.response.TenantConfigRes;
import vn.tellafen.core.resourceserver.mt.dto.response.TenantDto;
import vn.tellafen.core.resourceserver.service.TenantCachingService;

@Configuration
@ConditionalOnExpression("${spring.security.oauth2.resource-server.multi-tenancy.enabled:false}" +
        " and '${spring.security.oauth2.resource-server.multi-tenancy.architecture}' == 'separate-schema'")
@EnableConfigurationProperties(LiquibaseProperties.class)
@RequiredArgsConstructor
public class LiquibaseConfig {

    @Value("${spring.liquibase.change-log}")
    private String liquibaseChangeLog;

    /**
     * Only its data source is used here: for schema creation and for the runner.
     */
    private final LocalContainerEntityManagerFactoryBean entityManagerFactoryBean;

    private final ResourceLoader resourceLoader;

    private final TenantCachingService tenantCachingService;

    @Bean
    public OctMultiTenantSpringLiquibase liquibaseMt() throws Exception {
        OctMultiTenantSpringLiquibase multiTenantSpringLiquibase = new OctMultiTenantSpringLiquibase();
        multiTenantSpringLiquibase.setResourceLoader(resourceLoader);
        multiTenantSpringLiquibase.setChangeLog(liquibaseChangeLog);
        TenantConfigRes tenantConfigRes = tenantCachingService.getAllTenantUsingService();
        // The list is mutable so that tenant codes can be appended, and public stays first. With a
        // non-null response and no tenants, only public is passed to the runner.
        List<String> schemas = new ArrayList<>(List.of("public"));
        // If the service returns null, the runner is returned with no data source or schemas set,
        // and afterPropertiesSet is not called here.
        if (tenantConfigRes != null) {
            if (!CollectionUtils.isEmpty(tenantConfigRes.getTenants())) {
                // The schemas are created before afterPropertiesSet runs on the runner, so every
                // listed schema exists by then. IF NOT EXISTS lets a tenant whose schema already
                // exists pass on each startup.
                tenantConfigRes.getTenants().forEach(x -> createSchema(entityManagerFactoryBean.getDataSource(), x.getCode()));
                // Schema names are the tenant codes themselves. Tenants t1 and t2 give the list
                // public, t1, t2.
                schemas.addAll(tenantConfigRes.getTenants().stream().map(TenantDto::getCode).toList());
            }
            multiTenantSpringLiquibase.setDataSource(entityManagerFactoryBean.getDataSource());
            multiTenantSpringLiquibase.setSchemas(schemas);
            multiTenantSpringLiquibase.afterPropertiesSet();
        }
        return multiTenantSpringLiquibase;
    }


    @SneakyThrows
    private void createSchema(DataSource dataSource ,String schema) {
        try (Connection connection = dataSource.getConnection()){
            connection.createStatement().executeUpdate("CREATE SCHEMA IF NOT EXISTS "+schema);
        }
    }

}
