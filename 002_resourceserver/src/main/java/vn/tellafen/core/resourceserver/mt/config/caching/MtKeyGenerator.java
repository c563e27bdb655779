/*
 * Builds Spring cache keys from the current tenant name, the invoked method's name and the
 * argument list, so that one tenant's cached results are kept apart from another's.
 */
package vn.tellafen.core.resourceserver.mt.config.caching;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.stereotype.Component;

import vn.tellafen.core.base.utils.SecurityUtils;

@Component("mtKeyGenerator")
public class MtKeyGenerator implements KeyGenerator {

    @Override
    public Object generate(Object target, Method method, Object... params) {
        String tenantName = SecurityUtils.getCurrentTenantName();
        String methodName = method.getName();
        // If the tenant is acme and the call is findById(5), the key is "acme_findById_[5]". The
        // target object is not part of the key, so same-named methods on different beans with
        // equal arguments share a key.
        return tenantName + "_" + methodName + "_" + Arrays.toString(params);
    }
}
