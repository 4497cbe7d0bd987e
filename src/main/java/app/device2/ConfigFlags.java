/*
 * Source-only meta-annotation for annotation types, carrying a list of int ids and two boolean
 * switches that default to false.
 */
package app.device2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(value = ElementType.ANNOTATION_TYPE)
public @interface ConfigFlags {
    int[] ids() default {};

    boolean enabled() default false;

    boolean cached() default false;
}
