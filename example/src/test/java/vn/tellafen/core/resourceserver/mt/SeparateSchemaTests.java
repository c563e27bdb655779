/*
 * Boots the service in separate-schema mode, with one database and one schema per tenant. At
 * startup the public schema and each configured tenant schema are migrated, and the JPA repository
 * then routes reads and writes by the tenant claim of the current authentication. Tenants are
 * looked up through TenantService and cached in the core "multiple-tenancy" cache, which the
 * tenant endpoints empty whenever a tenant is added or updated.
 */
package vn.tellafen.core.resourceserver.mt;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static vn.tellafen.support.ServiceTest.authenticate;

import java.util.Map;
import java.util.UUID;

import com.github.benmanes.caffeine.cache.Cache;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.CacheManager;
import org.springframework.cache.caffeine.CaffeineCache;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.web.servlet.MockMvc;

import vn.tellafen.core.base.entity.CSimpleCategory;
import vn.tellafen.core.resourceserver.service.TenantService;
import vn.tellafen.support.CategoryRepository;

@SpringBootTest(properties = {"spring.security.oauth2.resource-server.multi-tenancy.enabled=true",
        "spring.security.oauth2.resource-server.multi-tenancy.architecture=separate-schema"})
@AutoConfigureMockMvc
class SeparateSchemaTests {

    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private CategoryRepository categoryRepository;
    @Autowired
    private TenantService tenantService;
    @Autowired
    private MockMvc mockMvc;
    @Autowired
    @Qualifier("octCoreCacheManager")
    private CacheManager octCoreCacheManager;

    @AfterEach
    void clearSecurityContext() {
        SecurityContextHolder.clearContext();
    }

    // Returns 1 when the schema has the migrated table and 0 when it does not.
    private int tables(String schema) {
        return jdbcTemplate.queryForObject("SELECT count(*) FROM information_schema.tables WHERE table_schema = ? "
                + "AND table_name = 'c_simple_category'", Integer.class, schema);
    }

    @Test
    void startCreatesAndMigratesEachTenantSchema() {
        assertThat(tables("public")).isEqualTo(1);
        assertThat(tables("t1")).isEqualTo(1);
        assertThat(tables("t2")).isEqualTo(1);
        // o1 gets no schema, and the lookup test shows that no tenant is found for it.
        assertThat(tables("o1")).isZero();
    }

    @Test
    void eachTenantReadsAndWritesItsOwnSchema() {
        // A random code keeps reruns from matching rows saved by earlier runs.
        String code = "S-" + UUID.randomUUID();
        authenticate(Map.of("tenant", "t1"));
        CSimpleCategory category = new CSimpleCategory();
        category.setCode(code);
        categoryRepository.save(category);
        assertThat(categoryRepository.findAll()).extracting(CSimpleCategory::getCode).contains(code);

        // Schema-qualified SQL through the plain JdbcTemplate bypasses tenant routing, so it shows
        // where the row actually landed.
        String count = "SELECT count(*) FROM %s.c_simple_category WHERE code = ?";
        assertThat(jdbcTemplate.queryForObject(count.formatted("t1"), Integer.class, code)).isEqualTo(1);
        assertThat(jdbcTemplate.queryForObject(count.formatted("t2"), Integer.class, code)).isZero();
        assertThat(jdbcTemplate.queryForObject(count.formatted("public"), Integer.class, code)).isZero();

        // Changing the claim on the same thread switches the repository to t2's schema, where the
        // row is not visible.
        authenticate(Map.of("tenant", "t2"));
        assertThat(categoryRepository.findAll()).extracting(CSimpleCategory::getCode).doesNotContain(code);
    }

    @Test
    void tenantEndpointsAddSchemaAndEvictTenants() throws Exception {
        assertThat(tenantService.getByCode("t1")).isPresent();
        // The lookup above has filled the tenant cache with one entry.
        assertThat(tenants().estimatedSize()).isEqualTo(1);
        mockMvc.perform(post("/x-api/tenants/service").contentType(MediaType.APPLICATION_JSON).content("{\"tenant\":\"t5\"}"))
                .andExpect(status().isOk());
        assertThat(tables("t5")).isEqualTo(1);
        // Adding t5 creates and migrates its schema and empties the whole tenant cache, not only
        // one key.
        assertThat(tenants().asMap()).isEmpty();

        // This lookup refills the cache, so the PUT below is seen to empty it again.
        assertThat(tenantService.getByCode("t1")).isPresent();
        mockMvc.perform(put("/x-api/tenants/service").contentType(MediaType.APPLICATION_JSON).content("{\"tenant\":\"t5\"}"))
                .andExpect(status().isOk());
        assertThat(tenants().asMap()).isEmpty();
    }

    private Cache<Object, Object> tenants() {
        // Reaches the native Caffeine cache for estimatedSize and asMap, which the Spring wrapper
        // does not offer.
        return ((CaffeineCache) octCoreCacheManager.getCache("multiple-tenancy")).getNativeCache();
    }

    @Test
    void tenantLookupFindsCachedTenants() {
        assertThat(tenantService.getByCode("t2")).get().extracting("name").isEqualTo("Tenant 2");
        assertThat(tenantService.getByIssuer("http://localhost:9001/t1")).get().extracting("code").isEqualTo("t1");
        assertThat(tenantService.getByCode("o1")).isEmpty();
        assertThat(tenantService.getByIssuer("http://localhost:9001/none")).isEmpty();
    }
}
