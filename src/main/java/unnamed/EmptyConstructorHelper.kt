/*
 * Its only constructor takes a nullable DefaultConstructorMarker, and the class keeps no state.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class EmptyConstructorHelper(marker: DefaultConstructorMarker?)
