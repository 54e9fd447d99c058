/*
 * Collects unrelated static helpers in the companion of an abstract decoder base class. Several
 * groups work on their own. Float pairs are stored as the two 32-bit halves of a Long, read by
 * getOffsetX and getOffsetY and rebuilt through zi1.a. A byte-option trie is set up by
 * buildOptionTrie and filled in by the recursive buildTrieRecurse. Other helpers bind payment and
 * card-entry views, navigate back to the welcome screen, convert 0-based codes, read font metadata
 * and decode a serialized Uri list, while the one instance method, decode, checks the input buffer
 * before passing it to the subclass's decodeWithBuffer.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.system.Os
import android.text.SpannableString
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.transition.Visibility
import com.apachat.swipereveallayout.core.SwipeLayout
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import io.primer.android.components.ui.assets.PrimerHeadlessUniversalCheckoutAssetsManager
import io.primer.android.components.ui.assets.PrimerPaymentMethodAsset
import io.primer.android.components.ui.assets.PrimerPaymentMethodResource
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer

/**
 * Subclasses implement only decodeWithBuffer; every other member sits in the companion and is
 * called statically.
 */
@Suppress("NOTHING_TO_INLINE")
abstract class GeneralHelpers {
    companion object {
        @JvmField
        var cachedReference: WeakReference<*>? = null
        const val NO_VALUE = 0
        @JvmField
        var reflectedField: Field? = null
        @JvmField
        var reflectedFieldLookedUp = false
        @JvmField
        var reflectedClass: Class<*>? = null
        @JvmField
        var reflectedClassLookedUp = false
        @JvmField
        var secondaryField: Field? = null
        @JvmField
        var secondaryFieldLookedUp = false
        @JvmField
        var tertiaryField: Field? = null
        @JvmField
        var tertiaryFieldLookedUp = false
        const val EMPTY_VALUE = 0

        /**
         * Navigates to the welcome screen, then pops every destination of the graph except the games
         * screen and the current destination.
         */
        @JvmStatic
        fun returnToWelcome(qc: androidx.navigation.NavController, id: Int?) {
            // When id is non-null the call proceeds only if it equals the id read from
            // b.h()?.e?.b, so a request made from another destination is ignored; a null id skips
            // this guard.
            val b = qc
            if (id != null && b.currentBackStackEntry?.destination?.id != id) {
                return
            }
            qc.navigate(R.id.action_global_welcome, androidx.core.os.bundleOf(), null)
            // The id is read after the welcome navigation, so currentId is the destination that
            // action reached, and it is kept along with the games screen.
            val jc = b.currentBackStackEntry ?: return
            val currentId = jc.destination.id
            // flattenIds includes ids from nested graphs, so those destinations are visited too;
            // after each step the current id is checked again and b.n(currentId, false) runs
            // whenever it has changed.
            flattenIds(b.graph).filter { it != R.id.gamesFragment && it != currentId }.forEach {
                b.clearBackStack(it)
                if (b.currentBackStackEntry?.destination?.id != currentId) {
                    b.popBackStack(currentId, false)
                }
            }
        }

        /**
         * Builds the lookup trie for [options]; each option's value is its index in [options].
         */
        @JvmStatic
        fun buildOptionTrie(vararg options: okio.ByteString): ByteOptions {
            // With no options the trie is just the two ints 0 and -1, the same header shape a node
            // writes: zero edges and -1 for no value ending here.
            if (options.isEmpty()) {
                return ByteOptions(arrayOf(), intArrayOf(0, -1))
            }
            val optionsList = ArrayList<okio.ByteString>(options.asList())
            // Sorting puts options that share a prefix into adjacent runs, which both the pruning
            // loop and buildTrieRecurse rely on.
            optionsList.sort()
            val values = ArrayList<Int>(optionsList.size)
            for (ignored in 0 until optionsList.size) {
                values += -1
            }
            // binarySearch on the sorted copy finds each option's slot, so values[k] holds the
            // caller's index of the option at sorted position k; for example options ("b", "a")
            // sort to ["a", "b"] with values [1, 0].
            for ((callerIndex, option) in options.withIndex()) {
                val index = optionsList.binarySearch(option)
                values[index] = callerIndex
            }
            // Only index 0 is checked, relying on the sort placing a zero-length option first.
            require(optionsList[0].size > 0) { "the empty byte string is not a supported option" }

            // Drop options that are unreachable because a shorter prefix option was given earlier.
            var a = 0
            while (a < optionsList.size) {
                val prefix = optionsList[a]
                var b = a + 1
                while (b < optionsList.size) {
                    val option = optionsList[b]
                    // Options starting with prefix follow it contiguously in sorted order, so the
                    // inner scan stops at the first one that does not.
                    if (!option.rangeEquals(0, prefix, 0, prefix.size)) {
                        break
                    }
                    // An option that matches its prefix and has the same length is the same
                    // option, so passing one twice fails here.
                    require(option.size != prefix.size) { "duplicate option: $option" }
                    // Example: options passed as ("a", "ab") give values [0, 1]; "ab" came after
                    // its prefix "a", so it is removed. Passed as ("ab", "a") they give [1, 0] and
                    // both stay.
                    if (values[b] > values[a]) {
                        optionsList.removeAt(b)
                        values.removeAt(b)
                    } else {
                        b++
                    }
                }
                a++
            }

            // The recursion writes the whole trie into bytes, starting at node offset 0.
            val bytes = okio.Buffer()
            buildTrieRecurse(
                0L,
                bytes,
                0,
                optionsList,
                0,
                optionsList.size,
                values
            )
            // bytes.e / 4 decides how many ints are read back with readInt into the array given to
            // hl3.
            val trieBytes0 = (bytes.size / 4L).toInt()
            val trieBytes = IntArray(trieBytes0)
            for (j in trieBytes.indices) {
                trieBytes[j] = bytes.readInt()
            }
            // The caller's unsorted options are kept, because the stored values are indexes into
            // that order.
            return ByteOptions(arrayOf(*options), trieBytes)
        }

        /**
         * Builds a node for the [options] range starting at index [beginIndex], inclusive, and ending at
         * index [endIndex], exclusive.
         */
        @JvmStatic
        fun buildTrieRecurse(
            nodeOffset: Long,
            node: okio.Buffer,
            optionChars: Int,
            options: ArrayList<okio.ByteString>,
            beginIndex: Int,
            endIndex: Int,
            values: ArrayList<Int>
        ) {
            // Preconditions: the range is non-empty, and no option is shorter than the optionChars
            // bytes already consumed by parent nodes.
            require(beginIndex < endIndex)
            for (i in beginIndex until endIndex) {
                require(options[i].size >= optionChars)
            }

            var fromIndex = beginIndex
            var prefix = options[fromIndex]
            val suffix = options[endIndex - 1]
            val current: Int
            // Sorting puts an option that ends exactly at this depth first in its range, so only
            // fromIndex needs checking.
            if (optionChars == prefix.size) {
                // This option ends at this node; its value becomes the node's own value.
                current = values[fromIndex]
                fromIndex++
                prefix = options[fromIndex]
            } else {
                current = -1
            }

            // If the first and last options differ at this byte, the range splits into several
            // branches and a select node is written; otherwise every option shares the next byte
            // and the scan node further down is used.
            if (prefix[optionChars] != suffix[optionChars]) {
                // Count the number of edges for this node.
                var edgeCount = 1
                // Counts runs of equal bytes; for sorted ["ab", "ac", "ad"] at depth 1 this gives
                // 3.
                for (i in fromIndex + 1 until endIndex) {
                    if (options[i - 1][optionChars] != options[i][optionChars]) edgeCount++
                }

                // A select node takes 2 header ints, edgeCount byte ints and edgeCount target
                // ints, so its children start right after it: with node.e / 4 and nodeOffset both
                // 0 and 3 edges, childNodesOffset is 0 + 0 + 2 + 6 = 8.
                val childNodesOffset = node.size / 4L + nodeOffset + 2L + edgeCount * 2
                node.writeInt(edgeCount)
                node.writeInt(current)
                for (i in fromIndex until endIndex) {
                    val rangeByte = options[i][optionChars]
                    if (i == fromIndex || rangeByte != options[i - 1][optionChars]) {
                        // Bytes are masked to 0..255, so an edge byte is never negative the way
                        // child references are.
                        node.writeInt(rangeByte.toInt() and 0xff)
                    }
                }

                val childNodes = okio.Buffer()
                var rangeStart = fromIndex
                while (rangeStart < endIndex) {
                    val rangeByte = options[rangeStart][optionChars]
                    var rangeEnd = endIndex
                    for (i in rangeStart + 1 until endIndex) {
                        if (rangeByte != options[i][optionChars]) {
                            rangeEnd = i
                            break
                        }
                    }
                    // A run of a single option that ends right after this byte stores its value
                    // inline; otherwise a child node holds the rest.
                    if (rangeStart + 1 == rangeEnd && optionChars + 1 == options[rangeStart].size) {
                        // The option ends right after this byte: store its value directly.
                        node.writeInt(values[rangeStart])
                    } else {
                        // Negative values point to a child node.
                        node.writeInt(-1 * (childNodes.size / 4L + childNodesOffset).toInt())
                        // The child is written into childNodes, whose positions are shifted by
                        // childNodesOffset, so the negated number is the child's position in the
                        // final int array.
                        buildTrieRecurse(
                            childNodesOffset,
                            childNodes,
                            optionChars + 1,
                            options,
                            rangeStart,
                            rangeEnd,
                            values
                        )
                    }
                    rangeStart = rangeEnd
                }
                // Children are appended after all of this node's edges, which matches the offset
                // computed above.
                node.writeAll(childNodes)
                return
            }

            // All options in this range share a prefix. Collapse it into a single edge.
            val prefixLimit = minOf(prefix.size, suffix.size)
            // The shared run is counted from optionChars up to the shorter of the first and last
            // options; because the range is sorted, agreement between those two means every option
            // in between agrees. Example: ["abc", "abd"] at depth 0 give prefixLength 2.
            var prefixLength = 0
            var i = optionChars
            while (i < prefixLimit && prefix[i] == suffix[i]) {
                prefixLength++
                i++
            }

            // A scan node takes 2 header ints, prefixLength byte ints and one target: for
            // prefixLength 2 at offset 0 that is 0 + 0 + 2 + 2 + 1 = 5.
            val childNodesOffset = node.size / 4L + nodeOffset + 2L + prefixLength + 1L
            // The negative length marks a scan node, as opposed to the positive edge count of a
            // select node.
            node.writeInt(-prefixLength)
            node.writeInt(current)
            val prefixEnd = optionChars + prefixLength
            for (j in optionChars until prefixEnd) {
                node.writeInt(prefix[j].toInt() and 0xff)
            }
            // With one option left, the shared run must reach exactly to its end, so its value
            // becomes the single target.
            if (fromIndex + 1 == endIndex) {
                check(prefixEnd == options[fromIndex].size)
                node.writeInt(values[fromIndex])
                return
            }
            val childNodes = okio.Buffer()
            node.writeInt(-1 * (childNodes.size / 4L + childNodesOffset).toInt())
            buildTrieRecurse(
                childNodesOffset,
                childNodes,
                prefixEnd,
                options,
                fromIndex,
                endIndex,
                values
            )
            node.writeAll(childNodes)
        }

        @JvmStatic
        fun emptyPreferences(): androidx.datastore.preferences.core.Preferences {
            return androidx.datastore.preferences.core.emptyPreferences()
        }

        @JvmStatic
        fun dotProduct(l1: Long, l2: Long): Float {
            // Example: (1, 2) and (3, 4) give 1*3 + 2*4 = 11.
            return (getOffsetX(l1) * getOffsetX(l2) + getOffsetY(l1) * getOffsetY(l2))
        }

        @JvmStatic
        fun rewardIconFor(uu: RedeemRewardType): Int {
            // Maps by ordinal, so reordering the RedeemRewardType constants changes which icon
            // each gets; ordinals 2 to 4 share the gift icon.
            return when (uu.ordinal) {
                0 -> R.drawable.ic_rewards_redeem_draw
                1 -> R.drawable.ic_rewards_redeem_scratcher
                2, 3, 4 -> R.drawable.ic_rewards_redeem_gift
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun applyClickableSpan(
            view: TextView,
            string: SpannableString,
            s1: String,
            s2: String,
            color: Int,
            typeface: Typeface?,
            function: () -> Unit
        ) {
            val context: Context = view.context
            // c1 is the start index returned by NavHelper.addClickableSpan; the typeface span
            // covers s2.length characters from there and is skipped when c1 is negative or no
            // typeface is given.
            val c1 = NavHelper.addClickableSpan(string, context, s1, s2, function, color)

            if (c1 >= 0 && typeface != null) {
                string.setSpan(CustomTypefaceSpan(typeface), c1, c1 + s2.length, 0x21)
            }
        }

        @JvmStatic
        fun mapEnumCode(mode: Int): Int {
            // Codes 0 to 5 from MessageBuilder2.toCode pass through unchanged; any other code goes
            // to FailureHelper.fail, and if that returns, the result is 0.
            return when (MessageBuilder2.toCode(mode)) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> {
                    FailureHelper.fail(StringUtils.nameOf(mode))
                    return 0
                }
            }
        }

        @JvmStatic
        fun attachSwipeToPaymentMethod(view: View, layout: SwipeLayout, layout1: LinearLayout) {
            // The tag on view makes the wiring run only once per view, so repeated calls do not
            // add a second layout-change listener; the guard is keyed on view, not on layout.
            if (view.getTag(R.id.payment_method_swipe_attached) != null) return
            view.setTag(R.id.payment_method_swipe_attached, true)

            val strokeWidth = layout.resources.getDimension(R.dimen.payment_method_saved_border_width)
            val radius = layout.resources.getDimension(R.dimen.payment_method_saved_inner_radius)
            // clipToOutline makes layout clip its content to the shape from
            // SavedMethodOutlineProvider, which is built from the border width and inner radius
            // dimensions.
            layout.clipToOutline = true
            layout.outlineProvider = SavedMethodOutlineProvider(strokeWidth, radius)
            layout.addOnLayoutChangeListener(SavedMethodLayoutListener())
            layout.setSwipeListener(jx1(19))
            layout1.setOnTouchListener(cv(layout, 2))
        }

        @JvmStatic
        fun normalizeOffset(l: Long): Long {
            val x = getOffsetX(l)
            val y = getOffsetY(l)
            // Example: (3, 4) has length 5 and normalizes to (0.6, 0.8). A zero vector fails the
            // require, and so does one with NaN components, since NaN > 0 is false.
            val a = Math.sqrt((y * y + x * x).toDouble()).toFloat()
            require(a > 0.0f) { "Can't get the direction of a 0-length vector" }
            return divideOffset(l, a)
        }

        @JvmStatic
        fun isClosedSegment(`object`: Any?): Boolean {
            // Compares by identity with ds.d_2; asSegment casts anything else to zo4, so a value
            // that is neither fails the cast.
            return `object` === ds.d_2
        }

        @JvmStatic
        fun asSegment(`object`: Any?): zo4 {
            if (`object` !== ds.d_2) {
                return `object` as zo4
            }
            error("Does not contain segment")
        }

        @JvmStatic
        fun defaultCreationExtras(owner: androidx.lifecycle.ViewModelStoreOwner): androidx.lifecycle.viewmodel.CreationExtras {
            // Owners of type c02 supply their own extras; every other owner gets cm0.b.
            return if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                androidx.lifecycle.viewmodel.CreationExtras.Empty
            }
        }

        @JvmStatic
        fun transformOffset(l: Long, pn: pn2): Long {
            val f1 = getOffsetX(l)
            val f2 = getOffsetY(l)
            // Precondition: pn.e is a FloatArray with at least two slots and pn.i is a Matrix. The
            // array is reused, so every call sharing pn overwrites its first two slots.
            val fArray = pn.e as FloatArray
            fArray[0] = f1
            fArray[1] = f2

            val background = pn.i as Matrix
            // mapPoints transforms the pair in place, so fArray then holds the mapped x and y.
            background.mapPoints(fArray)
            val mapped = packOffset(fArray[0], fArray[1])
            return packOffset(
                Float.fromBits((mapped shr 32).toInt()),
                Float.fromBits((mapped and 0xffffffffL).toInt())
            )
        }

        /** Collects the ids of all destinations in [nc], nested graphs included. */
        @JvmStatic
        fun flattenIds(nc: androidx.navigation.NavGraph): ArrayList<Int> {
            val result = ArrayList<Int>()
            val it = nc.iterator()
            while (it.hasNext()) {
                val jc = it.next()
                val children: List<Int> =
                    if (jc is androidx.navigation.NavGraph) {
                        // A nested graph contributes its children's ids first and its own id last;
                        // a plain destination contributes only its own id.
                        flattenIds(jc) + jc.id
                    } else {
                        listOf(jc.id)
                    }
                result.addAll(children)
            }
            return result
        }

        @JvmStatic
        fun bindPaymentMethodButton(ex: PromotionsNotifier, zf: ItemWrapper, function: (Any?) -> Unit) {
            val button = ex.actionButton as MaterialButton
            val context = button.context
            val method = zf.style
            val cardPurple = PaymentMethodStyle.CardPurple
            val isCard = (method == cardPurple)

            // CardPurple shows the card drawable, Branded tries the Primer asset for
            // zf.paymentMethodType, and every other style has no icon.
            val icon: Drawable? = when {
                isCard -> context.getDrawable(R.drawable.ic_payment_card)
                method == PaymentMethodStyle.Branded -> {
                    val resource: PrimerPaymentMethodResource? =
                        PrimerHeadlessUniversalCheckoutAssetsManager.Companion.a(context, zf.paymentMethodType)
                    if (resource is PrimerPaymentMethodAsset) {
                        // newDrawable().mutate() gives a separate drawable, so changes made
                        // through this button do not reach other drawables created from the same
                        // constant state.
                        resource.c.c?.constantState?.newDrawable()?.mutate()
                    } else {
                        null
                    }
                }
                else -> null
            }
            // Text shows for cards and whenever no icon was found, so a Branded style with a
            // missing asset falls back to the label.
            val showsText = isCard || icon == null
            button.text = if (showsText) zf.label else ""

            button.icon = icon
            button.iconSize = if (method == PaymentMethodStyle.Branded) {
                0
            } else {
                context.resources.getDimensionPixelSize(R.dimen.size_icon_24)
            }
            // Padding between icon and text applies only when both are shown.
            button.iconPadding = if (showsText && icon != null) {
                context.resources.getDimensionPixelSize(R.dimen.spacing_8)
            } else 0

            button.backgroundTintList = ColorStateList.valueOf(
                when {
                    // CardPurple is always purple; other styles use zf.backgroundColor, falling
                    // back to snow when it is null.
                    method == cardPurple -> context.getColor(R.color.accent_purple)
                    else -> zf.backgroundColor ?: context.getColor(R.color.common_snow)
                }
            )
            button.setTextColor(
                if (method == PaymentMethodStyle.Light) context.getColor(R.color.payment_method_light_button_text) else context.getColor(R.color.common_snow)
            )
            button.contentDescription = zf.contentDescription
            button.setOnClickListener(m7(function, zf, 15))
        }

        @JvmStatic
        fun getColumnIndexOrThrow(wk: android.database.Cursor, s: String): Int {
            // A negative index from mw2.k means the column is missing; the message then lists
            // every column joined with ", ", e.g. "Column 'id' does not exist. Available columns:
            // [name, age]".
            val idx = androidx.room.util.getColumnIndex(wk, s)
            if (idx >= 0) {
                return idx
            } else {
                val columnNames = ArrayList<String>(wk.columnCount)
                for (index in 0 until wk.columnCount) {
                    columnNames.add(wk.getColumnName(index))
                }
                val o = columnNames.joinToString()
                throw IllegalArgumentException("Column '$s' does not exist. Available columns: [$o]")
            }
        }

        @JvmStatic
        fun updateEditTextSelection(ay1: ViewBindingHolder, ku: CardField) {
            // CardField ordinals map in order to card number, CVV, expiry month, expiry year and
            // cardholder name, and only that field is updated. isSelected is true only when the
            // text has a non-whitespace character, so spaces alone count as empty.
            when (ku.ordinal) {
                0 -> {
                    val textField = (ay1.cardNumberInput) as AppCompatEditText
                    val text = textField.text
                    textField.isSelected = text != null && text.isNotBlank()
                }
                1 -> {
                    val textField = (ay1.cvvInput) as AppCompatEditText
                    val text = textField.text
                    textField.isSelected = text != null && text.isNotBlank()
                }
                2 -> {
                    val textField = (ay1.expiryMonthInput) as AppCompatEditText
                    val text = textField.text
                    textField.isSelected = text != null && text.isNotBlank()
                }
                3 -> {
                    val textField = (ay1.expiryYearInput) as AppCompatEditText
                    val text = textField.text
                    textField.isSelected = text != null && text.isNotBlank()
                }
                4 -> {
                    val textField = (ay1.cardholderNameInput) as AppCompatEditText
                    val text = textField.text
                    textField.isSelected = text != null && text.isNotBlank()
                }
                else -> {
                    throw NoWhenBranchMatchedException()
                }
            }
        }

        /**
         * Marks every card input as selected when it holds non-blank text.
         */
        @JvmStatic
        fun updateAllEditTextSelection(ay1: ViewBindingHolder) {
            val et00 = ay1.cardNumberInput as AppCompatEditText
            val et01 = ay1.cardholderNameInput as AppCompatEditText
            val et10 = ay1.expiryYearInput as AppCompatEditText
            val et11 = ay1.expiryMonthInput as AppCompatEditText
            val et20 = ay1.cvvInput as AppCompatEditText
            val text = et00.text
            et00.isSelected = text != null && text.isNotBlank()
            val text1 = et20.text
            et20.isSelected = text1 != null && text1.isNotBlank()
            val text2 = et11.text
            et11.isSelected = text2 != null && text2.isNotBlank()
            val text3 = et10.text
            et10.isSelected = text3 != null && text3.isNotBlank()
            val text4 = et01.text
            et01.isSelected = text4 != null && text4.isNotBlank()
        }

        @JvmStatic
        fun lerp(a: Float, b: Float, t: Float): Float {
            // t = 0 gives a, t = 1 gives b, and t outside 0..1 extrapolates; lerp(10, 20, 0.25) =
            // 7.5 + 5 = 12.5.
            return (a * (1f - t) + b * t)
        }

        /** Interleaves the characters of [s] and [s1]; [s] must be as long as [s1] or one longer. */
        @JvmStatic
        fun interleave(s: String, s1: String): String {
            val diff = s.length - s1.length
            // Characters alternate starting with s, and s may carry one extra trailing character.
            // Example: ("abc", "12") gives "a1b2c", while ("ab", "123") throws.
            if (diff in 0..1) {
                val builder = StringBuilder(s.length + s1.length)
                for (index in 0 until s.length) {
                    builder.append(s[index])
                    if (s1.length > index) {
                        builder.append(s1[index])
                    }
                }
                return builder.toString()
            }
            throw IllegalArgumentException("Invalid input received")
        }

        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            // hypot avoids overflow in the intermediate squares.
            return Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
        }

