/*
 * Turns on Feign clients under vn.tellafen and wires their outgoing calls. One global interceptor
 * hands each request template to whatever OctRequestInterceptor the InterceptorProvider returns
 * for the client interface. The authorized client manager supports the authorization-code and
 * client-credentials grants. The client-credentials token request carries headers built from
 * SecurityUtils when the token is requested, so the token endpoint receives the current tenant,
 * organization and user along with the client's Basic credentials.
 */
package vn.tellafen.core.resourceserver.config.client;

import java.util.Collections;

import feign.RequestInterceptor;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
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

import vn.tellafen.core.base.utils.SecurityUtils;

@Configuration
@EnableFeignClients(basePackages = {"vn.tellafen"})
public class FeignOauth2Configuration {

    /**
     * Applies the OctRequestInterceptor that matches the Feign client's name, if any.
     */
    @Bean
    public RequestInterceptor octRequestInterceptor(InterceptorProvider interceptorProvider) {
        return template -> {
            // The key is the Feign client interface, so calls through OrganizationClient, for
            // example, get whatever interceptor the provider maps to that interface.
            OctRequestInterceptor interceptor = interceptorProvider.getInterceptorOfClientType(template.feignTarget().type());
            if (interceptor != null) {
                interceptor.apply(template);
            }
        };
    }

    @Bean
    public OAuth2AuthorizedClientManager authorizedClientManager(ClientRegistrationRepository clientRegistrationRepository, OAuth2AuthorizedClientRepository authorizedClientRepository) {
        // Calling the token response client bean method here goes through the @Configuration
        // proxy, so the provider shares the singleton bean rather than a new instance.
        OAuth2AuthorizedClientProvider authorizedClientProvider =
                OAuth2AuthorizedClientProviderBuilder.builder()
                        .authorizationCode()
                        .clientCredentials(builder -> builder.accessTokenResponseClient(clientCredentialsAccessTokenResponseClient()).build())
                        .build();
        DefaultOAuth2AuthorizedClientManager authorizedClientManager =
                new DefaultOAuth2AuthorizedClientManager(clientRegistrationRepository, authorizedClientRepository);
        // Only the grants built above are tried, so a client registration using any other grant
        // cannot be authorized by this manager.
        authorizedClientManager.setAuthorizedClientProvider(authorizedClientProvider);
        return authorizedClientManager;
    }

    @Bean
    public OAuth2AccessTokenResponseClient<OAuth2ClientCredentialsGrantRequest> clientCredentialsAccessTokenResponseClient() {
        OAuth2ClientCredentialsGrantRequestEntityConverter requestEntityConverter = new OAuth2ClientCredentialsGrantRequestEntityConverter();
        // Setting the headers converter replaces the default header set, which is why the Accept,
        // Content-Type and Basic auth headers are added again below.
        requestEntityConverter.setHeadersConverter(headersConverter());
        DefaultClientCredentialsTokenResponseClient accessTokenResponseClient = new DefaultClientCredentialsTokenResponseClient();
        accessTokenResponseClient.setRequestEntityConverter(requestEntityConverter);
        return accessTokenResponseClient;
    }

    private static <T extends AbstractOAuth2AuthorizationGrantRequest> Converter<T, HttpHeaders> headersConverter() {
        // The converter is generic in the grant request type and needs only the client
        // registration from the request.
        Converter<T, ClientRegistration> clientRegistrationConverter = request -> request.getClientRegistration();
        return clientRegistrationConverter.andThen(clientRegistration -> {
            HttpHeaders headers = new HttpHeaders();
            // The values are read from SecurityUtils each time a token is requested, so they
            // reflect whatever it reports at that moment.
            headers.add("X-Tenant", SecurityUtils.getCurrentTenantName());
            // A missing organization or organization code is sent as an empty header value rather
            // than being left out.
            headers.add("X-Organization", SecurityUtils.getCurrentOrganization()!=null ?SecurityUtils.getCurrentOrganization().toString():"");
            headers.add("X-Organization-Code", SecurityUtils.getCurrentOrganizationCode()!=null ? SecurityUtils.getCurrentOrganizationCode():"");
            headers.add("X-User-Name", SecurityUtils.getCurrentUsername());
            headers.add("X-User-Authorities", SecurityUtils.getStringAuthorities());
            headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON_UTF8));
            headers.setContentType(MediaType.valueOf("application/x-www-form-urlencoded;charset=UTF-8"));
            // Sends the id and secret as "Basic " followed by the Base64 of id:secret, the
            // client_secret_basic form of client authentication.
            headers.setBasicAuth(clientRegistration.getClientId(), clientRegistration.getClientSecret());
            return headers;
        });
    }
}
