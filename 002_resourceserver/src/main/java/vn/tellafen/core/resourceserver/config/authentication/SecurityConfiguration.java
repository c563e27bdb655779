package vn.tellafen.core.resourceserver.config.authentication;

import lombok.RequiredArgsConstructor;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpMethod;
import org.springframework.security.authentication.AuthenticationManagerResolver;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.web.SecurityFilterChain;

@Configuration
@EnableWebSecurity
@EnableMethodSecurity
@Order(value = 1)
@RequiredArgsConstructor
public class SecurityConfiguration {
    private final ResourceJwtAuthenticationConverter resourceJwtAuthenticationConverter;

    /**
     * Ant-style patterns served without authentication. Rules are checked in the order they are
     * declared, so these permits only work because they come before anyRequest().authenticated().
     */
    private static final String[] AUTH_WHITELIST = {
            "/auth/**",
            "/v3/api-docs/**",
            "/v3/api-docs.yaml",
            "/swagger-ui/**",
            "/swagger-ui.html",
            "/resources/**",
            "/public/**",
            "/assets/**",
            "/login",
            "/x-api/**"
    };


    /**
     * Because of the condition, this bean is registered only when AuthenticationManagerResolver is
     * on the classpath.
     */
    @Bean
    @ConditionalOnClass(AuthenticationManagerResolver.class)
    public SecurityFilterChain filterChain(HttpSecurity http) throws Exception {
        // Customizer.withDefaults() applies Spring's default CORS handling. CSRF is disabled
        // further down, which fits stateless token requests.
        http.cors(Customizer.withDefaults())
                .authorizeHttpRequests(authorize -> authorize
                        .requestMatchers(AUTH_WHITELIST).permitAll()
                        .requestMatchers(HttpMethod.OPTIONS, "/**").permitAll()
                        .anyRequest().authenticated()
                )
                .csrf(csrf -> csrf.disable())
                .oauth2ResourceServer(oauth2 -> oauth2
                .jwt(jwt -> jwt.jwtAuthenticationConverter(resourceJwtAuthenticationConverter)));
        return http.build();
    }

}
