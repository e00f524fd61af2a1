// Stands in for the renamed "never returns null" annotation of a nullness library
// (nullness.NeverNull; not served): a marker kept in the class files, no checks.
package nullness;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface NeverNull {
}
