// Stands in for the renamed "may be null" parameter annotation of a nullness library
// (nullness.MaybeNull; not served): a marker kept in the class files, no checks.
package nullness;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface MaybeNull {
}
