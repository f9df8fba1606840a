/*
 * A runtime-visible class annotation carrying a path and a title, both defaulting to empty so
 * either may be omitted.
 */
package app.route;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RouteMeta {
    String path() default "";

    String title() default "";
}
