/*
 * Supplies an OAuth2 authorized-client manager for outbound calls that can run the
 * authorization-code and client-credentials flows. For client credentials, the token request is
 * built with its own headers: they always send the registration's client id and secret as HTTP
 * Basic, ask for JSON and declare a form-encoded body. The manager looks up and saves authorized
 * clients through the given registration and authorized-client repositories.
 */
package vn.tellafen.core.resourceserver.config.client;

import java.util.Collections;

import org.springframework.context.annotation.Bean;
import org.springframework.core.convert.converter.Converter;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.security.oauth2.client.OAuth2AuthorizedClientManager;
import org.springframework.security.oauth2.client.OAuth2AuthorizedClientProvider;
import org.springframework.security.oauth2.client.OAuth2AuthorizedClientProviderBuilder;
import org.springframework.security.oauth2.client.endpoint.AbstractOAuth2AuthorizationGrantRequest;
import org.springframework.security.oauth2.client.endpoint.DefaultClientCredentialsTokenResponseClient;
import org.springframework.security.oauth2.client.endpoint.OAuth2AccessTokenResponseClient;
import org.springframework.security.oauth2.client.endpoint.OAuth2ClientCredentialsGrantRequest;
import org.springframework.security.oauth2.client.endpoint.OAuth2ClientCredentialsGrantRequestEntityConverter;
import org.springframework.security.oauth2.client.registration.ClientRegistration;
import org.springframework.security.oauth2.client.registration.ClientRegistrationRepository;
import org.springframework.security.oauth2.client.web.DefaultOAuth2AuthorizedClientManager;
import org.springframework.security.oauth2.client.web.OAuth2AuthorizedClientRepository;

/**
 * Per-client Feign configuration only (the clients' configuration attribute); FeignOauth2Configuration
 * is the registered one.
 */
public class FeignConfiguration {
    @Bean
    public OAuth2AuthorizedClientManager authorizedClientManager(
            ClientRegistrationRepository clientRegistrationRepository,
            OAuth2AuthorizedClientRepository authorizedClientRepository) {

        // The delegating provider tries each flow in the order added, and the first one able to
        // act for the registration's grant type obtains the token.
        OAuth2AuthorizedClientProvider authorizedClientProvider =
                OAuth2AuthorizedClientProviderBuilder.builder()
                        .authorizationCode()
                        .clientCredentials(builder -> {
                            // This class has no @Configuration, so this direct call runs the
                            // method body and builds a new response client rather than returning
                            // the container's bean.
                            builder.accessTokenResponseClient(clientCredentialsAccessTokenResponseClient()).build();
                        })
                        .build();

        DefaultOAuth2AuthorizedClientManager authorizedClientManager =
                new DefaultOAuth2AuthorizedClientManager(
                        clientRegistrationRepository, authorizedClientRepository);

        authorizedClientManager.setAuthorizedClientProvider(authorizedClientProvider);

        return authorizedClientManager;
    }


    @Bean
    public OAuth2AccessTokenResponseClient<OAuth2ClientCredentialsGrantRequest>
    clientCredentialsAccessTokenResponseClient() {
        OAuth2ClientCredentialsGrantRequestEntityConverter requestEntityConverter =
                new OAuth2ClientCredentialsGrantRequestEntityConverter();
        // This replaces the converter's default headers entirely, so only the headers built below
        // are sent with the token request.
        requestEntityConverter.setHeadersConverter(headersConverter());

        DefaultClientCredentialsTokenResponseClient accessTokenResponseClient =
                new DefaultClientCredentialsTokenResponseClient();
        accessTokenResponseClient.setRequestEntityConverter(requestEntityConverter);
        return accessTokenResponseClient;
    }

    /**
     * Composes two steps: take the ClientRegistration from the grant request, then build fresh
     * headers from it, so each token request gets its own HttpHeaders object.
     */
    private static <T extends AbstractOAuth2AuthorizationGrantRequest> Converter<T, HttpHeaders> headersConverter() {
        return ((Converter<T, ClientRegistration>) grantRequest ->
                grantRequest.getClientRegistration())
                .andThen(clientRegistration -> {
                    HttpHeaders headers = new HttpHeaders();
                    headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON_UTF8));
                    headers.setContentType(MediaType.valueOf("application/x-www-form-urlencoded;charset=UTF-8"));
                    // The id and secret are sent as Basic credentials whatever client
                    // authentication method the registration declares. A null id or secret makes
                    // setBasicAuth throw.
                    headers.setBasicAuth(
                            clientRegistration.getClientId(),
                            clientRegistration.getClientSecret());
                    return headers;
                });
    }


}
