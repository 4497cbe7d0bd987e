/*
 * Marks methods as pure, with an optional flag and a text value. It is recorded in class files but
 * cannot be read by reflection. The pure flag defaults to false.
 */
package annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识方法为纯函数。
 *
 * <p>无副作用: 即方法调用过程中不改变系统的状态信息。
 * <p>确定性: 对于特定输入数据，该方法的执行结果也确定的。
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Pure {

    /**
     * 是否为纯函数。
     * @return 是纯函数，返回true，否则false。
     */
    boolean pure() default false;

    String value() default "";
}
