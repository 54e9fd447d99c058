/*
 * Static helpers for an Android app, grouped in the companion of an abstract class that implements
 * ViewTranslator. They open external screens (browser, system settings, email) and fall back to a
 * dialog or another screen when nothing can handle the intent. They also turn a suspend call's
 * exceptions into CatalogResult values, edit size spans and links in text, decode tag-delimited
 * binary messages into holder objects, and build normalised progress values for measured shape
 * curves. The companion holds only constants, so each helper works on its parameters alone. The
 * instance side reports a view's X translation and leaves two typeface callbacks for subclasses.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import com.dramenix.gameservices.R
import java.io.EOFException
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Subclasses only need to supply the typeface callbacks; none of the companion helpers depends on
 * an instance.
 */
abstract class ActivityHelper2 : ViewTranslator {

    companion object {
        const val STATE_IDLE = 0
        const val STATE_LOADING = 0
        const val STATE_ERROR = 0
        const val STATE_READY = 0
        const val STATE_DONE = 0
        const val STATE_CANCELLED = 0
        const val STATE_UNKNOWN = 0

        /**
         * Reports true right away when the url is non-null and a viewer opens it. Otherwise it
         * shows a dialog that cannot be dismissed without a button: the positive button reports
         * true and the negative reports false. The positive callback opens nothing itself, so true
         * means either the link opened or the user asked for the website, and the caller must act
         * on it.
         */
        fun openWebsiteOrShowError(context: Context, url: String?, onResult: (Boolean) -> Unit) {
            val fallbackUrl = url
            if (fallbackUrl != null && tryOpenUrl(context, fallbackUrl)) {
                onResult(true)
                return
            }

            ViewFactory.createDialog(
                context,
                DialogRequest(
                    title = context.getString(R.string.error_went_wrong),
                    message = context.getString(R.string.update_try_from_website),
                    iconRes = R.drawable.ic_attention,
                    positiveText = context.getString(R.string.action_go_to_website),
                    negativeText = context.getString(R.string.action_cancel),
                    cancelable = false,
                    onPositive = { onResult(true) },
                    onNegative = { onResult(false) }
                )
            )
        }

        /**
         * Non-Activity contexts have no task to launch into, so FLAG_ACTIVITY_NEW_TASK is added
         * for them. Only ActivityNotFoundException maps to false; any other exception from
         * startActivity reaches the caller.
         */
        fun tryOpenUrl(context: Context, url: String): Boolean = try {
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            true
        } catch (_: ActivityNotFoundException) {
            false
        }

        /**
         * Resets sizeType to Int.MIN_VALUE and size to -Float.MAX_VALUE, the same "no size"
         * sentinel that applyScaleMode passes through. Text that is not Spanned is left as is.
         */
        fun clearSizeSpans(rm: ResultWrapper) {
            rm.sizeType = Int.MIN_VALUE
            rm.size = -Float.MAX_VALUE
            val text = rm.text
            if (text is Spanned) {
                val spannable = if (text is Spannable) {
                    text
                } else {
                    // Read-only Spanned text cannot lose spans, so it is copied into a
                    // SpannableString and stored back. textCache is cleared so it cannot keep
                    // describing the old text.
                    SpannableString.valueOf(text).also {
                        rm.text = it
                        rm.textCache = null
                    }
                }
                // Requesting Any returns every span in the text; only the two size span types are
                // removed, and styles, colours and links stay.
                val spans = spannable.getSpans(0, spannable.length, Any::class.java)
                for (span in spans) {
                    if (span is AbsoluteSizeSpan ||
                        span is RelativeSizeSpan
                    ) {
                        spannable.removeSpan(span)
                    }
                }
            }
        }

        /**
         * Scales the size f by mode i. Mode 0 multiplies by i3, mode 1 multiplies by i2, mode 2
         * keeps f, and any other mode returns the sentinel, as does a sentinel f. Example: i=0,
         * f=1.5, i3=20 gives 30.
         */
        fun applyScaleMode(i: Int, f: Float, i2: Int, i3: Int): Float {
            if (f == -Float.MAX_VALUE) return -Float.MAX_VALUE
            if (i == 0) return i3 * f
            if (i == 1) return i2 * f
            if (i == 2) return f
            return -Float.MAX_VALUE
        }

        /**
         * Looks up each name of ss in map and appends the results to gp. A missing key appends
         * null. With no gp and one name, the map value is returned directly, with no wrapping and
         * possibly null. With no gp and several names, a new ListHolder is built, e.g.
         * ss=["a","b"] gives a holder with map["a"] and map["b"]. A null or empty ss returns gp
         * unchanged, so null stays null.
         */
        fun resolveAndAppend(
            gp: ListHolder?,
            ss: Array<out String>?,
            map: Map<String, ListHolder>
        ): ListHolder? = when {
            gp == null -> when {
                ss == null -> null
                ss.size == 1 -> map[ss[0]]
                ss.size > 1 -> {
                    val gp2 = ListHolder()
                    for (s in ss) {
                        gp2.add(
                            map[s]
                        )
                    }
                    gp2
                }

                else -> null
            }

            ss != null && ss.size == 1 -> {
                gp.add(
                    map[ss[0]]
                ); gp
            }

            ss != null && ss.size > 1 -> {
                for (s in ss) {
                    gp.add(
                        map[s]
                    )
                }; gp
            }

            else -> gp
        }

        /**
         * Runs f and wraps its value in CatalogSuccess. Catch order matters: on the JVM,
         * CancellationException extends IllegalStateException, so it must be rethrown before the
         * generic Exception branch turns cancellation into UnknownFailure. IOException becomes
         * NetworkUnavailable, and an HTTP error status is classified from its JSON error body.
         */
        suspend fun callAndMapErrorResult(
            d: kotlinx.serialization.json.Json,
            f: suspend () -> Any?
        ): CatalogResult {
            return try {
                CatalogResult.CatalogSuccess(f())
            } catch (e: CancellationException) {
                throw e
            } catch (e: IOException) {
                CatalogResult.CatalogFailure(NetworkUnavailable)
            } catch (e: retrofit2.HttpException) {
                // A missing or blank body, or one that fails to decode, leaves body null;
                // runCatching swallows decode errors.
                val raw = e.response()?.errorBody()?.string()
                val body = if (raw != null && !raw.isBlank()) {
                    runCatching { d.decode(ApiErrorBody.serializer(), raw) as ApiErrorBody }.getOrNull()
                } else {
                    null
                }
                // SessionExpired stays the result unless the response is neither an auth error nor
                // an empty 401. So a 500 with an unreadable body becomes ServerError(500) with all
                // detail fields null, while a 401 with an unreadable body stays SessionExpired.
                var error: ErrorCode = SessionExpired
                val first = body?.errors?.firstOrNull()
                // A failed cache invalidation is never treated as an expired session.
                val cacheInvalidation = body != null && (
                    body.type == "CacheInvalidationFailed" || body.code == 2701 ||
                        (first != null && (first.type == "CacheInvalidationFailed" ||
                            first.error == "CacheInvalidationFailed" || first.code == 2701))
                    )
                // Checks the top-level type and code, then the first error's type (or its error
                // string when type is null) and code. A cache-invalidation body is never an auth
                // failure.
                val authFailure = body != null && !cacheInvalidation &&
                    (ApiErrorClassifier.isAuthError(body.type, body.code) ||
                        (first != null && ApiErrorClassifier.isAuthError(first.type ?: first.error, first.code)))
                // A 401 without any error details also counts as an expired session.
                val emptyUnauthorized = e.code() == 401 && (body == null ||
                    (body.type.isNullOrBlank() && body.code == null && body.errors.isNullOrEmpty()))
                if (!authFailure && !emptyUnauthorized) {
                    // Message priority: the first non-blank message or detail among the errors,
                    // then the top-level message, then the top-level error string.
                    val message = body?.let { b ->
                        b.errors?.firstNotNullOfOrNull { item ->
                            item.message?.takeUnless { it.isBlank() } ?: item.detail?.takeUnless { it.isBlank() }
                        } ?: b.message?.takeUnless { it.isBlank() }
                        ?: b.error?.takeUnless { it.isBlank() }
                    }
                    val reason = body?.let { ApiErrorClassifier.reasonOf(it) }
                    // The key is chosen by the reason's ordinal, so reordering that enum's
                    // constants changes which key each reason gets. Ordinals 0 and 8 share a key,
                    // 9 gives null, and an ordinal above 9 throws.
                    val reasonKey = when (body?.let { ApiErrorClassifier.reasonOf(it) }?.ordinal) {
                        null -> null
                        0, 8 -> "user_is_blocked"
                        1 -> "user_is_suspended"
                        2 -> "user_is_locked"
                        3 -> "invalid_pin"
                        4 -> "pin_expired"
                        5 -> "email_exists"
                        6 -> "phone_exists"
                        7 -> "refresh_token_invalid"
                        9 -> null
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Uses the top-level type first, then the first error entry's type or error
                    // string. The top-level error string counts only when it equals
                    // "max_deposit_amount".
                    val field = body?.let { b ->
                        b.type?.takeUnless { it.isBlank() }
                            ?: b.errors?.firstNotNullOfOrNull { item ->
                                item.type?.takeUnless { it.isBlank() } ?: item.error?.takeUnless { it.isBlank() }
                            }
                            ?: b.error?.takeIf { it == "max_deposit_amount" }
                    }
                    // The top-level code wins; otherwise the first error entry's code is used, and
                    // it may be null.
                    val errorCode = body?.code ?: body?.errors?.firstOrNull()?.code
                    error = ServerError(e.code(), message, reason, reasonKey, field, errorCode)
                }
                CatalogResult.CatalogFailure(error)
            } catch (e: Exception) {
                CatalogResult.CatalogFailure(UnknownFailure(e))
            }
        }

        /**
         * On API 30 and above this goes through WindowCompat with z. Below that, z=true clears the
         * three layout flags so content stays out of the system bars, and z=false sets them. Every
         * other visibility bit is kept by the and/or masking.
         */
        fun setStatusBarAppearance(window: Window, z: Boolean) {
            if (Build.VERSION.SDK_INT >= 35) {
                androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, z)
            } else if (Build.VERSION.SDK_INT >= 30) {
                androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, z)
            } else {
                val decorView = window.decorView
                val systemUiVisibility = decorView.systemUiVisibility
                val layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                decorView.systemUiVisibility = if (z)
                    systemUiVisibility and layoutFlags.inv()
                else
                    systemUiVisibility or layoutFlags
            }
        }

