/*
 * Prepares requests from Feign clients whose names start with sync-request. Each request gets a
 * bearer token obtained for the tellafen-resource-server registration, plus X-Tenant,
 * X-Organization, X-Organization-Code, X-User-Name and X-User-Authorities values read from
 * SecurityUtils. These are the same headers ResourceJwtAuthenticationConverter copies into claims.
 */
package vn.tellafen.core.resourceserver.config.client;

import feign.RequestTemplate;

import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpHeaders;
import org.springframework.security.oauth2.client.OAuth2AuthorizeRequest;
import org.springframework.security.oauth2.client.OAuth2AuthorizedClientManager;
import org.springframework.security.oauth2.core.OAuth2AccessToken;
import org.springframework.stereotype.Component;

import vn.tellafen.core.base.utils.SecurityUtils;

@Component
@RequiredArgsConstructor
public class SyncRequestFeignOauth2Interceptor implements OctRequestInterceptor {

    private final OAuth2AuthorizedClientManager authorizedClientManager;

    @Override
    public void apply(RequestTemplate template) {
        template.header(HttpHeaders.AUTHORIZATION, "Bearer " + getAccessToken().getTokenValue());
        template.header("X-Tenant", SecurityUtils.getCurrentTenantName());
        // A null organization or organization code becomes an empty string. An empty value fails
        // hasLength in the converter, which then keeps the token's own claim.
        template.header("X-Organization", SecurityUtils.getCurrentOrganization() != null ? SecurityUtils.getCurrentOrganization().toString(): "");
        template.header("X-Organization-Code", SecurityUtils.getCurrentOrganizationCode() != null ? SecurityUtils.getCurrentOrganizationCode(): "");
        template.header("X-User-Name", SecurityUtils.getCurrentUsername());
        template.header("X-User-Authorities", SecurityUtils.getStringAuthorities());
    }

    private OAuth2AccessToken getAccessToken() {
        OAuth2AuthorizeRequest request = OAuth2AuthorizeRequest
                .withClientRegistrationId("tellafen-resource-server")
                .principal("client-id")
                .build();

        // authorize returns null when no provider can obtain a token, and requireNonNull turns
        // that into a NullPointerException before any header is set.
        return Objects.requireNonNull(authorizedClientManager.authorize(request)).getAccessToken();
    }

    @Override
    public String applyForFeignClientClass() {
        return "sync-request";
    }
}
