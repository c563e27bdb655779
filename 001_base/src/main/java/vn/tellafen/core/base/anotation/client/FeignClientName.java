/*
 * Runtime-retained type annotation holding one name string, readable by reflection; value has no
 * default, so every use must supply it.
 */
package vn.tellafen.core.base.anotation.client;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FeignClientName {
    String value();
}