        /**
         * Has only a close button and no callback, so dismissing the dialog reports nothing back.
         */
        fun showErrorDialog(context: Context, messageRes: Int) {
            ViewFactory.createDialog(
                context,
                DialogRequest(
                    title = context.getString(R.string.error_went_wrong),
                    message = context.getString(messageRes),
                    iconRes = R.drawable.ic_attention_64,
                    positiveText = context.getString(R.string.action_close)
                )
            )
        }

        /**
         * Pairs with wrapError: a FailureResult2 is unwrapped and its exception thrown. Any other
         * value, null included, returns normally.
         */
        fun rethrowIfFailed(value: Any?) {
            if (value is FailureResult2) {
                throw value.exception
            }
        }

        /**
         * Counts UTF-8 bytes, not characters, so "aé" gives 3. Null counts as 0.
         */
        fun utf8Length(s: String?): Int {
            return if (s == null) {
                0
            } else {
                try {
                    s.toByteArray(Charsets.UTF_8).size
                } catch (e: UnsupportedEncodingException) {
                    throw RuntimeException()
                }
            }
        }

        /**
         * The check makes sure the caller runs in the producer's own coroutine, whose Job is the
         * scope itself. The coroutine suspends until the channel is closed. block runs in finally,
         * so cleanup also happens when the wait is cancelled.
         */
        suspend fun awaitClose(scope: ProducerScope<*>, block: () -> Unit) {
            check(coroutineContext[Job] === scope) { "awaitClose() can only be invoked from the producer context" }
            try {
                suspendCancellableCoroutine<Unit> { cont ->
                    scope.invokeOnClose { cont.resume(Unit) }
                }
            } finally {
                block()
            }
        }

