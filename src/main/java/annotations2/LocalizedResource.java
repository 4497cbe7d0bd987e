/*
 * Marks parameters, local variables and fields as localized resources and names their resource
 * bundle. It is kept in class files but cannot be read by reflection at runtime.
 */
package annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识字段为本地化资源。
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({
        ElementType.PARAMETER,
        ElementType.LOCAL_VARIABLE,
        ElementType.FIELD,
})
public @interface LocalizedResource {

    String resourceBundle();
}
