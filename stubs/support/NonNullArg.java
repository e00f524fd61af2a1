// Stands in for the renamed non-null parameter annotation of an Android support library
// (support.NonNullArg; not served): a marker kept in the class files, no checks.
package support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface NonNullArg {
}