        /**
         * Only the action part is bold and clickable. With a prefix of 20 characters and an action
         * of 6, both spans cover 20..26.
         */
        fun setResendLink(view: TextView, onClick: () -> Unit) {
            val prefix = view.context.getString(R.string.otp_resend_prefix)
            val action = view.context.getString(R.string.otp_resend_action)
            val fullText = prefix + action
            val spannable = SpannableString(fullText)
            val start = prefix.length
            val end = fullText.length
            val linkColor = com.google.android.material.color.MaterialColors.getColor(view, R.attr.colorOnSurface)
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(
                LinkSpan(onClick, linkColor, isUnderlineText = false),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            view.text = spannable
            // Without LinkMovementMethod, taps never reach the LinkSpan. The transparent highlight
            // hides the pressed background behind the link.
            view.movementMethod = LinkMovementMethod.getInstance()
            view.highlightColor = Color.TRANSPARENT
        }

        /**
         * Returns null for null input, unlike utf8Length, which returns 0.
         */
        fun toUtf8Bytes(s: String?): ByteArray? {
            return if (s == null) {
                null
            } else {
                try {
                    s.toByteArray(Charsets.UTF_8)
                } catch (e: UnsupportedEncodingException) {
                    throw Error(e)
                }
            }
        }

        fun wrapError(e: Throwable): FailureResult2 = FailureResult2(e)

        // Each tag packs the field number in the upper bits and the wire type in the lowest three.
        @Throws(EOFException::class)
        fun parseStringMessage(input: CodedReader): MessageHolder {
            var rawKey = 0L
            var rawData: String = ""
            var signature: String = ""
            while (true) {
                val tag = input.readTag()
                if (tag == 0) break
                val fn = tag ushr 3
                val wt = tag and 7
                when (fn) {
                    2 -> {
                        // The wire type is checked before each read, so a field whose type does
                        // not match is rejected before its payload is consumed.
                        CodedReader.checkWireType(fn, 0, wt)
                        rawKey = input.readVarint()
                    }

                    4 -> {
                        CodedReader.checkWireType(fn, 2, wt)
                        rawData = input.readString()
                    }

                    6 -> {
                        CodedReader.checkWireType(fn, 2, wt)
                        signature = input.readString()
                    }

                    8 -> {
                        CodedReader.checkWireType(fn, 2, wt)
                        input.readString()
                    }

                    1, 3, 5, 7 -> {
                        CodedReader.checkWireType(fn, 0, wt)
                        input.readVarint()
                    }

                    else -> input.skipField(wt)
                }
            }
            return MessageHolder(rawData, signature, rawKey)
        }

        /**
         * Every field, including the bytes inside nested field 6, is read only to advance the
         * reader. The returned holder never depends on the content and is built only once tag 0 is
         * reached. Read errors still propagate.
         */
        @Throws(EOFException::class)
        fun parseBlockMessage(input: CodedReader): BlockHolder {
            while (true) {
                val tag = input.readTag()
                if (tag == 0) return BlockHolder(12)
                val fn = tag ushr 3
                val wt = tag and 7
                when (fn) {
                    1 -> {
                        CodedReader.checkWireType(fn, 2, wt)
                        input.readString()
                    }

                    2 -> {
                        CodedReader.checkWireType(fn, 2, wt)
                        input.readString()
                    }

                    3 -> {
                        CodedReader.checkWireType(fn, 0, wt)
                        input.readVarint()
                    }

                    4 -> {
                        CodedReader.checkWireType(fn, 2, wt)
                        input.readBytes()
                    }

                    6 -> {
                        CodedReader.checkWireType(fn, 2, wt)
                        // The nested reader is drained in its own loop up to its own tag 0, and
                        // then the outer loop resumes.
                        val nested = input.readMessage()
                        while (true) {
                            val tag2 = nested.readTag()
                            if (tag2 == 0) break
                            val fn2 = tag2 ushr 3
                            val wt2 = tag2 and 7
                            when (fn2) {
                                1 -> {
                                    CodedReader.checkWireType(fn2, 2, wt2)
                                    nested.readBytes()
                                }

                                else -> nested.skipField(wt2)
                            }
                        }
                    }

                    else -> input.skipField(wt)
                }
            }
        }

        /**
         * Decodes one map entry. Field 1 is the key, truncated to Int, and field 2 is the value
         * message. The entry is stored only at tag 0 and only if field 2 appeared, with key 0 when
         * field 1 is absent. A later field 2 replaces an earlier one, and an existing key in map
         * is overwritten.
         */
        @Throws(EOFException::class)
        fun readIntoMap(input: CodedReader, map: HashMap<Int, Any>) {
            var key = 0
            var value: EntryHolder? = null
            while (true) {
                val tag = input.readTag()
                if (tag == 0) {
                    if (value != null) map[key] = value
                    return
                }
                val fn = tag ushr 3
                val wt = tag and 7
                when (fn) {
                    1 -> {
                        CodedReader.checkWireType(fn, 0, wt)
                        key = input.readVarint().toInt()
                    }

                    2 -> {
                        CodedReader.checkWireType(fn, 2, wt)
                        // The value message repeats fields: 3 is a name/number pair, 4 a string
                        // message, 5 a block, and 7 and 9 strings kept in separate lists. Field 1
                        // is the id, field 2 the name, and the varints of fields 6 and 8 are
                        // dropped.
                        val nested = input.readMessage()
                        val values = ArrayList<KeyedValue>()
                        val strings = ArrayList<String>()
                        val extraStrings = ArrayList<String>()
                        val messages = ArrayList<MessageHolder>()
                        val blocks = ArrayList<BlockHolder>()
                        var id = 0
                        var name = ""
                        while (true) {
                            val tag2 = nested.readTag()
                            if (tag2 == 0) break
                            val fn2 = tag2 ushr 3
                            val wt2 = tag2 and 7
                            when (fn2) {
                                1 -> {
                                    CodedReader.checkWireType(fn2, 0, wt2)
                                    id = nested.readVarint().toInt()
                                }

                                2 -> {
                                    CodedReader.checkWireType(fn2, 2, wt2)
                                    name = nested.readString()
                                }

                                3 -> {
                                    CodedReader.checkWireType(fn2, 2, wt2)
                                    val pairReader = nested.readMessage()
                                    var valueName = ""
                                    var valueNumber = 0L
                                    while (true) {
                                        val tag3 = pairReader.readTag()
                                        if (tag3 == 0) break
                                        val fn3 = tag3 ushr 3
                                        val wt3 = tag3 and 7
                                        when (fn3) {
                                            1 -> {
                                                CodedReader.checkWireType(fn3, 2, wt3)
                                                valueName = pairReader.readString()
                                            }

                                            2 -> {
                                                CodedReader.checkWireType(fn3, 0, wt3)
                                                valueNumber = pairReader.readVarint()
                                            }

                                            else -> pairReader.skipField(wt3)
                                        }
                                    }
                                    // Each pair message adds a KeyedValue even when empty, which
                                    // then holds "" and 0.
                                    values.add(KeyedValue(valueName, valueNumber))
                                }

                                4 -> {
                                    CodedReader.checkWireType(fn2, 2, wt2)
                                    messages.add(parseStringMessage(nested.readMessage()))
                                }

                                5 -> {
                                    CodedReader.checkWireType(fn2, 2, wt2)
                                    blocks.add(parseBlockMessage(nested.readMessage()))
                                }

                                6, 8 -> {
                                    CodedReader.checkWireType(fn2, 0, wt2)
                                    nested.readVarint()
                                }

                                7 -> {
                                    CodedReader.checkWireType(fn2, 2, wt2)
                                    strings.add(nested.readString())
                                }

                                9 -> {
                                    CodedReader.checkWireType(fn2, 2, wt2)
                                    extraStrings.add(nested.readString())
                                }

                                else -> nested.skipField(wt2)
                            }
                        }
                        value = EntryHolder(id, name, values, strings, extraStrings, messages, blocks)
                    }

                    else -> input.skipField(wt)
                }
            }
        }

        /**
         * Identity is checked first. Otherwise the entry sets are compared, which is the usual Map
         * equality. A null or non-Map a is never equal.
         */
        fun mapsEqual(a: Any?, b: Map<*, *>): Boolean {
            return when {
                b === a -> true
                a is Map<*, *> -> b.entries == a.entries
                else -> false
            }
        }

        /**
         * Walks from i toward i2 using rows as jump tables: rows[index] maps reachable target
         * indexes to values. Each step takes the key that lands closest to i2 without passing it.
         * Going up, descendingKeySet yields the largest in-range key first; going down, ascending
         * keys yield the smallest key that is at least i2. Example: i=0, i2=5, rows[0] keys
         * {2,4,7} gives 4, then rows[4] needs key 5. A missing row or no usable key returns null,
         * and i==i2 returns an empty list.
         */
        fun collectRange(b: RangeHolder, i: Int, i2: Int): List<Any>? {
            if (i == i2) return emptyList()
            var index = i
            val up = i2 > i
            val result = mutableListOf<Any>()
            while (if (up) index < i2 else index > i2) {
                val row = b.rows[index] ?: return null
                val iter = if (up) row.descendingKeySet() else row.keys
                var nextKey: Int? = null
                for (k in iter) {
                    if (if (up) (k in (index + 1)..i2) else (k in i2 until index)) {
                        nextKey = k
                        break
                    }
                }
                val k = nextKey ?: return null
                // The value for a key found in the row is assumed to be non-null.
                result.add(row[k]!!)
                index = k
            }
            return result
        }

        /**
         * Reports that the polymorphic name s has no registered serializer under baseClass. The
         * final throw keeps the function from ever returning normally.
         */
        fun throwConverterError(ku: kotlinx.serialization.internal.AbstractPolymorphicSerializer<*>, mg1: kotlinx.serialization.encoding.CompositeDecoder, s: String): kotlinx.serialization.DeserializationStrategy<*> {
            mg1.serializersModule
            val baseClass = ku.baseClass
            FunctionArity.check(1, null)
            PolymorphicErrors.throwNotRegistered(baseClass, s)
            throw NullPointerException()
        }

        /**
         * Names the value's class by its simple name, or by toString when there is none. The
         * trailing throw guarantees the function does not return.
         */
        fun throwTypeMismatch(ku: kotlinx.serialization.internal.AbstractPolymorphicSerializer<*>, p: kotlinx.serialization.encoding.Encoder, value: Any): kotlinx.serialization.SerializationStrategy<*> {
            p.serializersModule
            val baseClass = ku.baseClass
            if (baseClass.isInstance(value)) {
                FunctionArity.check(1, null)
            }
            val valueClass = KClassFactory.of(value.javaClass)
            val name = valueClass.simpleName
            PolymorphicErrors.throwNotRegistered(baseClass, name ?: valueClass.toString())
            throw NullPointerException()
        }

        /**
         * Walks the whole sequence to reach its last element. An empty sequence goes to emptyError
         * and then returns null.
         */
        fun lastElement(nc: ShapeSegmentsHolder): ComponentBase? {
            val iterator = SequenceFactory.generate(nc, SequenceStep(18)).iterator()
            return if (iterator.hasNext()) {
                var last = iterator.next()
                while (iterator.hasNext()) {
                    last = iterator.next()
                }
                last as ComponentBase
            } else {
                ShapeMorphHelper.emptyError("Sequence is empty.")
                null
            }
        }

        /**
         * Matches attribute names exactly and ignores namespaces. The first match wins, and null
         * means the attribute is absent.
         */
        fun readAttribute(s2: String, xmlPullParser: XmlPullParser): String? {
            val attributeCount = xmlPullParser.attributeCount
            for (i in 0..<attributeCount) {
                if (xmlPullParser.getAttributeName(i) == s2) {
                    return xmlPullParser.getAttributeValue(i)
                }
            }
            return null
        }

        @Throws(XmlPullParserException::class)
        fun isEndTag(s: String, xmlPullParser: XmlPullParser): Boolean {
            // Event type 3 is XmlPullParser.END_TAG; isStartTag uses 2, START_TAG.
            return xmlPullParser.eventType == 3 && xmlPullParser.name == s
        }

        /**
         * Moving backward (s > s2) is refused when the loader is sequential only. Otherwise the
         * loader must be enabled and s must not be excluded; a null excluded set excludes nothing.
         * Example: s=5, s2=3 with sequentialOnly gives false.
         */
        fun canLoadRange(rr: RangeLoader, s: Int, s2: Int): Boolean {
            if (s > s2 && rr.sequentialOnly) {
                return false
            }
            val s3 = rr.excluded
            return rr.enabled && (s3 == null || !(s3.contains(s)))
        }

        @Throws(XmlPullParserException::class)
        fun isStartTag(s: String, xmlPullParser: XmlPullParser): Boolean {
            return xmlPullParser.eventType == 2 && xmlPullParser.name == s
        }

        /**
         * Flattens the curves of all items in order, and for each MappableList records the flat
         * index of its middle curve (size/2). It then builds cumulative lengths from 0 and divides
         * by the total so la runs from 0 to 1. Each recorded list gets the midpoint of its middle
         * curve's start and end. Example: lengths 1 and 3 give 0, 1, 4, then 0, 0.25, 1; a list
         * whose middle curve is index 1 gets (1+0.25)/2 = 0.625.
         */
        fun createMeasuredPath(jc1: MeasurerHolder, gk: ShapeInput): ShapeSegments? {
            val result = ArrayList<CurveArray?>()
            val result2 = ArrayList<Pair<MappableList, Int>>()
            for (of: OffsetMappable in gk.items) {
                for (i in of.items.indices) {
                    if (of is MappableList && i == of.items.size / 2) {
                        result2.add(Pair(of, result.size))
                    }
                    result.add(of.items[i])
                }
            }
            val create: List<Float> = if (CollectionUtils.sizeOrDefault(result, 9) == 0) {
                listOf(0f)
            } else {
                val fArr = ArrayList<Float>()
                var f = 0f
                fArr.add(0f)
                for (pm in result) {
                    val cubicIn = jc1.measure(pm)
                    // The negated >= also rejects NaN lengths, since every comparison with NaN is
                    // false.
                    if (!(cubicIn >= 0f)) {
                        Logger2.fail("Measured cubic is expected to be greater or equal to zero")
                        return null
                    }
                    f += cubicIn
                    fArr.add(f)
                }
                fArr
            }
            val endPadded: Float = create.last()
            val la = FloatValues(create.size)
            val iterator = create.iterator()
            while (iterator.hasNext()) {
                la.add(
                    (iterator.next() / endPadded)
                )
            }
            val fl = ArrayList<ShapePoint?>()
            for (x in result2) {
                val index = x.second
                val mappableList = x.first
                fl.add(
                    ShapePoint(
                        (la.get(index + 1) + la.get(index)) / 2.0f,
                        mappableList
                    )
                )
            }
            return ShapeSegments(jc1, fl, result, la)
        }

        /**
         * Targets this app's notification settings and sends the package name both as the standard
         * extra and as "app_package", plus "app_uid". When no activity handles it, the result of
         * the app-details fallback is returned instead.
         */
        fun openNotificationSettings(context: Context): Boolean {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                putExtra("app_package", context.packageName)
                putExtra("app_uid", context.applicationInfo.uid)
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }

            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            return try {
                context.startActivity(intent)
                true
            } catch (e: ActivityNotFoundException) {
                openAppDetailsSettings(context)
            }
        }

