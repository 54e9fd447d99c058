/*
 * Immutable record of a rectangle's four edges, read from a Rect at construction. It provides
 * value equality, hashing and a toRect that builds a new Rect.
 */
package unnamed

import android.graphics.Rect

public class WindowBounds(rect: Rect) {
    public val left: Int = rect.left
    public val top: Int = rect.top
    public val right: Int = rect.right
    public val bottom: Int = rect.bottom

    public fun toRect(): Rect {
        return Rect(left, top, right, bottom)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass never equals a WindowBounds.
        if (other?.javaClass != javaClass) return false

        other as WindowBounds
        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        return bottom == other.bottom
    }

    /**
     * Hash uses the 31 multiplier over left, top, right and bottom in that order, the same fields
     * that equals compares.
     */
    override fun hashCode(): Int = (((left * 31 + top) * 31) + right) * 31 + bottom

    override fun toString(): String {
        return "${javaClass.simpleName} { [$left,$top,$right,$bottom] }"
    }
}
