/*
 * Builds a security filter chain that lets the whitelisted paths and every CORS preflight request
 * through, requires authentication for everything else, and validates bearer JWTs whose
 * authorities are taken from the token without the usual prefix.
 */
package vn.tellafen.core.resourceserver.config;

import org.springframework.context.annotation.Bean;
import org.springframework.http.HttpMethod;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.oauth2.server.resource.authentication.JwtAuthenticationConverter;
import org.springframework.security.oauth2.server.resource.authentication.JwtGrantedAuthoritiesConverter;
import org.springframework.security.web.SecurityFilterChain;

/**
 * Not registered: config.authentication.SecurityConfiguration is the active security setup.
 */
public class SecurityConfiguration {


    private static final String[] AUTH_WHITELIST = {
            "auth/**",
            "/v3/api-docs/**",
            "/v3/api-docs.yaml",
            "/swagger-ui/**",
            "/swagger-ui.html",
            "/resources/**",
            "/public/**",
            "/x-api/**"
    };

    @Bean
    public SecurityFilterChain filterChain(HttpSecurity http) throws Exception {
        // Matchers are checked in order, so the open paths must come before anyRequest, which
        // would otherwise claim them; with CSRF off, state-changing requests that carry only a
        // bearer token are accepted without a CSRF token.
        http.cors(Customizer.withDefaults())
                .authorizeHttpRequests(authorize -> authorize
                        .requestMatchers(AUTH_WHITELIST).permitAll()
                        .requestMatchers(HttpMethod.OPTIONS, "/**").permitAll()
                        .anyRequest().authenticated())
                .csrf(csrf -> csrf.disable())
                .oauth2ResourceServer(oauth2 -> oauth2
                        .jwt(jwt -> jwt
                                .jwtAuthenticationConverter(jwtAuthenticationConverter())));
        return http.build();
    }


    private JwtAuthenticationConverter jwtAuthenticationConverter() {
        var grantedAuthoritiesConverter = new JwtGrantedAuthoritiesConverter();
        // An empty prefix turns a scope claim of "read" into the authority "read" instead of
        // "SCOPE_read", so authority checks must use the bare scope name.
        grantedAuthoritiesConverter.setAuthorityPrefix("");
        var authConverter = new JwtAuthenticationConverter();
        authConverter.setJwtGrantedAuthoritiesConverter(grantedAuthoritiesConverter);
        return authConverter;
    }
}
