/*
 * Runtime-retained type annotation carrying one code string, readable by reflection; value has no
 * default, so each use must supply it.
 */
package vn.tellafen.core.base.anotation.security;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AuthorityFunctionCode {
    String value();
}
