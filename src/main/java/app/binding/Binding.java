/*
 * Runtime-visible annotation whose with() names a class, defaulting to Binder itself.
 */
package app.binding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Binding
{
    @SuppressWarnings("rawtypes")
    Class with() default Binder.class;
}
