package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a Java value class whose JSON form is read by a serializer written for it (DwollaFeeDtoSerializer). */
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializableModel {
}