        @JvmStatic
        fun distanceToFurthestCorner(pointX: Float, pointY: Float, width: Float, height: Float): Float {
            val toTopLeft = distance(pointX, pointY, 0.0f, 0.0f)
            val toTopRight = distance(pointX, pointY, width, 0.0f)
            val toBottomRight = distance(pointX, pointY, width, height)
            val toBottomLeft = distance(pointX, pointY, 0.0f, height)
            // Strict comparisons fall through on ties, which can only pick a later corner at the
            // same distance, so the result is always the largest of the four. Example: point (0,
            // 0) in a 3 by 4 box returns the bottom-right distance 5.
            if (toTopLeft > toTopRight && toTopLeft > toBottomRight && toTopLeft > toBottomLeft) {
                return toTopLeft
            }
            if (toTopRight > toBottomRight && toTopRight > toBottomLeft) {
                return toTopRight
            }
            if (toBottomRight > toBottomLeft) {
                return toBottomRight
            }
            return toBottomLeft
        }

        /** Returns false for UTF-8 continuation bytes (0x80..0xBF). */
        @JvmStatic
        fun isNotContinuationByte(b: Byte): Boolean {
            // As signed bytes, 0x80..0xBF become -128..-65, so every byte above -65 returns true.
            return b > -65
        }

