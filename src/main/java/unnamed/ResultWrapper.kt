package unnamed

/**
 * A piece of styled text with its size settings: [sizeType] (Int.MIN_VALUE when unset) and [size]
 * (-Float.MAX_VALUE when unset); [textCache] holds what was built from [text] and is dropped when
 * the text is replaced.
 */
class ResultWrapper(var text: CharSequence?) {
    var sizeType: Int = Int.MIN_VALUE
    var size: Float = -Float.MAX_VALUE
    var textCache: Any? = null
}
