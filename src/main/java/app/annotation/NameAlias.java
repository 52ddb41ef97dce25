package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention lets lookups read aliases by reflection; usable on fields and methods only.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})

/**
 * Name alias for a field or method
 */
public @interface NameAlias {
    /**
     * The primary alias name
     * @return Best alias tag for this code target.
     */
    String value();

    /**
     * Alternate names for this code target
     * @return Alternative tags.
     */
    String[] alternate() default {};
}
