/*
 * Emptiness checks on collections that accept null and treat it as empty.
 */
package vn.tellafen.core.base.utils;

import java.util.Collection;

import org.springframework.lang.Nullable;

public class CollectionUtils {

    public static boolean isEmpty(@Nullable final Collection<?> coll) {
        return (coll == null || coll.isEmpty());
    }

    public static boolean isNotEmpty(@Nullable final Collection<?> coll) {
        return !isEmpty(coll);
    }
}
