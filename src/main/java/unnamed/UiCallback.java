/*
 * Marker type combining UiCallbackBase with a one-argument Kotlin function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface UiCallback extends UiCallbackBase, Function1 {
}
