/*
 * Administrative endpoints under /x-api/cache. They clear a named cache, evict one key and read a
 * cache's full contents, each delegating to CacheService. The two reads differ only in which
 * CacheService method they call, and both turn a null result into a not-found OctResponse.
 */
package vn.tellafen.core.resourceserver.rest;

import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import vn.tellafen.core.base.response.OctResponse;
import vn.tellafen.core.cache.service.CacheService;

@RestController
@RequestMapping("/x-api/cache")
public class CacheController {

    private final CacheService cacheService;

    public CacheController(CacheService cacheService) {
        this.cacheService = cacheService;
    }

    /**
     * Always replies 200 with a text message. Whether the name exists is left to CacheService.
     */
    @DeleteMapping("/clear/{cacheName}")
    public ResponseEntity<String> clearCache(@PathVariable String cacheName) {
        cacheService.clearCacheByName(cacheName);
        return ResponseEntity.ok("Cache cleared for: " + cacheName);
    }

    /**
     * The key arrives as a String path segment, so entries stored under non-String keys are
     * matched only if CacheService converts the key.
     */
    @DeleteMapping("/evict/{cacheName}/{key}")
    public ResponseEntity<String> evictCache(@PathVariable String cacheName, @PathVariable String key) {
        cacheService.evictCacheByKey(cacheName, key);
        return ResponseEntity.ok("Cache evicted for key: " + key + " in cache: " + cacheName);
    }

    /**
     * Reads through getAllServiceCacheData. The /core variant below uses getAllCoreCacheData.
     */
    @GetMapping("/{cacheName}")
    public OctResponse<Map<Object, Object>> getAllCacheData(@PathVariable String cacheName) {
        Map<Object, Object> cacheData = cacheService.getAllServiceCacheData(cacheName);
        if (cacheData != null) {
            return OctResponse.build(cacheData);
        }
        // The 404 is placed inside the OctResponse via build(int, data); nothing in this method
        // sets the HTTP status of the response itself.
        return OctResponse.build(HttpStatus.NOT_FOUND.value(), null);
    }

    @GetMapping("/core/{cacheName}")
    public OctResponse<Map<Object, Object>> getAllCoreCacheData(@PathVariable String cacheName) {
        Map<Object, Object> cacheData = cacheService.getAllCoreCacheData(cacheName);
        if (cacheData != null) {
            return OctResponse.build(cacheData);
        }
        return OctResponse.build(HttpStatus.NOT_FOUND.value(), null);
    }
}
