/*
 * For a Feign client interface, returns the first injected OctRequestInterceptor whose
 * applyForFeignClientClass value is a prefix of the interface's @FeignClient name. It returns null
 * if the interface lacks that annotation or nothing matches.
 */
package vn.tellafen.core.resourceserver.config.client;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class InterceptorProvider {
    private final List<OctRequestInterceptor> requestInterceptors;

    public OctRequestInterceptor getInterceptorOfClientType(Class<?> clazz) {
        return requestInterceptors.stream()
                .filter(interceptor -> findInterceptor(clazz, interceptor.applyForFeignClientClass()))
                .findFirst()
                .orElse(null);
    }

    public boolean findInterceptor(Class<?> clazz, String clientType) {
        if (clazz.isAnnotationPresent(FeignClient.class)) {
            FeignClient annotation = clazz.getAnnotation(FeignClient.class);
            // This is a prefix test, so a client named sync-request-users matches sync-request.
            return annotation.name().startsWith(clientType);
        }
        return false;
    }
}
