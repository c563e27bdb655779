/*
 * Implements tenant lookup over the list cached by TenantCachingService. It also provisions a new
 * tenant by creating a schema or a database, registering its data source and running the Liquibase
 * bean. The configured architecture selects the path. Adding or updating clears the tenant cache,
 * so the next lookup refetches the list. Both lookups and provisioning depend on multi-tenancy
 * being enabled.
 */
package vn.tellafen.core.resourceserver.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.Optional;

import javax.sql.DataSource;

import lombok.SneakyThrows;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.jdbc.datasource.SimpleDriverDataSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import vn.tellafen.core.resourceserver.mt.config.OctMultiTenantSpringLiquibase;
import vn.tellafen.core.resourceserver.mt.config.separatedatabase.DynamicDataSource;
import vn.tellafen.core.resourceserver.mt.dto.request.ServiceReq;
import vn.tellafen.core.resourceserver.mt.dto.response.TenantDto;
import vn.tellafen.core.resourceserver.mt.ultis.SpringContext;

@Service
@ConditionalOnProperty(prefix = "spring.security.oauth2.resource-server.multi-tenancy", name = "enabled", havingValue = "true")
public class TenantServiceImpl implements TenantService {

    /**
     * Defaults to separate-schema when the property is unset. It is compared case-insensitively,
     * and any value other than the two known ones makes addTenantFromTenantManager do nothing but
     * clear the cache.
     */
    @Value("${spring.security.oauth2.resource-server.multi-tenancy.architecture:separate-schema}")
    private String architectureType;
    private final DataSource dataSource;
    private final OctMultiTenantSpringLiquibase liquibase;
    private final TenantCachingService tenantCachingService;

