/*
 * Adds tokens to the "token-black-list" cache of the octCoreCacheManager on POST
 * /x-api/service/logout. Each non-null token is stored with the value true.
 */
package vn.tellafen.core.resourceserver.rest;

import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/x-api/service")
public class ServiceAppController {

    private final CacheManager cacheManager;

    @PostMapping("/logout")
    public void addBlacklistToken(@RequestBody List<String> tokens) {
        // Resolved on every call. If the cache manager has no cache by this name, the request
        // returns without storing anything or reporting an error.
        Cache cache = cacheManager.getCache("token-black-list");
        if (cache != null) {
            tokens.forEach(t -> {
                // Null list elements are skipped. An empty list stores nothing.
                if (t != null) {
                    cache.put(t, true);
                }
            });
        }
    }


    public ServiceAppController(@Qualifier("octCoreCacheManager") CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }
}
