/*
 * Boots the service in separate-database mode, where DynamicDataSource keeps one DataSource per
 * tenant code. At startup each configured tenant gets its own database, created and migrated, and
 * POST /x-api/tenants/service adds a tenant at runtime for PostgreSQL or MySQL. The checks query
 * pg_database and pg_stat_activity through the main JdbcTemplate and query the tenant's table
 * through the tenant's own DataSource.
 */
package vn.tellafen.core.resourceserver.mt;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import vn.tellafen.core.resourceserver.mt.config.separatedatabase.DynamicDataSource;

@SpringBootTest(properties = {"spring.security.oauth2.resource-server.multi-tenancy.enabled=true",
        "spring.security.oauth2.resource-server.multi-tenancy.architecture=separate-database"})
@AutoConfigureMockMvc
class SeparateDatabaseTests {

    @Autowired
    private DynamicDataSource dynamicDataSource;
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private MockMvc mockMvc;

    // The database must exist, and the tenant's DataSource must be able to query the migrated
    // table; the count cannot be null, so the check really asserts that the query does not fail.
    private void assertMigrated(String tenant) {
        assertThat(jdbcTemplate.queryForObject("SELECT count(*) FROM pg_database WHERE datname = ?", Integer.class, tenant))
                .isEqualTo(1);
        DataSource dataSource = dynamicDataSource.getDataSources().get(tenant);
        assertThat(new JdbcTemplate(dataSource).queryForObject("SELECT count(*) FROM c_simple_category", Integer.class))
                .isNotNull();
    }

    // No session of the example user may stay open on the "postgres" database after tenant
    // databases are created from it.
    private void assertNoConnectionLeftToPostgres() {
        assertThat(jdbcTemplate.queryForObject("SELECT count(*) FROM pg_stat_activity WHERE datname = 'postgres' AND usename = 'example'",
                Integer.class)).isZero();
    }

    @Test
    void startCreatesAndMigratesEachTenantDatabase() {
        assertThat(dynamicDataSource.getDataSources()).containsKeys("t1", "t2");
        assertMigrated("t1");
        assertMigrated("t2");
        assertNoConnectionLeftToPostgres();
    }

    private void addTenant(String tenant, String driverClassName, String jdbcUrl) throws Exception {
        // The JDBC URL names no database; the tenant code becomes the database name.
        mockMvc.perform(post("/x-api/tenants/service").contentType(MediaType.APPLICATION_JSON).content("""
                        {"tenant":"%s","driverClassName":"%s","jdbcUrl":"%s","jdbcUserName":"example","jdbcPassword":"example"}"""
                        .formatted(tenant, driverClassName, jdbcUrl)))
                .andExpect(status().isOk());
    }

    @Test
    void addedTenantGetsDatabaseAndDataSource() throws Exception {
        addTenant("t6", "org.postgresql.Driver", "jdbc:postgresql://localhost:5432");
        assertMigrated("t6");
        assertNoConnectionLeftToPostgres();
        // A MySQL server has no postgres database to connect to first.
        addTenant("m1", "com.mysql.cj.jdbc.Driver", "jdbc:mysql://localhost:3306");
        // Only the DataSource is checked for MySQL, since the pg_database check applies to
        // PostgreSQL alone.
        assertThat(new JdbcTemplate(dynamicDataSource.getDataSources().get("m1"))
                .queryForObject("SELECT count(*) FROM c_simple_category", Integer.class)).isNotNull();
    }
}
