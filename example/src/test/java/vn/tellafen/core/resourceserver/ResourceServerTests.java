package vn.tellafen.core.resourceserver;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import feign.RequestInterceptor;
import feign.RequestTemplate;
import feign.Target;
import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.CacheManager;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestClient;

import vn.tellafen.core.base.dto.response.AuthorityResponseDto;
import vn.tellafen.core.resourceserver.cache.org.OrganizationCache;
import vn.tellafen.core.resourceserver.service.client.AuthorityClient;
import vn.tellafen.core.resourceserver.service.client.OrganizationClient;
import vn.tellafen.core.resourceserver.service.client.ServiceManagerClient;
import vn.tellafen.support.ServiceTest;

class ResourceServerTests extends ServiceTest {

    /**
     * The shared Feign interceptor; apply() runs it on bare templates to see which headers it
     * adds.
     */
    @Autowired
    private RequestInterceptor requestInterceptor;
    @Autowired
    private OrganizationCache organizationCache;
    @Autowired
    private AuthorityClient authorityClient;
    @Autowired
    private CacheManager cacheManager;
    /**
     * Two cache managers: the default one holds caches such as "term" and "admin", and this one
     * holds the core caches such as "token-black-list".
     */
    @Autowired
    @Qualifier("octCoreCacheManager")
    private CacheManager octCoreCacheManager;
    @Autowired
    @Qualifier("mtKeyGenerator")
    private KeyGenerator mtKeyGenerator;

    @Test
    void protectedPathsNeedTokenAndWhitelistIsOpen() throws Exception {
        // A missing token and a malformed token both get 401, while the cache admin path is open
        // and reports code 200 in its body.
        mockMvc.perform(get("/test/me")).andExpect(status().isUnauthorized());
        mockMvc.perform(get("/test/me").header("Authorization", "Bearer not-a-token")).andExpect(status().isUnauthorized());
        mockMvc.perform(get("/x-api/cache/admin")).andExpect(status().isOk()).andExpect(jsonPath("$.code").value(200));
    }

    @Test
    void tokenAndHeadersBecomeClaims() throws Exception {
        String org = UUID.randomUUID().toString();
        // With a plain token, sub is the client id, tenant is an empty string, and the authorities
        // are the token's scopes.
        mockMvc.perform(get("/test/me").header("Authorization", bearer()))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.sub").value("example"))
                .andExpect(jsonPath("$.tenant").value(""))
                .andExpect(jsonPath("$.authorities", Matchers.containsInAnyOrder("service.read", "service.write")));
        // X- headers override tenant, org, orgcode and sub; X-User-Authorities is added next to
        // the token's scopes instead of replacing them.
        mockMvc.perform(get("/test/me").header("Authorization", bearer())
                        .header("X-Tenant", "t1").header("X-Organization", org).header("X-Organization-Code", "HQ")
                        .header("X-User-Name", "alice").header("X-User-Authorities", "category.read"))
                .andExpect(jsonPath("$.tenant").value("t1"))
                .andExpect(jsonPath("$.org").value(org))
                .andExpect(jsonPath("$.orgcode").value("HQ"))
                .andExpect(jsonPath("$.sub").value("alice"))
                .andExpect(jsonPath("$.scope", Matchers.hasItems("service.read", "category.read")))
                .andExpect(jsonPath("$.authorities", Matchers.containsInAnyOrder("service.read", "service.write", "category.read")));
    }

