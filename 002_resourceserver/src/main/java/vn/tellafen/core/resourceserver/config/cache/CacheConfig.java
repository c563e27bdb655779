/*
 * Sets up two Caffeine cache managers: a primary one that @Cacheable uses unless another manager
 * is named, and one for the core's own caches.
 */
package vn.tellafen.core.resourceserver.config.cache;

import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.concurrent.TimeUnit;

import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.caffeine.CaffeineCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

@Configuration
@EnableCaching
public class CacheConfig {

    @Bean
    @Primary
    public CacheManager cacheManager() {
        // Naming the caches fixes the set, so a lookup for any other name finds no cache here.
        CaffeineCacheManager cacheManager = new CaffeineCacheManager("admin", "term");
        // An entry written at 0 s is reloaded on its first use after 300 s.
        cacheManager.setCaffeine(Caffeine.newBuilder()
                .expireAfterWrite(300, TimeUnit.SECONDS));
        return cacheManager;
    }

    /**
     * The core's own caches: logged-out tokens and the tenants of this service.
     */
    @Bean
    public CacheManager octCoreCacheManager() {
        // With no builder set, entries here never expire by time.
        return new CaffeineCacheManager("token-black-list", "multiple-tenancy");
    }
}
