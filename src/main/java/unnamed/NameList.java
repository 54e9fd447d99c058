/*
 * Runtime-retained annotation that carries a list of names readable through reflection.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface NameList {

    String[] names();
}
