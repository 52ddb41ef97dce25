package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention keeps the binding readable by reflection; TYPE and FIELD targets allow it on
 * classes and fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})

/**
 * Binds the annotated type or field to another class.
 */
public @interface ClassBinding {
    /**
     * Bound class.
     * @return Class bound to the annotated element.
     */
    Class<?> value();

    /**
     * Set if null will behave as a normal value.
     * @return defaults to true
     */
    boolean nullSafe() default true;
}
