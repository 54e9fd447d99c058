/*
 * Gathers unrelated static helpers: tooltip setup on older platforms, UTF-8 length counting, one
 * resume step for unconfined coroutines, serial-descriptor builders, binding of a
 * saved-payment-method row, view geometry and inset padding, permission checks, byte-string
 * escaping, MIME type choice, XML color and attribute reading, and small int-to-constant mappings.
 * The helpers keep no state of their own; the shared state they touch lives elsewhere, such as
 * TooltipHelper's active and pending helpers, the serializer registry and view tags. Subclasses
 * must supply processInput, processRequest and processUri, and may override clearState and
 * findSerializer.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.InputEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dramenix.gameservices.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.SortedSet;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class CompatUtils {
    /**
     * All six NONE constants share the value 0, so code that compares against them cannot tell
     * them apart by value.
     */
    public static final int MODE_NONE = 0;
    public static final int TYPE_NONE = 0;
    public static final int KIND_NONE = 0;
    public static final int FLAG_NONE = 0;
    public static final int LEVEL_NONE = 0;
    public static final int STATE_NONE = 0;

    /**
     * From API 26 the platform tooltip is used directly; below that, tooltips are emulated through
     * TooltipHelper's static active and pending instances.
     */
    public static void setTooltipCompat(View view, CharSequence text) {
        if (Build.VERSION.SDK_INT >= 26) {
            TooltipApi26.setTooltipText(view, text);
            return;
        }
        // A visible tooltip anchored to this view is dismissed first, so new text never shows
        // alongside the old popup.
        TooltipHelper active = TooltipHelper.activeHelper;
        if (active != null && active.anchor == view) {
            TooltipHelper.setActiveHelper(null);
        }
        // Null or empty text removes the tooltip: a pending one for this view is hidden and the
        // long-click and hover hooks are cleared, so the view stops being long-clickable.
        if (TextUtils.isEmpty(text)) {
            TooltipHelper pending = TooltipHelper.pendingHelper;
            if (pending != null && pending.anchor == view) {
                pending.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        // The new helper is not stored here, so whatever links it to the view must happen inside
        // its constructor.
        new TooltipHelper(view, text);
    }

    // Counts the UTF-8 encoded byte length of the string.
    public static long utf8Length(String str) {
        // Only whole-string counting is done; the range checks below compare against the string's
        // own length.
        int length = str.length();
        long utf8Bytes = 0;
        if (length >= 0) {
            if (length <= str.length()) {
                int i = 0;
                while (i < length) {
                    char charAt = str.charAt(i);
                    // Characters below U+0080 take 1 byte, and those below U+0800 take 2.
                    if (charAt < 128) {
                        utf8Bytes++;
                    } else if (charAt < 2048) {
                        utf8Bytes += 2;
                    } else {
                        // Inside the surrogate range U+D800 to U+DFFF, a high surrogate followed
                        // by a low one is a supplementary code point of 4 bytes and consumes both
                        // chars; any other surrogate counts as 1 byte and advances by one char.
                        // Example: "é€" plus one emoji pair gives 2 + 3 + 4 = 9.
                        if (charAt >= 55296 && charAt <= 57343) {
                            int i2 = i + 1;
                            // At the last index there is no next char, so 0 is used, which fails
                            // the low-surrogate test.
                            char charAt2 = i2 < length ? str.charAt(i2) : (char) 0;
                            if (charAt > 56319 || 56320 > charAt2 || charAt2 > 57343) {
                                utf8Bytes++;
                                i = i2;
                            } else {
                                utf8Bytes += 4;
                                i += 2;
                            }
                            // The surrogate branch moves the index itself, so it skips the shared
                            // increment below.
                            continue;
                        } else {
                            // Remaining BMP characters, U+0800 and up outside the surrogates, take
                            // 3 bytes.
                            utf8Bytes += 3;
                        }
                    }
                    i++;
                }
                return utf8Bytes;
            }
            throw new IllegalArgumentException(IdBuilder.formatRange(length, "endIndex > string.length: ", " > ").append(str.length()).toString());
        }
        Preconditions2.failIllegalArgument(MessageBuilder.formatMessage(length, "endIndex < beginIndex: ", " < 0"));
        return 0L;
    }

    /**
     * Returns COROUTINE_SUSPENDED when the continuation was handed to a dispatcher or queued, and
     * Unit when it ran to completion here or needed no dispatch.
     */
    public static final Object resumeUnconfined(ContinuationBase dispatchedContinuation) {
        Object unit;
        Object asCoroutine;
        CoroutineContext context = dispatchedContinuation.getContext();
        CoroutineBuilders.checkContext(context);
        Continuation2 intercepted = ContinuationIntrinsics.intercepted(dispatchedContinuation);
        // Without a DispatchedContinuation there is nothing to dispatch, and the call ends with
        // Unit.
        DispatchedContinuation dispatchedContinuation2 = intercepted instanceof DispatchedContinuation ? (DispatchedContinuation) intercepted : null;
        if (dispatchedContinuation2 != null) {
            CoroutineDispatcher coroutineDispatcher = dispatchedContinuation2.dispatcher;
            // When the dispatcher wants to dispatch, the continuation is primed with a Unit result
            // and label 1 before being handed over, and the caller sees a suspension.
            if (coroutineDispatcher.isDispatchNeeded(context)) {
                dispatchedContinuation2.result = Unit.INSTANCE;
                dispatchedContinuation2.label = 1;
                coroutineDispatcher.dispatch(context, dispatchedContinuation2);
                unit = Unit.INSTANCE;
                asCoroutine = CoroutineSingletons.COROUTINE_SUSPENDED;
            } else {
                // Otherwise the dispatch runs with a marker added to the context; the marker's
                // invoked flag then tells whether the dispatcher left the work for the caller's
                // event loop.
                UndispatchedMarker undispatchedMarker = new UndispatchedMarker(UndispatchedMarker.KEY);
                CoroutineContext markedContext = context.plus(undispatchedMarker);
                unit = Unit.INSTANCE;
                dispatchedContinuation2.result = unit;
                dispatchedContinuation2.label = 1;
                coroutineDispatcher.dispatch(markedContext, dispatchedContinuation2);
                if (undispatchedMarker.invoked) {
                    EventLoop eventLoop = EventLoopHolder.getEventLoop();
                    ArrayDeque arrayDeque = eventLoop.queue;
                    // A missing queue counts as empty, and then the call completes with Unit.
                    if (arrayDeque != null ? !arrayDeque.isEmpty() : false) {
                        // At or above this use-count threshold the event loop is already running
                        // unconfined work, so the continuation is queued on it rather than run
                        // nested.
                        if (eventLoop.nextTime >= 4294967296L) {
                            dispatchedContinuation2.result = unit;
                            dispatchedContinuation2.label = 1;
                            eventLoop.enqueueNow(dispatchedContinuation2);
                            asCoroutine = CoroutineSingletons.COROUTINE_SUSPENDED;
                        } else {
                            // The use count is raised before running inline and lowered on every
                            // exit, including when resumeWithException itself throws.
                            eventLoop.incrementUseCount(true);
                            try {
                                // The continuation runs on this thread; afterwards the loop drains
                                // every unconfined event it has pending before returning.
                                dispatchedContinuation2.run();
                                // Drain the pending unconfined events.
                                while (eventLoop.processUnconfinedEvent()) {
                                }
                            } catch (Throwable th) {
                                try {
                                    // A failure while running is delivered back to the
                                    // continuation as an exception result, not thrown to the
                                    // caller.
                                    dispatchedContinuation2.resumeWithException(th);
                                } catch (Throwable th2) {
                                    eventLoop.decrementUseCount(true);
                                    throw th2;
                                }
                            }
                            eventLoop.decrementUseCount(true);
                            asCoroutine = Unit.INSTANCE;
                            unit = asCoroutine;
                        }
                    } else {
                        asCoroutine = Unit.INSTANCE;
                        unit = asCoroutine;
                    }
                } else {
                    // The dispatcher did not touch the marker, so it took the continuation and the
                    // caller must treat the call as suspended.
                    asCoroutine = CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            }
        } else {
            asCoroutine = Unit.INSTANCE;
            unit = asCoroutine;
        }
        // Both result variables are Unit unless a branch set the suspension marker, so this picks
        // between the two possible outcomes.
        if (asCoroutine == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return asCoroutine;
        }
        return unit;
    }

    /**
     * A blank name, or one already used by any registered serializer's descriptor, is logged
     * through Logger3 and yields null instead of a descriptor.
     */
    public static final PrimitiveDescriptor createSerialDescriptor(String str, ValueKind valueKind) {
        if (StringsKt.isBlank(str)) {
            Logger3.logError("Blank serial names are prohibited");
            return null;
        }
        Iterator it = SerializerRegistry.serializers.values().iterator();
        while (((SerializerIterator) it).hasNext()) {
            KSerializer kSerializer = (KSerializer) ((EntryIterator) it).next();
            if (str.equals(kSerializer.getDescriptor().getSerialName())) {
                // The message names the clashing serializer's Kotlin class, so the log shows which
                // existing serializer holds the name.
                Logger3.logError(IndentUtils.trimIndent(MessageBuilder2.format("\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name ",
                        str, " there already exists ").append(ClassReflection.reflectKotlinClass(kSerializer.getClass()).getSimpleName())
                        .append(".\n                Please refer to SerialDescriptor documentation for additional information.\n            ")
                        .toString()));
                return null;
            }
        }
        return new PrimitiveDescriptor(str, valueKind);
    }

    /**
     * Builds a ScopeBuilder with a null argument, for callers that need an empty starting point.
     */
    public static ScopeBuilder createEmptyBuilder() {
        return new ScopeBuilder(null);
    }

    /**
     * Fills one saved-method row from the binding: the brand label with masked last digits, the
     * brand icon, the selected-state checkmark, an accessibility description and a delete
     * accessibility action that runs onDelete.
     */
    public static void bindSavedPaymentMethod(AppServiceHub binding, VaultedPaymentMethod item, boolean z, Function0 onDelete) {
        ViewGroup viewGroup = (ConstraintLayout) binding.handle;
        Context context = viewGroup.getContext();
        String str2 = item.network;
        Locale locale = Locale.ROOT;
        // Type and network are upper-cased with Locale.ROOT so matching does not depend on the
        // device locale; a null paymentMethodType would throw here.
        String upperCase = item.paymentMethodType.toUpperCase(locale);
        int brandRes = R.string.payment_method_brand_generic;
        // The switch on hashCode is followed by equals in each case, so a hash collision still
        // falls through to the generic brand label.
        switch (upperCase.hashCode()) {
            case -1941875981:
                if (upperCase.equals("PAYPAL")) {
                    brandRes = R.string.payment_method_brand_paypal;
                }
                break;
            case -1048776318:
                if (upperCase.equals("GOOGLE_PAY")) {
                    brandRes = R.string.payment_method_brand_google_pay;
                }
                break;
            case 1849372105:
                // Only payment cards look at the network; unknown or null networks keep the
                // generic label, and AMEX and AMERICAN_EXPRESS share one label.
                if (upperCase.equals("PAYMENT_CARD")) {
                    String upperCase2;
                    if (str2 != null) {
                        upperCase2 = str2.toUpperCase(locale);
                    } else {
                        upperCase2 = null;
                    }
                    if (upperCase2 != null) {
                        switch (upperCase2) {
                            case "MASTERCARD":
                                brandRes = R.string.payment_method_brand_mastercard;
                                break;
                            case "JCB":
                                brandRes = R.string.payment_method_brand_jcb;
                                break;
                            case "AMEX":
                                brandRes = R.string.payment_method_brand_amex;
                                break;
                            case "VISA":
                                brandRes = R.string.payment_method_brand_visa;
                                break;
                            case "DISCOVER":
                                brandRes = R.string.payment_method_brand_discover;
                                break;
                            case "AMERICAN_EXPRESS":
                                brandRes = R.string.payment_method_brand_amex;
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }
        String str = context.getString(brandRes);
        String str3 = item.last4Digits;
        // With last digits present, the brand is wrapped in the masked label format, for example
        // Visa with "1234"; null or blank digits leave the plain brand name.
        if (str3 != null && !StringsKt.isBlank(str3)) {
            str = context.getString(R.string.payment_method_saved_label_masked, str, str3);
        }
        ImageView imageView = (ImageView) binding.store;
        // The icon choice repeats the type test with its own mapping, because it differs from the
        // labels: Amex and unknown networks fall back to the generic card icon.
        String upperCase3 = item.paymentMethodType.toUpperCase(locale);
        int i2;
        if (upperCase3.equals("GOOGLE_PAY")) {
            i2 = R.drawable.ic_card_gpay;
        } else if (upperCase3.equals("PAYPAL")) {
            i2 = R.drawable.ic_card_paypal;
        } else {
            String upperCase4 = null;
            if (str2 != null) {
                upperCase4 = str2.toUpperCase(locale);
            }
            if (upperCase4 != null) {
                switch (upperCase4) {
                    case "MASTERCARD":
                        i2 = R.drawable.ic_card_master;
                        break;
                    case "JCB":
                        i2 = R.drawable.ic_card_jcb;
                        break;
                    case "VISA":
                        i2 = R.drawable.ic_card_visa;
                        break;
                    case "DISCOVER":
                        i2 = R.drawable.ic_card_discover;
                        break;
                    default:
                        // Amex cards use the generic icon as well.
                        i2 = R.drawable.ic_card_generic;
                        break;
                }
            } else {
                i2 = R.drawable.ic_card_generic;
            }
        }
        imageView.setImageResource(i2);
        ((TextView) binding.name).setText(str);
        ((ImageView) binding.avatar).setVisibility(z ? View.VISIBLE : View.GONE);
        // Selection is mirrored on the row's selected state, and the accessibility suffix is empty
        // when the row is not selected.
        viewGroup.setSelected(z);
        String suffix;
        if (z) {
            suffix = context.getString(R.string.payment_method_saved_selected_suffix);
        } else {
            suffix = "";
        }
        viewGroup.setContentDescription(context.getString(R.string.payment_method_saved_a11y, str, suffix));
        // The delete action's label text is passed both inside the action and as a separate
        // argument.
        ViewHelper.addAccessibilityAction(viewGroup, new AccessibilityAction(R.id.payment_method_a11y_delete_action, context.getString(R.string.payment_method_delete_a11y_action)), context.getString(R.string.payment_method_delete_a11y_action), new CallbackDispatcher(onDelete, (byte) 15));
    }

    /**
     * Blank names and StructureKind.CLASS are refused with a logged error and a null result;
     * otherwise the builder callback fills the element registrar, and its element count and type
     * parameters are passed to the descriptor.
     */
    public static final PluginGeneratedSerialDescriptor buildSerialDescriptor(String serialName, BundleUtils kind, SerialDescriptor[] serialDescriptorArr, Function1 function1) {
        if (!StringsKt.isBlank(serialName)) {
            if (!kind.equals(StructureKind.CLASS)) {
                JsonElementRegistrar jsonElementRegistrar = new JsonElementRegistrar(serialName);
                function1.invoke(jsonElementRegistrar);
                return new PluginGeneratedSerialDescriptor(serialName, kind, jsonElementRegistrar.elements.size(), ArrayUtils.toList(serialDescriptorArr), jsonElementRegistrar);
            }
            Logger3.logError("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
            return null;
        }
        Logger3.logError("Blank serial names are prohibited");
        return null;
    }

    /**
     * Same checks as buildSerialDescriptor, but no builder callback runs, so the element count is
     * whatever a fresh registrar holds.
     */
    public static PluginGeneratedSerialDescriptor buildSimpleSerialDescriptor(String serialName, BundleUtils kind, SerialDescriptor[] serialDescriptorArr) {
        if (!StringsKt.isBlank(serialName)) {
            if (!kind.equals(StructureKind.CLASS)) {
                JsonElementRegistrar jsonElementRegistrar = new JsonElementRegistrar(serialName);
                return new PluginGeneratedSerialDescriptor(serialName, kind, jsonElementRegistrar.elements.size(), ArrayUtils.toList(serialDescriptorArr), jsonElementRegistrar);
            }
            Logger3.logError("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
            return null;
        }
        Logger3.logError("Blank serial names are prohibited");
        return null;
    }

    /**
     * Gives relativeTo's bounds in view's coordinate space by subtracting screen positions.
     * Example: relativeTo on screen at (100, 200) and view at (40, 50) give a rect whose left/top
     * corner is (60, 150), sized by relativeTo's width and height.
     */
    public static Rect getBoundsRelativeTo(View view, View relativeTo) {
        int[] iArr = new int[2];
        relativeTo.getLocationOnScreen(iArr);
        int i = iArr[0];
        int i2 = iArr[1];
        int[] iArr2 = new int[2];
        view.getLocationOnScreen(iArr2);
        int i3 = i - iArr2[0];
        int i4 = i2 - iArr2[1];
        return new Rect(i3, i4, relativeTo.getWidth() + i3, relativeTo.getHeight() + i4);
    }

    /**
     * Walks the view sequence that starts at the given view and makes sure each one carries a
     * listener-holder tag, creating it on first visit.
     */
    public static final void registerPoolingContainer(View view) {
        SequenceIterator it = SequenceBuilder.buildSequence(new PoolingContainerSequence(view, null));
        while (it.hasNext()) {
            View view2 = (View) it.next();
            PoolingListenerHolder poolingListenerHolder = (PoolingListenerHolder) view2.getTag(R.id.pooling_container_listener_holder_tag);
            if (poolingListenerHolder == null) {
                poolingListenerHolder = new PoolingListenerHolder();
                view2.setTag(R.id.pooling_container_listener_holder_tag, poolingListenerHolder);
            }
            ArrayList arrayList = poolingListenerHolder.listeners;
            int lastIndex = arrayList.size() - 1;
            // As soon as a holder already has at least one listener, the external hook is called
            // and the walk stops, so later views in the sequence are left untagged.
            if (-1 < lastIndex) {
                com.appsflyer.internal.q.e();
                break;
            }
        }
    }

    /**
     * Only the first i slots are checked, so i must not exceed the array length; the first null
     * found is reported with its index and ends the scan.
     */
    public static void checkNotNullElements(int i, Object[] array) {
        for (int i2 = 0; i2 < i; i2++) {
            if (array[i2] == null) {
                ConfigErrorHandler.throwNullPointer(IdBuilder.formatIndexed(i2, "at index "));
                return;
            }
        }
    }

    /**
     * Keeps the first type inferred for an argument: a different type found later throws with both
     * type names and the raw data, and a null earlier type takes the new one.
     */
    public static NavType validateTypedValueType(TypedValue typedValue, NavType navType, NavType navType2, String valueType, String xmlAttributeType) throws XmlPullParserException {
        if (navType != null && navType != navType2) {
            throw new XmlPullParserException(HashUtils.buildMessage("Type is ", valueType, " but found ", xmlAttributeType, ": ").append(typedValue.data).toString());
        }
        return navType == null ? navType2 : navType;
    }

    /**
     * Returns 0 when granted, -1 when the runtime permission is denied or no package can be
     * resolved, and -2 when the permission's app-op is not allowed.
     */
    public static int checkPermissionCompat(Context context, String permission) {
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, myPid, myUid) == -1) {
            return -1;
        }
        // Permissions with no app-op depend only on the runtime check above.
        String permissionToOp = AppOpsManager.permissionToOp(permission);
        if (permissionToOp == null) {
            return 0;
        }
        // A null package name is replaced by the first package the system lists for this uid.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(AppOpsManager.class);
        int i = 1;
        if (Process.myUid() != myUid || !Objects.equals(context.getPackageName(), packageName)) {
            i = appOpsManager.noteProxyOpNoThrow(permissionToOp, packageName);
        } else if (Build.VERSION.SDK_INT >= 29) {
            int callingUid = Binder.getCallingUid();
            // A missing AppOpsManager leaves the mode at 1, which is then reported as -2.
            if (appOpsManager == null) {
                i = 1;
            } else {
                i = appOpsManager.checkOpNoThrow(permissionToOp, callingUid, packageName);
            }
            if (i == 0) {
                String attributionTag = EdgeToEdgeHelper.getAttributionTag(context);
                int custom = 1;
                if (appOpsManager != null) {
                    custom = appOpsManager.checkOpNoThrow(permissionToOp, myUid, attributionTag);
                }
                i = custom;
            }
        } else {
            i = appOpsManager.noteProxyOpNoThrow(permissionToOp, packageName);
        }
        return i != 0 ? -2 : 0;
    }

    public static void applyWindowInsetsPadding(View view, PaddingCallback behavior) {
        // Padding is recorded before the listener is installed, so the listener receives the
        // values as they were at this call.
        int paddingStart = view.getPaddingStart();
        int paddingTop = view.getPaddingTop();
        int paddingEnd = view.getPaddingEnd();
        int paddingBottom = view.getPaddingBottom();
        InitialPadding initialPadding = new InitialPadding();
        initialPadding.start = paddingStart;
        initialPadding.top = paddingTop;
        initialPadding.end = paddingEnd;
        initialPadding.bottom = paddingBottom;
        WeakHashMap weakHashMap = ViewHelper.tags;
        WindowInsetsHelper.setOnApplyWindowInsetsListener(view, new PaddingInsetsListener(behavior, initialPadding, (byte) 0));
        // Insets are requested now if the view is attached; otherwise handling is passed to an
        // attach-state listener.
        if (view.isAttachedToWindow()) {
            view.requestApplyInsets();
        } else {
            view.addOnAttachStateChangeListener(new AttachStateListener((byte) 0));
        }
    }

    public static float dpToPx(Context context, int i) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the int is scaled by the display density, for
        // example 8 dp at density 2.0 gives 16 px.
        return TypedValue.applyDimension(1, i, context.getResources().getDisplayMetrics());
    }

    /**
     * Produces a C-style escaped text form of the bytes: quotes, apostrophes, backslashes and the
     * control characters 7 to 13 get named escapes, printable ASCII is copied, and all other bytes
     * become a three-digit octal escape.
     */
    public static String escapeByteString(ByteString byteString) {
        StringBuilder sb = new StringBuilder(byteString.size());
        for (int i = 0; i < byteString.size(); i++) {
            byte byteAt = byteString.byteAt(i);
            if (byteAt != 34) {
                if (byteAt != 39) {
                    if (byteAt != 92) {
                        switch (byteAt) {
                            case 7:
                                sb.append("\\a");
                                continue;
                            case 8:
                                sb.append("\\b");
                                continue;
                            case 9:
                                sb.append("\\t");
                                continue;
                            case 10:
                                sb.append("\\n");
                                continue;
                            case 11:
                                sb.append("\\v");
                                continue;
                            case 12:
                                sb.append("\\f");
                                continue;
                            case 13:
                                sb.append("\\r");
                                continue;
                            default:
                                // Bytes are signed, so values 128 to 255 arrive negative and also
                                // take the octal path.
                                if (byteAt < 32 || byteAt > 126) {
                                    sb.append('\\');
                                    // The digits come from bits 6-7, 3-5 and 0-2 plus '0'.
                                    // Example: byte 1 gives "\001", and byte -1 (0xFF) gives
                                    // "\377" because the masks keep only the low 8 bits.
                                    sb.append((char) (((byteAt >>> 6) & 3) + 48));
                                    sb.append((char) (((byteAt >>> 3) & 7) + 48));
                                    sb.append((char) ((byteAt & 7) + 48));
                                    break;
                                } else {
                                    sb.append((char) byteAt);
                                    break;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    /**
     * Server errors are described by their HTTP code, unknown failures by the simple class name of
     * the cause, such as "unknown=IOException", and anything else by its string form or "" when
     * none is available.
     */
    public static final String describeError(ErrorCode errorCode) {
        if (errorCode instanceof ServerError) {
            return MessageBuilder.formatMessage(((ServerError) errorCode).httpCode, "http=", " type=Api");
        }
        if (errorCode instanceof UnknownFailure) {
            return "unknown=" + ((UnknownFailure) errorCode).cause.getClass().getSimpleName();
        }
        String stringOrNull = HashUtils.toStringOrNull(errorCode);
        return stringOrNull == null ? "" : stringOrNull;
    }

    /**
     * A video track decides at once for video/mp4; otherwise any audio gives audio/mp4, then the
     * last HEIC or AVIF image seen gives its image type, and anything else gives application/mp4.
     */
    public static String resolveAudioOrVideoMimeType(ArrayList arrayList) {
        Iterator it = arrayList.iterator();
        boolean z = false;
        String str = null;
        while (it.hasNext()) {
            String str2 = ((MediaEntry) it.next()).request.format.mimeType;
            if (MimeTypes.isVideo(str2)) {
                return "video/mp4";
            }
            if (MimeTypes.isAudio(str2)) {
                z = true;
            } else if (MimeTypes.isImage(str2)) {
                // HEIC input is reported under the image/heif type; other image types do not
                // change the choice.
                if (Objects.equals(str2, "image/heic")) {
                    str = "image/heif";
                } else if (Objects.equals(str2, "image/avif")) {
                    str = "image/avif";
                }
            }
        }
        if (z) {
            return "audio/mp4";
        }
        if (str != null) {
            return str;
        }
        return "application/mp4";
    }

    /**
     * Prefers the window's android.R.id.content container; failing that, the root itself when it
     * is a ViewGroup other than the view, and otherwise null.
     */
    public static ViewGroup findRootContainer(View view) {
        View rootView = view.getRootView();
        ViewGroup viewGroup2 = (ViewGroup) rootView.findViewById(android.R.id.content);
        if (viewGroup2 != null) {
            return viewGroup2;
        }
        if (rootView != view && rootView instanceof ViewGroup) {
            return (ViewGroup) rootView;
        }
        return null;
    }

    /**
     * Reads a color attribute that is either a literal color or a color resource; a missing
     * attribute or a failed inflation gives a ComplexColor built with color 0.
     */
    public static ComplexColor getComplexColor(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String str, int i) {
        if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(i, typedValue);
            int i2 = typedValue.type;
            // Types 28 to 31 are TypedValue's color-int range, so those values are used as a plain
            // color without inflating any resource.
            if (i2 < 28 || i2 > 31) {
                Resources resources = typedArray.getResources();
                int resourceId = typedArray.getResourceId(i, 0);
                ComplexColor inflate;
                try {
                    inflate = ComplexColor.inflate(resourceId, theme, resources);
                } catch (Exception e) {
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                    inflate = null;
                }
                if (inflate != null) {
                    return inflate;
                }
            } else {
                return new ComplexColor(null, null, typedValue.data);
            }
        }
        return new ComplexColor(null, null, 0);
    }

    public static int getNamedInt(TypedArray typedArray, XmlPullParser parser, String attrName, int i, int i2) {
        // Reads the int at index i only if the android-namespace attribute exists in the parser;
        // otherwise i2 is returned as the default.
        return !hasAttribute(attrName, parser) ? i2 : typedArray.getInt(i, i2);
    }

    public static boolean hasAttribute(String str, XmlPullParser xmlPullParser) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null;
    }

    /**
     * Reports whether comparator equals the collection's ordering; a SortedSet with a null
     * comparator is compared against natural order, and collections without a known comparator
     * never match.
     */
    public static boolean isSameComparator(Comparator comparator, Collection collection) {
        Comparator otherComparator;
        if (collection instanceof SortedSet) {
            Comparator<? super Object> comparator2 = ((SortedSet) collection).comparator();
            if (comparator2 == null) {
                otherComparator = Comparators.NATURAL;
                return comparator.equals(otherComparator);
            }
            return comparator.equals(comparator2);
        }
        if (collection instanceof PriorityCollection) {
            otherComparator = ((PriorityCollection) collection).comparator;
            return comparator.equals(otherComparator);
        }
        return false;
    }

    /**
     * Maps a single-bit value 2^k for k from 0 to 9 to k, for example 64 to 6; any other value,
     * including 0 or combined bits, is logged and gives 0.
     */
    public static int toFlagIndex(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 4) {
                    if (i != 8) {
                        if (i != 16) {
                            if (i != 32) {
                                if (i != 64) {
                                    if (i != 128) {
                                        if (i != 256) {
                                            if (i == 512) {
                                                return 9;
                                            }
                                            Logger3.logError(IdBuilder.formatIndexed(i, "type needs to be >= FIRST and <= LAST, type="));
                                            return 0;
                                        }
                                        return 8;
                                    }
                                    return 7;
                                }
                                return 6;
                            }
                            return 5;
                        }
                        return 4;
                    }
                    return 3;
                }
                return 2;
            }
            return 1;
        }
        return 0;
    }

    public static boolean isRtl(View view) {
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
        return view.getLayoutDirection() == 1;
    }

    public static TypedArray obtainStyledAttrs(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] iArr) {
        // Without a theme, attributes are read unstyled from the resources; with one, they are
        // resolved through the theme with no default style attribute or resource.
        if (theme == null) {
            return resources.obtainAttributes(attributeSet, iArr);
        }
        return theme.obtainStyledAttributes(attributeSet, iArr, 0, 0);
    }

    /**
     * Maps the integer codes 3, 5, 9, 14, 15 and 16 to the blend modes below; any other code
     * returns the supplied default.
     */
    public static PorterDuff.Mode parsePorterDuffMode(int i, PorterDuff.Mode mode) {
        if (i != 3) {
            if (i != 5) {
                if (i != 9) {
                    switch (i) {
                        case 14:
                            return PorterDuff.Mode.MULTIPLY;
                        case 15:
                            return PorterDuff.Mode.SCREEN;
                        case 16:
                            return PorterDuff.Mode.ADD;
                        default:
                            return mode;
                    }
                }
                return PorterDuff.Mode.SRC_ATOP;
            }
            return PorterDuff.Mode.SRC_IN;
        }
        return PorterDuff.Mode.SRC_OVER;
    }

    public abstract Object processInput(Uri uri, InputEvent inputEvent, Continuation2 continuation);

    public abstract Object processRequest(Continuation2 continuation);

    /**
     * Empties the item list and replaces the content with an empty ViewContent; the hub argument
     * is not used.
     */
    public void clearState(AppServiceHub appServiceHub, ViewState viewState) {
        viewState.items.clear();
        viewState.content = new ViewContent("", 0, Collections.EMPTY_MAP, null);
    }

    public abstract Object processUri(Uri uri, Continuation2 continuation);

    /**
     * Returns no serializer for any discriminator unless a subclass overrides it.
     */
    public SerializerRef findSerializer(String discriminator) {
        return null;
    }
}
