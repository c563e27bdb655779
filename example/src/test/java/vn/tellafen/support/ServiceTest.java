package vn.tellafen.support;

import java.time.Instant;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.security.oauth2.server.resource.authentication.JwtAuthenticationToken;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestClient;

/**
 * The example service as the README starts it (multi-tenancy off), with the entity change log on;
 * the stand-ins of stubs/ must run.
 */
@SpringBootTest(properties = "logging.level.vn.tellafen.core.base.logging=WARN")
@AutoConfigureMockMvc
public abstract class ServiceTest {

    public static final String STAND_IN = "http://localhost:9001";

    @Autowired
    protected MockMvc mockMvc;

    /**
     * A fresh access token from the stand-in's token endpoint (client-credentials grant).
     */
    public static String token(String clientId, String clientSecret) {
        // The client id and secret go in Basic auth with a form-encoded grant; the access_token
        // field of the JSON reply is returned.
        Map<?, ?> body = RestClient.create(STAND_IN).post().uri("/oauth2/token")
                .headers(headers -> headers.setBasicAuth(clientId, clientSecret))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .body("grant_type=client_credentials")
                .retrieve().body(Map.class);
        return (String) body.get("access_token");
    }

    public static String bearer() {
        return "Bearer " + token("example", "example-secret");
    }

    /**
     * Authenticates the current thread as the JWT chains would, with the given claims.
     */
    @SuppressWarnings("unchecked")
    public static void authenticate(Map<String, Object> claims) {
        // sub defaults to alice, and any sub in claims replaces it.
        Map<String, Object> all = new HashMap<>(Map.of("sub", "alice"));
        all.putAll(claims);
        // The token value is "token", the header claims RS256, and the token is valid for 60
        // seconds.
        Jwt jwt = new Jwt("token", Instant.now(), Instant.now().plusSeconds(60), Map.of("alg", "RS256"), all);
        // scope must be a collection of strings; each entry becomes an authority exactly as
        // written, and a missing scope gives none.
        Collection<String> scope = (Collection<String>) all.getOrDefault("scope", java.util.List.of());
        SecurityContextHolder.getContext().setAuthentication(new JwtAuthenticationToken(jwt,
                scope.stream().map(SimpleGrantedAuthority::new).collect(Collectors.toList())));
    }

    /**
     * Runs after every test in a subclass so that an authentication set by one test does not reach
     * the next.
     */
    @AfterEach
    void clearSecurityContext() {
        SecurityContextHolder.clearContext();
    }
}
