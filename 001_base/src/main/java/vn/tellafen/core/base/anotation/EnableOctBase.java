/*
 * Runtime-retained, documented marker for classes and other types; it has no attributes and no
 * behaviour of its own.
 */
package vn.tellafen.core.base.anotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface EnableOctBase {
}
