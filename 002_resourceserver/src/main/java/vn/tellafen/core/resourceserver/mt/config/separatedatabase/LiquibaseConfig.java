/*
 * When multi-tenancy is enabled with the separate-database architecture, this configuration builds
 * the Liquibase runner bean that migrates each tenant's own database. For every tenant from
 * TenantCachingService it builds a data source from the tenant's JDBC settings, with the tenant
 * code as the database name, and stores it in DynamicDataSource. It makes sure that database
 * exists by connecting to one of the server's built-in databases. Finally it hands every stored
 * data source to the runner and calls afterPropertiesSet. If the response is null or has no
 * tenants, the runner is returned without data sources.
 */
package vn.tellafen.core.resourceserver.mt.config.separatedatabase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.sql.DataSource;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.autoconfigure.liquibase.LiquibaseProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ResourceLoader;
import org.springframework.jdbc.datasource.SimpleDriverDataSource;
import org.springframework.util.CollectionUtils;

import vn.tellafen.core.resourceserver.mt.config.OctMultiTenantSpringLiquibase;
import vn.tellafen.core.resourceserver.mt.dto.response.TenantConfigRes;
import vn.tellafen.core.resourceserver.mt.dto.response.TenantDto;
import vn.tellafen.core.resourceserver.service.TenantCachingService;

@Configuration
@ConditionalOnExpression("${spring.security.oauth2.resource-server.multi-tenancy.enabled:false}" +
        " and '${spring.security.oauth2.resource-server.multi-tenancy.architecture}' == 'separate-database'")
@EnableConfigurationProperties(LiquibaseProperties.class)
@RequiredArgsConstructor
public class LiquibaseConfig {

    @Value("${spring.liquibase.change-log}")
    private String liquibaseChangeLog;

    private final ResourceLoader resourceLoader;

    private final DynamicDataSource dynamicDataSource;

    private final TenantCachingService tenantCachingService;

    @Bean
    public OctMultiTenantSpringLiquibase liquibaseMt() throws Exception {
        OctMultiTenantSpringLiquibase multiTenantSpringLiquibase = new OctMultiTenantSpringLiquibase();
        multiTenantSpringLiquibase.setResourceLoader(resourceLoader);
        multiTenantSpringLiquibase.setChangeLog(liquibaseChangeLog);
        TenantConfigRes tenantConfigRes = tenantCachingService.getAllTenantUsingService();
        // The null check comes first, so getTenants is only read on a non-null response.
        if(tenantConfigRes != null && !CollectionUtils.isEmpty(tenantConfigRes.getTenants())){
            for(TenantDto tenantDto: tenantConfigRes.getTenants()){
                DataSourceBuilder<?> dataSourceBuilder = DataSourceBuilder.create();
                dataSourceBuilder.driverClassName(tenantDto.getDriverClassName());
                dataSourceBuilder.username(tenantDto.getJdbcUserName());
                dataSourceBuilder.password(tenantDto.getJdbcPassword());
                dataSourceBuilder.url(tenantDto.getJdbcUrl()+"/"+tenantDto.getCode());
                // Stored under the tenant code before the database itself is ensured, which
                // replaces any earlier entry for that code.
                dynamicDataSource.getDataSources().put(tenantDto.getCode(), dataSourceBuilder.build());
                // The same builder is repointed at the server's built-in postgres and mysql
                // databases, which exist before the tenant database does. These are unpooled, so
                // no connection to them stays open once createDatabase is done.
                DataSource defaultPostgres = dataSourceBuilder.type(SimpleDriverDataSource.class).url(tenantDto.getJdbcUrl()+"/postgres").build();
                // Keeps the SimpleDriverDataSource type set on the line above, and changes only
                // the URL.
                DataSource defaultMysql = dataSourceBuilder.url(tenantDto.getJdbcUrl()+"/mysql").build();
                createDatabase(defaultPostgres, defaultMysql, tenantDto.getCode());
            }
            // All values in the shared map are passed, so any entries already put there before
            // this bean is created are migrated too.
            multiTenantSpringLiquibase.setDataSources(dynamicDataSource.getDataSources().values().stream().toList());
            multiTenantSpringLiquibase.afterPropertiesSet();
            return multiTenantSpringLiquibase;
        }
        return multiTenantSpringLiquibase;
    }


    @SneakyThrows
    private void createDatabase(DataSource defaultPostgres ,DataSource defaultMysql, String database) {
        try (Connection connection = defaultPostgres.getConnection()){
            if("postgresql".equalsIgnoreCase(connection.getMetaData().getDatabaseProductName())){
                // The lookup uses a bound parameter, and CREATE DATABASE runs only when it returns
                // no row.
                try (PreparedStatement statement = connection.prepareStatement("SELECT 1 FROM pg_database WHERE datname = ?")) {
                    statement.setString(1, database);
                    try(ResultSet rs = statement.executeQuery()) {
                        if(!rs.next()) {
                            connection.createStatement().executeUpdate("CREATE DATABASE "+ database);
                        }
                    }
                }
                // Returning here skips the MySQL attempt. A server that connects but is not
                // PostgreSQL falls through to that attempt instead.
                return;
            }
        } catch (Exception e) {
            // A server that cannot be reached as PostgreSQL (no postgres database) is tried as MySQL.
        }

        // Reached when the first server did not report PostgreSQL or could not be connected to;
        // if this one is not MySQL either, nothing is created.
        try (Connection connection = defaultMysql.getConnection()){
            if("mysql".equalsIgnoreCase(connection.getMetaData().getDatabaseProductName())){
                // An exception in this block escapes unchecked through SneakyThrows and ends the
                // bean's creation. Exceptions in the PostgreSQL block, including a failed CREATE
                // DATABASE, are caught and lead here.
                connection.createStatement().executeUpdate("CREATE DATABASE IF NOT EXISTS "+ database);
            }
        }
    }
}
