package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.SerializationException

/** The failure of a polymorphic (de)serialization that finds no serializer for a subclass. */
object PolymorphicErrors {
    fun throwNotRegistered(baseClass: KClass<*>, subClassName: String?): Nothing {
        val scope = "in the polymorphic scope of '${baseClass.simpleName}'"
        throw SerializationException(
            if (subClassName == null) {
                "Class discriminator was missing and no default serializers were registered $scope."
            } else {
                "Serializer for subclass '$subClassName' is not found $scope."
            }
        )
    }
}
