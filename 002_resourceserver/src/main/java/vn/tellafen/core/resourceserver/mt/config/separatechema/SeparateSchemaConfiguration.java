/*
 * When multi-tenancy is enabled with the separate-schema architecture, this configuration defines
 * a Hibernate-backed entity manager factory on the default data source. The tenant connection
 * provider and the tenant identifier resolver beans are handed to Hibernate as JPA properties. The
 * configured Spring JPA properties are copied first, and the two tenancy entries are layered on
 * top. The separate-schema Liquibase setup reads this factory's data source to create tenant
 * schemas.
 */
package vn.tellafen.core.resourceserver.mt.config.separatechema;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import lombok.RequiredArgsConstructor;
import org.hibernate.context.spi.CurrentTenantIdentifierResolver;
import org.hibernate.engine.jdbc.connections.spi.MultiTenantConnectionProvider;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.autoconfigure.orm.jpa.JpaProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.orm.jpa.JpaVendorAdapter;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;

@Configuration
@ConditionalOnExpression(
        "${spring.security.oauth2.resource-server.multi-tenancy.enabled:false}" +
         " and '${spring.security.oauth2.resource-server.multi-tenancy.architecture}' == 'separate-schema'")
@RequiredArgsConstructor
public class SeparateSchemaConfiguration {

    private final JpaProperties jpaProperties;

    /**
     * Injected by type. The factory reports this data source from getDataSource, which the schema
     * Liquibase setup depends on.
     */
    private final DataSource defaultSource;

    @Bean
    public JpaVendorAdapter jpaVendorAdapter() {
        return new HibernateJpaVendorAdapter();
    }

    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(MultiTenantConnectionProvider multiTenantConnectionProvider,
                                                                       CurrentTenantIdentifierResolver tenantIdentifierResolver) {
        LocalContainerEntityManagerFactoryBean em = new LocalContainerEntityManagerFactoryBean();
        em.setDataSource(defaultSource);
        // Every entity under vn.tellafen is mapped.
        em.setPackagesToScan("vn.tellafen");
        // Because this is a Configuration class, which proxies bean methods by default, the call
        // returns the adapter bean instead of building a second adapter.
        em.setJpaVendorAdapter(jpaVendorAdapter());
        em.setJpaPropertyMap(jpaPropertiesMap(multiTenantConnectionProvider, tenantIdentifierResolver));
        return em;
    }

    private Map<String, Object> jpaPropertiesMap(MultiTenantConnectionProvider multiTenantConnectionProvider,
                                                 CurrentTenantIdentifierResolver tenantIdentifierResolver){
        // The values are copied into a new map so the shared JpaProperties map is not changed. The
        // two put calls below override any same-named keys that came from configuration.
        Map<String, Object> jpaPropertiesMap = new HashMap<>(jpaProperties.getProperties());
        jpaPropertiesMap.put("hibernate.multi_tenant_connection_provider", multiTenantConnectionProvider);
        jpaPropertiesMap.put("hibernate.tenant_identifier_resolver", tenantIdentifierResolver);
        return jpaPropertiesMap;
    }
}
