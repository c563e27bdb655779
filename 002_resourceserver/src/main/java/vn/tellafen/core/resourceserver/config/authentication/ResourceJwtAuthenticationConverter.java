/*
 * Turns a validated JWT into the request's authentication, after refusing any token whose value is
 * in the token-black-list cache. The claims are copied and then overwritten from the request:
 * tenant from X-Tenant or, taking priority, the path segment after /basic/, and org, orgcode, sub
 * and scope from the matching headers. A rebuilt JWT with these claims is passed to the
 * authorities converter, so its scopes become authorities with no prefix.
 */
package vn.tellafen.core.resourceserver.config.authentication;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.core.convert.converter.Converter;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.security.oauth2.server.resource.InvalidBearerTokenException;
import org.springframework.security.oauth2.server.resource.authentication.JwtAuthenticationConverter;
import org.springframework.security.oauth2.server.resource.authentication.JwtAuthenticationToken;
import org.springframework.security.oauth2.server.resource.authentication.JwtGrantedAuthoritiesConverter;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class ResourceJwtAuthenticationConverter implements Converter<Jwt, JwtAuthenticationToken> {
    private final HttpServletRequest request;
    private final CacheManager octCoreCacheManager;

    public ResourceJwtAuthenticationConverter(HttpServletRequest request,
                                              @Qualifier("octCoreCacheManager") CacheManager octCoreCacheManager) {
        this.request = request;
        this.octCoreCacheManager = octCoreCacheManager;
    }

    @Override
    public JwtAuthenticationToken convert(Jwt jwt) {
        // Tokens put on the black list by POST /x-api/service/logout are refused.
        Cache blackList = octCoreCacheManager.getCache("token-black-list");
        // If getCache returns null, the check is skipped. The raw token string is the cache key,
        // and any non-null entry refuses the token.
        if (blackList != null && blackList.get(jwt.getTokenValue()) != null) {
            throw new InvalidBearerTokenException("Token has been logged out");
        }

        JwtAuthenticationConverter authConverter = new JwtAuthenticationConverter();
        JwtGrantedAuthoritiesConverter grantedAuthoritiesConverter = new JwtGrantedAuthoritiesConverter();
        // An empty prefix makes the scope read into the authority read, instead of the default
        // SCOPE_read.
        grantedAuthoritiesConverter.setAuthorityPrefix("");
        authConverter.setJwtGrantedAuthoritiesConverter(grantedAuthoritiesConverter);

        // The claims are copied because a Jwt's own claim map cannot be modified; the original
        // token stays untouched.
        Map<String, Object> claims = new HashMap<>(jwt.getClaims());
        String tenant = extractTenantFromUrl(request.getRequestURI());

        if (StringUtils.hasLength(request.getHeader("X-Tenant"))) {
            claims.put("tenant", request.getHeader("X-Tenant"));
        }

        // This is set after the X-Tenant header, so the path wins: for /basic/acme/users with
        // X-Tenant: beta, the claim is acme.
        if (StringUtils.hasLength(tenant)) {
            claims.put("tenant", tenant);
        }

        if (StringUtils.hasLength(request.getHeader("X-Organization"))) {
            claims.put("org", request.getHeader("X-Organization"));
        }

        if (StringUtils.hasLength(request.getHeader("X-Organization-Code"))) {
            claims.put("orgcode", request.getHeader("X-Organization-Code"));
        }

        if (StringUtils.hasLength(request.getHeader("X-User-Name"))) {
            // Replacing sub also changes the authentication name, because the two-argument
            // JwtAuthenticationToken takes its name from the subject.
            claims.put("sub", request.getHeader("X-User-Name"));
        }

        if (StringUtils.hasLength(request.getHeader("X-User-Authorities"))) {
            // The token's own scopes as the authorities converter reads them: none, a list or a
            // space-separated string.
            HashSet<String> userAuthority = new HashSet<>();
            grantedAuthoritiesConverter.convert(jwt).forEach(authority -> userAuthority.add(authority.getAuthority()));
            // The comma-separated names are merged with the token's scopes, and the set drops
            // duplicates: token scope read write plus header admin,read gives read, write and
            // admin.
            userAuthority.addAll(Arrays.asList(request.getHeader("X-User-Authorities").split(",")));
            claims.put("scope", userAuthority);
        }

        Jwt enhancedJwt = new Jwt(jwt.getTokenValue(), jwt.getIssuedAt(), jwt.getExpiresAt(), jwt.getHeaders(), claims);
        Collection<GrantedAuthority> authorities = authConverter.convert(enhancedJwt).getAuthorities();
        return new JwtAuthenticationToken(enhancedJwt, authorities);

    }

    /**
     * Returns the first path segment after the first /basic/, or null if the path has no /basic/.
     * For /basic/acme/users, the rest is acme/users and the result is acme. For /basic/ alone,
     * split yields one empty segment, and that empty result fails hasLength in convert, so no
     * tenant is set.
     */
    static String extractTenantFromUrl(String requestUri) {
        int basicIndex = requestUri.indexOf("/basic/");
        if (basicIndex != -1) {
            String remainingPath = requestUri.substring(basicIndex + "/basic/".length());
            String[] pathSegments = remainingPath.split("/");
            if (pathSegments.length > 0) {
                return pathSegments[0]; // The first segment after /basic/ should be the tenant
            }
        }
        return null;
    }

}