        /**
         * Reads the emoji metadata table from a font file, or fails when the file holds none.
         */
        @JvmStatic
        fun parseMetadataBox(buffer: MappedByteBuffer): EmojiMetadataTable? {
            // The duplicate has its own position and byte order, so parsing does not move the
            // caller's buffer; the returned j53 keeps this duplicate.
            val parsingBuffer = buffer.duplicate()
            parsingBuffer.order(ByteOrder.BIG_ENDIAN)
            // The first 4 bytes are skipped, then an unsigned 16-bit chunk count is read; counts
            // over 100 are rejected before any record is scanned.
            parsingBuffer.position(parsingBuffer.position() + 4)
            val numberOfChunks = parsingBuffer.getShort().toInt() and 0xFFFF
            if (numberOfChunks > 100) {
                ReadErrors.fail("Cannot read metadata.")
                return null
            }
            // Six bytes follow the count before the first record; each record is 16 bytes: a tag
            // int, 4 skipped bytes, an unsigned offset and 4 more skipped bytes.
            parsingBuffer.position(parsingBuffer.position() + 6)

            // Find the offset of the metadata table.
            var offset = -1L
            for (i in 0 until numberOfChunks) {
                val nameType = parsingBuffer.getInt()
                parsingBuffer.position(parsingBuffer.position() + 4)
                // Masking with 0xffffffffL reads the offset as unsigned, so values above
                // Int.MAX_VALUE stay positive.
                val tableOffset = parsingBuffer.getInt().toLong() and 0xffffffffL
                parsingBuffer.position(parsingBuffer.position() + 4)
                if (1835365473 == nameType) { // 'meta'
                    offset = tableOffset
                    break
                }
            }
            if (offset != -1L) {
                // Moving by offset minus the current position lands exactly at offset, counted
                // from the start of the buffer.
                val skipTo = offset - parsingBuffer.position()
                parsingBuffer.position(parsingBuffer.position() + skipTo.toInt())
                // After 12 skipped bytes comes an unsigned entry count, followed by 12-byte
                // entries: a tag, an offset relative to the table and one ignored int.
                parsingBuffer.position(parsingBuffer.position() + 12)
                val numberOfEntries = parsingBuffer.getInt().toLong() and 0xffffffffL
                var i = 0
                while (i < numberOfEntries) {
                    val entryNameType = parsingBuffer.getInt()
                    val entryOffset = parsingBuffer.getInt().toLong() and 0xffffffffL
                    parsingBuffer.getInt()
                    if (1164798569 != entryNameType && 1701669481 != entryNameType) { // 'Emji', 'emji'
                        i++
                        continue
                    }
                    // The entry offset is relative to the table start, so offset is added to it.
                    parsingBuffer.position((entryOffset + offset).toInt())
                    val imageData = EmojiMetadataTable()
                    // From here reads are little-endian: the int at the current position is added
                    // to that position to give rootOffset, the int at rootOffset is subtracted
                    // from it to give e, and the short at e becomes i.
                    parsingBuffer.order(ByteOrder.LITTLE_ENDIAN)
                    val rootOffset = parsingBuffer.getInt(parsingBuffer.position()) + parsingBuffer.position()
                    imageData.m = parsingBuffer
                    imageData.d = rootOffset
                    imageData.e = rootOffset - parsingBuffer.getInt(rootOffset)
                    imageData.i = (imageData.m as ByteBuffer).getShort(imageData.e).toInt()
                    return imageData
                }
            }
            // Reached when no matching chunk or no matching entry exists; if ReadErrors.fail
            // returns, the result is null.
            ReadErrors.fail("Cannot read metadata.")
            return null
        }

