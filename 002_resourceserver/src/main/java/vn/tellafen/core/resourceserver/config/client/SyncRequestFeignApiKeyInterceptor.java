/*
 * Adds the configured API key as an X-Api-Key header to requests from Feign clients whose name
 * starts with api-key-request.
 */
package vn.tellafen.core.resourceserver.config.client;

import feign.RequestTemplate;

import java.util.Collections;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SyncRequestFeignApiKeyInterceptor implements OctRequestInterceptor {
    /**
     * The default in the annotation is used when the property is unset.
     */
    @Value("${spring.security.api-key:<API_KEY>}")
    private String principalRequestValue;

    @Override
    public void apply(RequestTemplate template) {
        template.header("X-Api-Key", Collections.singleton(principalRequestValue));
    }

    @Override
    public String applyForFeignClientClass() {
        return "api-key-request";
    }

}
