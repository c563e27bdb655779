/*
 * Header-adding step for Feign requests, chosen by client-name prefix.
 */
package vn.tellafen.core.resourceserver.config.client;

import feign.RequestTemplate;

public interface OctRequestInterceptor {
    public void apply(RequestTemplate template);
    public String applyForFeignClientClass();
}
