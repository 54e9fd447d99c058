/*
 * Declares a class whose only constructor takes a nullable DefaultConstructorMarker and ignores
 * it.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultConstructorStub2(marker: DefaultConstructorMarker?)