    /**
     * allEntries clears the single cached tenant list, so getByIssuer and getByCode fetch fresh
     * data afterwards. By default the eviction runs after the method returns, and not when it
     * throws.
     */
    @Override
    @Transactional
    @CacheEvict(cacheNames = "multiple-tenancy", cacheManager = "octCoreCacheManager", allEntries = true)
    public void addTenantFromTenantManager(ServiceReq req) {
        if ("separate-schema".equalsIgnoreCase(architectureType)) {
            // The schema is created before Liquibase runs, so the migration has a schema to work
            // in.
            createSchema(dataSource, req.getTenant());
            // Points the Liquibase bean at only the new schema, so the following run covers that
            // one tenant.
            liquibase.setSchemas(List.of(req.getTenant()));
            try {
                liquibase.afterPropertiesSet();
            } catch (Exception e) {
                // afterPropertiesSet declares a checked Exception. Wrapping it makes the failure
                // unchecked so it propagates to the controller.
                throw new RuntimeException(e);
            }
        } else if ("separate-database".equalsIgnoreCase(architectureType)) {
            // The builder is shared by the three data sources below. Each build uses the settings
            // held at that moment.
            DataSourceBuilder<?> dataSourceBuilder = DataSourceBuilder.create();
            dataSourceBuilder.driverClassName(req.getDriverClassName());
            dataSourceBuilder.username(req.getJdbcUserName());
            dataSourceBuilder.password(req.getJdbcPassword());
            dataSourceBuilder.url(req.getJdbcUrl() + "/" + req.getTenant());
            // Built before the builder's type is changed, so the tenant's own data source keeps
            // the builder's default type.
            DataSource tenantDataSource = dataSourceBuilder.build();
            // Unpooled: each connection to the built-in databases closes when createDatabase is done.
            DataSource defaultPostgres =  dataSourceBuilder.type(SimpleDriverDataSource.class).url(req.getJdbcUrl() + "/postgres").build();
            // Reuses the builder, so it keeps the SimpleDriverDataSource type and the credentials
            // and only replaces the URL. For base B this connects to B + "/mysql", and the
            // postgres source to B + "/postgres".
            DataSource defaultMysql =  dataSourceBuilder.url(req.getJdbcUrl() + "/mysql").build();
            // Throws if the MySQL fallback cannot connect. The registration below is then skipped.
            createDatabase(defaultPostgres, defaultMysql, req.getTenant());
            // Registered only once its database exists, so a failed creation leaves no data source behind.
            SpringContext.getBean(DynamicDataSource.class).addDataSource(req.getTenant(), tenantDataSource);
            try {
                // Hands Liquibase every registered data source, including the one just added, so
                // the run covers all tenant databases.
                liquibase.setDataSources(SpringContext.getBean(DynamicDataSource.class).getDataSources().values().stream().toList());
                liquibase.afterPropertiesSet();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The body is empty, so a PUT only clears the cached tenant list.
     */
    @Override
    @CacheEvict(cacheNames = "multiple-tenancy", cacheManager = "octCoreCacheManager", allEntries = true)
    public void updateTenantFromTenantManager(ServiceReq req) {
    }

    // Tries PostgreSQL first; if the server is not PostgreSQL, falls back to MySQL.
    @SneakyThrows
    private void createDatabase(DataSource defaultPostgres, DataSource defaultMysql, String database) {
        // The URL is built from the request, so the server may be any kind. A connection failure
        // here is caught below and control moves on to the MySQL attempt.
        try (Connection connection = defaultPostgres.getConnection()) {
            if ("postgresql".equalsIgnoreCase(connection.getMetaData().getDatabaseProductName())) {
                // PostgreSQL has no CREATE DATABASE IF NOT EXISTS, so existence is checked in
                // pg_database first. A present row leaves the database untouched.
                PreparedStatement statement = connection.prepareStatement("SELECT 1 FROM pg_database WHERE datname = ?");
                statement.setString(1, database);
                ResultSet resultSet = statement.executeQuery();
                if (!resultSet.next()) {
                    Statement ddl = connection.createStatement();
                    // enquoteIdentifier with alwaysQuote false returns a simple name as is and
                    // quotes any other name, so the tenant name is treated as one identifier.
                    ddl.executeUpdate("CREATE DATABASE " + ddl.enquoteIdentifier(database, false));
                }
                // Returns only on the PostgreSQL path. If the product name is something else, the
                // code falls through to try MySQL.
                return;
            }
        } catch (Exception e) {
            // Not reachable as PostgreSQL: fall back to MySQL.
        }

        // Exceptions here are not caught. @SneakyThrows lets checked SQLExceptions reach the
        // caller. If the product is neither PostgreSQL nor MySQL, nothing is created and no error
        // is raised.
        try (Connection connection = defaultMysql.getConnection()) {
            if ("mysql".equalsIgnoreCase(connection.getMetaData().getDatabaseProductName())) {
                Statement ddl = connection.createStatement();
                ddl.executeUpdate("CREATE DATABASE IF NOT EXISTS " + ddl.enquoteIdentifier(database, false));
            }
        }
    }

    @SneakyThrows
    private void createSchema(DataSource dataSource, String schema) {
        try (Connection connection = dataSource.getConnection()) {
            Statement ddl = connection.createStatement();
            ddl.executeUpdate("CREATE SCHEMA IF NOT EXISTS " + ddl.enquoteIdentifier(schema, false));
        }
    }

    @Override
    public Optional<TenantDto> getByIssuer(String issuer) {
        // Goes through the cached list, so a tenant added on the manager side is seen only after
        // the cache is cleared.
        List<TenantDto> tenants = tenantCachingService.getAllTenantUsingService().getTenants();
        // The empty fallback from TenantCachingService has a null list, which maps to an empty
        // Optional here.
        if (tenants == null) {
            return Optional.empty();
        }
        // Compares each stored issuerUri to the argument with equals. A null argument matches
        // nothing, and when several tenants share an issuer, the first in list order wins.
        return tenants.stream().filter(t -> t.getIssuerUri().equals(issuer)).findFirst();
    }

    @Override
    public Optional<TenantDto> getByCode(String tenantCode) {
        List<TenantDto> tenants = tenantCachingService.getAllTenantUsingService().getTenants();
        if (tenants == null) {
            return Optional.empty();
        }
        // Same lookup as getByIssuer, keyed on code.
        return  tenants.stream().filter(t -> t.getCode().equals(tenantCode)).findFirst();
    }

    public TenantServiceImpl(final DataSource dataSource, final OctMultiTenantSpringLiquibase liquibase, final TenantCachingService tenantCachingService) {
        this.dataSource = dataSource;
        this.liquibase = liquibase;
        this.tenantCachingService = tenantCachingService;
    }
}
