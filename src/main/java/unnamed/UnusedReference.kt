/*
 * Declares an empty class whose only constructor ignores its marker argument.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class RelativeRect(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?)