    @Test
    void basicChainExchangesClientCredentials() throws Exception {
        // The /basic/{tenant} chain trades the Basic credentials for a client-credentials token
        // and takes the tenant from the path segment, so a wrong secret ends in 401.
        mockMvc.perform(get("/basic/t2/me").with(request -> {
                    request.addHeader("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("partner:partner-secret".getBytes()));
                    return request;
                }))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.sub").value("partner"))
                .andExpect(jsonPath("$.tenant").value("t2"));
        mockMvc.perform(get("/basic/t2/me").with(request -> {
            request.addHeader("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("partner:wrong".getBytes()));
            return request;
        })).andExpect(status().isUnauthorized());
    }

    @Test
    void loggedOutTokensAreRefused() throws Exception {
        // A token fetched just for this test, because logging it out blacklists it.
        String token = token("example", "example-secret");
        mockMvc.perform(get("/test/me").header("Authorization", "Bearer " + token)).andExpect(status().isOk());
        // The logout body is a JSON array of tokens, and each token becomes a key in the core
        // "token-black-list" cache.
        mockMvc.perform(post("/x-api/service/logout").contentType(MediaType.APPLICATION_JSON).content("[\"" + token + "\"]"))
                .andExpect(status().isOk());
        assertThat(octCoreCacheManager.getCache("token-black-list").get(token)).isNotNull();
        mockMvc.perform(get("/test/me").header("Authorization", "Bearer " + token)).andExpect(status().isUnauthorized());
        // The Basic chain also checks the blacklist when it is given a bearer token.
        mockMvc.perform(get("/basic/t1/me").header("Authorization", "Bearer " + token)).andExpect(status().isUnauthorized());
    }

    @Test
    void cacheEndpointsListAndEmptyCaches() throws Exception {
        // /x-api/cache/{name} reads the default manager and /x-api/cache/core/{name} reads the
        // core one; an unknown name, or a name asked of the wrong manager, reports 404 in the
        // body.
        cacheManager.getCache("term").put("k1", "v1");
        cacheManager.getCache("term").put("k2", "v2");
        octCoreCacheManager.getCache("token-black-list").put("some-token", true);
        mockMvc.perform(get("/x-api/cache/term")).andExpect(jsonPath("$.data.k1").value("v1"));
        mockMvc.perform(get("/x-api/cache/core/token-black-list")).andExpect(jsonPath("$.data.some-token").value(true));
        mockMvc.perform(get("/x-api/cache/no-such-cache")).andExpect(jsonPath("$.code").value(404));
        mockMvc.perform(get("/x-api/cache/core/term")).andExpect(jsonPath("$.code").value(404));

        // Evict removes one key and leaves the others, while clear empties the whole cache.
        mockMvc.perform(delete("/x-api/cache/evict/term/k1")).andExpect(status().isOk());
        assertThat(cacheManager.getCache("term").get("k1")).isNull();
        assertThat(cacheManager.getCache("term").get("k2")).isNotNull();
        mockMvc.perform(delete("/x-api/cache/clear/term")).andExpect(status().isOk());
        // The evict path without "core" still removes the entry from the core manager's blacklist.
        mockMvc.perform(delete("/x-api/cache/evict/token-black-list/some-token")).andExpect(status().isOk());
        mockMvc.perform(get("/x-api/cache/term")).andExpect(jsonPath("$.data").isEmpty());
        assertThat(octCoreCacheManager.getCache("token-black-list").get("some-token")).isNull();
    }

    @Test
    void outgoingCallsCarryTheHeadersOfTheirClientType() {
        // sub defaults to alice, so the user header can be checked without setting it here.
        authenticate(Map.of("tenant", "t1", "orgcode", "HQ", "scope", List.of("service.read")));
        // OrganizationClient calls carry a bearer token together with the tenant, org code, user
        // and authority headers, but no API key.
        RequestTemplate sync = apply(OrganizationClient.class);
        // The value is not the thread JWT's "token", so the interceptor obtains its own token for
        // the outgoing call.
        assertThat(sync.headers().get("Authorization").iterator().next()).startsWith("Bearer ey");
        assertThat(sync.headers()).containsEntry("X-Tenant", List.of("t1")).containsEntry("X-Organization-Code", List.of("HQ"))
                .containsEntry("X-User-Name", List.of("alice")).containsEntry("X-User-Authorities", List.of("service.read"))
                .doesNotContainKey("X-Api-Key");

        // ServiceManagerClient calls carry only the API key and no bearer token, while
        // AuthorityClient calls carry no headers at all.
        RequestTemplate apiKey = apply(ServiceManagerClient.class);
        assertThat(apiKey.headers()).containsEntry("X-Api-Key", List.of("example-api-key")).doesNotContainKey("Authorization");

        assertThat(apply(AuthorityClient.class).headers()).isEmpty();
    }

    /**
     * Builds an empty template aimed at the given client interface, so the interceptor can choose
     * its headers by target type.
     */
    private RequestTemplate apply(Class<?> client) {
        RequestTemplate template = new RequestTemplate();
        template.feignTarget(new Target.HardCodedTarget<>(client, STAND_IN));
        requestInterceptor.apply(template);
        return template;
    }

    @Test
    void organizationLookupIsCachedInAdmin() {
        authenticate(Map.of("scope", List.of("service.read")));
        assertThat(organizationCache.getOrganizationNChild("HQ")).extracting("code")
                .containsExactlyInAnyOrder("HQ", "HQ.NORTH", "HQ.SOUTH");
        assertThat(organizationCache.getIdOrganizationNChild("HQ")).hasSize(3)
                .contains(UUID.fromString("0b7c3f4e-1c1a-4a53-9d59-5b7a1f0e0a02"));
        assertThat(cacheManager.getCache("admin").get("org-list-HQ")).isNotNull();
        assertThat(cacheManager.getCache("admin").get("org-uuid-HQ")).isNotNull();
    }

    @Test
    void authoritySearchReadsTheStandInsPage() {
        assertThat(authorityClient.search().getData().getContent()).extracting(AuthorityResponseDto::getCode)
                .contains("category.read", "service.read");
    }

    @Test
    void serviceRegistersItselfOnStart() {
        assertThat(RestClient.create(STAND_IN).get().uri("/x-api/services").retrieve().body(List.class)).contains("example");
    }

    @Test
    void cacheKeysStartWithTheTenant() throws Exception {
        authenticate(Map.of("tenant", "t1"));
        Method method = OrganizationCache.class.getMethod("getOrganizationNChild", String.class);
        // The key is the tenant, the method name and the argument list joined by underscores, so
        // ("HQ", 2) gives "t1_getOrganizationNChild_[HQ, 2]".
        assertThat(mtKeyGenerator.generate(organizationCache, method, "HQ", 2)).isEqualTo("t1_getOrganizationNChild_[HQ, 2]");
    }
}
