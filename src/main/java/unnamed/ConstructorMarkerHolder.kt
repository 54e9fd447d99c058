/*
 * Declares a class whose constructor accepts a nullable marker without storing it.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorMarkerHolder(
    marker: DefaultConstructorMarker?,
)