        @JvmStatic
        fun scaleOffset(offset: Long, scale: Float): Long {
            return packOffset(getOffsetX(offset) * scale, getOffsetY(offset) * scale)
        }

        @JvmStatic
        fun divideOffset(offset: Long, scale: Float): Long {
            // Dividing by 0 gives infinite or NaN components rather than throwing.
            return packOffset(getOffsetX(offset) / scale, getOffsetY(offset) / scale)
        }

        @JvmStatic
        inline fun getOffsetX(l: Long): Float {
            // x is the float whose bits are the high 32 bits of the Long; getOffsetY takes the low
            // 32 bits.
            return Float.fromBits((l shr 32).toInt())
        }

        @JvmStatic
        inline fun getOffsetY(l: Long): Float {
            return Float.fromBits((l and 0xffff_ffffL).toInt())
        }

        @JvmStatic
        fun plusOffset(a: Long, b: Long): Long {
            // Works component by component: (1, 2) plus (3, 4) gives (4, 6), and minusOffset of
            // the same pair gives (-2, -2).
            return packOffset(getOffsetX(a) + getOffsetX(b), getOffsetY(a) + getOffsetY(b))
        }

        @JvmStatic
        fun minusOffset(a: Long, b: Long): Long {
            return packOffset(getOffsetX(a) - getOffsetX(b), getOffsetY(a) - getOffsetY(b))
        }

