package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

/** Empty class whose only constructor takes the synthetic marker. */
class DefaultConstructorStub(marker: DefaultConstructorMarker?)
