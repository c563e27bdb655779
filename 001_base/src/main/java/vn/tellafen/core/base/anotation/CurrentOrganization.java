/*
 * Runtime-retained marker for fields with no attributes; any effect comes from code that reads it
 * through reflection.
 */
package vn.tellafen.core.base.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CurrentOrganization {
}