        @JvmStatic
        fun toBackoffPolicy(i: Int): Int {
            // Each converter here shifts a 0-based code up by one and throws for anything outside
            // its table.
            return when (i) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException("Could not convert $i to BackoffPolicy")
            }
        }

        @JvmStatic
        fun toWorkState(i: Int): Int {
            return when (i) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                else -> throw IllegalArgumentException("Could not convert $i to State")
            }
        }

        @JvmStatic
        fun toOutOfQuotaPolicy(i: Int): Int {
            return when (i) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException("Could not convert $i to OutOfQuotaPolicy")
            }
        }

        @JvmStatic
        fun toNetworkType(i: Int): Int {
            when (i) {
                0 -> return 1
                1 -> return 2
                2 -> return 3
                3 -> return 4
                4 -> return 5
            }
            // Code 5 converts only on API level 30 and above; on older levels it throws like any
            // unknown code.
            if (Build.VERSION.SDK_INT >= 30 && i == 5) {
                return 6
            }
            throw IllegalArgumentException("Could not convert $i to NetworkType")
        }

        @JvmStatic
        fun deserializeUriList(bs: ByteArray?): ContentUriTriggerSet {
            val result = ContentUriTriggerSet()
            if (bs != null) {
                val bis0 = ByteArrayInputStream(bs)
                var bis: ObjectInputStream? = null
                try {
                    // ObjectInputStream reads the stream header on construction, so bytes not
                    // written by ObjectOutputStream fail here and yield an empty result.
                    bis = ObjectInputStream(bis0)
                    // Layout: an int count, then a UTF string parsed as a Uri and a boolean flag
                    // per entry; a count of zero or less yields no entries.
                    var size = bis.readInt()
                    while (size > 0) {
                        val uri = Uri.parse(bis.readUTF())
                        val flag = bis.readBoolean()
                        val element = ContentUriTriggerSet.Trigger(uri, flag)
                        result.a.add(element)
                        size--
                    }
                } catch (exception: IOException) {
                    exception.printStackTrace()
                } finally {
                    // The two streams are closed in separate try blocks, so a failure closing one
                    // does not stop the other from being closed.
                    if (bis != null) {
                        try {
                            bis.close()
                        } catch (exception: IOException) {
                            exception.printStackTrace()
                        }
                    }
                    try {
                        bis0.close()
                    } catch (exception: IOException) {
                        exception.printStackTrace()
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun createTranslationAnimator(
            view: View,
            values: androidx.transition.TransitionValues,
            viewPosX: Int,
            viewPosY: Int,
            startX: Float,
            startY: Float,
            endX: Float,
            endY: Float,
            interpolator: TimeInterpolator,
            visibility: Visibility
        ): ObjectAnimator? {
            var fromX = startX
            var fromY = startY
            val translationX = view.translationX
            val translationY = view.translationY
            // The start comes from the transition_position tag on values.b when present: with tag
            // (100, 50), view at (80, 40) and no translation, the start is (20, 10); without the
            // tag, startX and startY are used.
            val position = values.view.getTag(R.id.transition_position) as IntArray?
            if (position != null) {
                fromX = position[0] - viewPosX + translationX
                fromY = position[1] - viewPosY + translationY
            }
            // The view is moved to the start at once, so it does not show the end position before
            // the animator runs.
            view.translationX = fromX
            view.translationY = fromY
            // When start and end match there is nothing to animate, and the view stays at that
            // position.
            if (fromX == endX && fromY == endY) {
                return null
            }
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, fromX, endX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromY, endY)
            )
            // The listener receives the translation read before this call and is registered on
            // both the transition and the animator.
            val listener = TranslationAnimationListener(view, values.view, translationX, translationY)
            visibility.addListener(listener)
            animator.addListener(listener)
            animator.interpolator = interpolator
            return animator
        }

        @JvmStatic
        fun traceAndRethrow(bl: bl5, e: Throwable) {
            val mc = (bl as xq3).c
            val thread = Thread.currentThread()
            val id = thread.id
            var context = mc.v
            val lastContext = mc.w
            // mc.v and mc.w hold contexts for the two most recently seen threads; when neither
            // matches, mc.h creates a new one, v moves into w and the new context goes into v.
            if (context == null || context.m != id) {
                if (lastContext != null && lastContext.m == id) {
                    context = lastContext
                } else {
                    context = mc.h(id, Os.gettid(), thread.name)
                    mc.w = mc.v
                    mc.v = context
                }
            }
            val logger = context.d
            for (element in e.stackTrace) {
                element.className
                element.methodName
                element.fileName
                element.lineNumber
            }
            // e is always rethrown unchanged, so this method never returns normally.
            throw e
        }
    }

    // The buffer must be backed by an array that starts at offset 0.
    fun decode(h: MetadataInputBuffer): androidx.media3.common.Metadata? {
        // decode checks h.v before delegating, so subclasses only ever see buffers whose backing
        // array starts at index 0.
        val input = h.data!!
        ArgumentErrors.checkArgument(input.position() == 0 && input.hasArray() && input.arrayOffset() == 0)
        return decodeWithBuffer(h, input)
    }

    /**
     * Called only through decode, with input equal to h.v after the check has passed.
     */
    abstract fun decodeWithBuffer(h: MetadataInputBuffer, input: ByteBuffer): androidx.media3.common.Metadata?
}