        /**
         * The package: URI selects this app's details page. false means the settings screen could
         * not be opened either.
         */
        fun openAppDetailsSettings(context: Context): Boolean {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                "package:${context.packageName}".toUri()
            )
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return try {
                context.startActivity(intent)
                true
            } catch (_: ActivityNotFoundException) {
                false
            }
        }

        /**
         * On failure this shows the error dialog with the external_link_unavailable message;
         * nothing is reported back to the caller.
         */
        fun openLinkOrToast(context: Context, s: String) {
            if (!tryOpenUrl(context, s)) {
                showErrorDialog(context, R.string.external_link_unavailable)
            }
        }

        /**
         * requireContext throws when the fragment is not attached, so call this only while it is
         * attached.
         */
        fun openLinkFromFragment(fragment: Fragment, s: String) {
            val context = fragment.requireContext()
            openLinkOrToast(context, s)
        }

        /**
         * The mailto data limits the chooser to email apps, and the address is also sent as
         * EXTRA_EMAIL. resolveActivity is checked first, so a missing mail app shows the error
         * dialog instead of throwing.
         */
        fun sendEmail(context: Context, subject: Int?, s: String) {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = "mailto:$s".toUri()
                putExtra(Intent.EXTRA_EMAIL, arrayOf(s))
                if (subject != null) {
                    putExtra(Intent.EXTRA_SUBJECT, context.getString(subject))
                }
            }
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                showErrorDialog(context, R.string.email_client_unavailable)
            }
        }
    }

    /**
     * Always the view's X translation; group is not used.
     */
    override fun translationOf(view: View, group: ViewGroup): Float {
        return view.translationX
    }

    /**
     * Abstract hooks every subclass must supply; nothing in this class calls them.
     */
    abstract fun onTypefaceFailed(code: Int)

    abstract fun onTypefaceLoaded(typeface: Typeface, immediate: Boolean)
}
