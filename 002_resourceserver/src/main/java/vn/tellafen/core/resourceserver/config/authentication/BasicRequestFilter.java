package vn.tellafen.core.resourceserver.config.authentication;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletRequestWrapper;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.security.oauth2.client.registration.ClientRegistrationRepository;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClient;
import org.springframework.web.client.RestClientException;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Exchanges HTTP Basic client credentials for an access token (client-credentials grant at the
 * token URI of registration tellafen-resource-server) and passes the request on as Bearer.
 */
@Component
@RequiredArgsConstructor
public class BasicRequestFilter extends OncePerRequestFilter {

    private static final String BASIC_PREFIX = "Basic ";

    private final ClientRegistrationRepository clientRegistrationRepository;

    private final RestClient restClient = RestClient.create();

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
            throws ServletException, IOException {
        String authorization = request.getHeader(HttpHeaders.AUTHORIZATION);
        if (authorization == null || !authorization.regionMatches(true, 0, BASIC_PREFIX, 0, BASIC_PREFIX.length())) {
            filterChain.doFilter(request, response);
            return;
        }
        String token;
        try {
            token = getAccessToken(authorization, ResourceJwtAuthenticationConverter.extractTenantFromUrl(request.getRequestURI()));
        } catch (RestClientException e) {
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        }
        filterChain.doFilter(new BearerRequest(request, "Bearer " + token), response);
    }

    private String getAccessToken(String authorization, String tenant) {
        String tokenUri = clientRegistrationRepository.findByRegistrationId("tellafen-resource-server")
                .getProviderDetails().getTokenUri();
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("grant_type", "client_credentials");
        Map<?, ?> body = restClient.post().uri(tokenUri)
                .header(HttpHeaders.AUTHORIZATION, authorization)
                .header("X-Tenant", tenant == null ? "" : tenant)
                .contentType(MediaType.APPLICATION_FORM_URLENCODED)
                .body(form)
                .retrieve()
                .body(Map.class);
        if (body == null || body.get("access_token") == null) {
            throw new RestClientException("No access token in the token response");
        }
        return body.get("access_token").toString();
    }

    private static final class BearerRequest extends HttpServletRequestWrapper {
        private final String authorization;

        BearerRequest(HttpServletRequest request, String authorization) {
            super(request);
            this.authorization = authorization;
        }

        @Override
        public String getHeader(String name) {
            return HttpHeaders.AUTHORIZATION.equalsIgnoreCase(name) ? authorization : super.getHeader(name);
        }

        @Override
        public Enumeration<String> getHeaders(String name) {
            return HttpHeaders.AUTHORIZATION.equalsIgnoreCase(name)
                    ? Collections.enumeration(Collections.singletonList(authorization)) : super.getHeaders(name);
        }
    }
}
