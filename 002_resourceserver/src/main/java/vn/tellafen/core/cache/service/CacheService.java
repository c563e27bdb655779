package vn.tellafen.core.cache.service;

import java.util.Map;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.caffeine.CaffeineCache;
import org.springframework.stereotype.Service;

/**
 * Reads and empties the caches of the service's manager and of octCoreCacheManager.
 */
@Service
public class CacheService {

    private final CacheManager cacheManager;

    private final CacheManager octCoreCacheManager;

    public CacheService(CacheManager cacheManager, @Qualifier("octCoreCacheManager") CacheManager octCoreCacheManager) {
        this.cacheManager = cacheManager;
        this.octCoreCacheManager = octCoreCacheManager;
    }

    public void clearCacheByName(String cacheName) {
        Cache cache = findCache(cacheName);
        if (cache != null) {
            cache.clear();
        }
    }

    public void evictCacheByKey(String cacheName, String key) {
        Cache cache = findCache(cacheName);
        if (cache != null) {
            cache.evict(key);
        }
    }

    public Map<Object, Object> getAllServiceCacheData(String cacheName) {
        return getAllCacheData(cacheManager, cacheName);
    }

    public Map<Object, Object> getAllCoreCacheData(String cacheName) {
        return getAllCacheData(octCoreCacheManager, cacheName);
    }

    private Cache findCache(String cacheName) {
        Cache cache = cacheManager.getCache(cacheName);
        return cache != null ? cache : octCoreCacheManager.getCache(cacheName);
    }

    private Map<Object, Object> getAllCacheData(CacheManager manager, String cacheName) {
        Cache cache = manager.getCache(cacheName);
        if (cache instanceof CaffeineCache caffeineCache) {
            return caffeineCache.getNativeCache().asMap();
        }
        return null;
    }
}
