/*
 * Sends a ReportedEvent to one of three analytics back ends, picked by the mode byte that the
 * matching constructor sets: 0 for an SdkWrapper, 1 for a FirebaseHolder and 2 for an
 * OptimoveReporter, held as the untyped delegate. When revenue is present, it is rounded to the
 * currency's default fraction digits and added as value and currency parameters, as text for the
 * wrapper and as a double for Firebase. The wrapper path buffers events until its SDK has started.
 * The Firebase path renames and trims the event to Firebase limits, converts it to a Bundle and
 * logs it. The reporter path passes the name and values through and logs any exception.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class AnalyticsTracker2 {
    /**
     * Chooses the branch of sendEvent; each constructor fixes it together with the delegate type
     * that branch casts to.
     */
    public final byte mode;
    public final Object delegate;

    public final void sendEvent(ReportedEvent event) {
        switch (this.mode) {
            case 0: {
                // The event is copied so that adding revenue keys leaves the event's own map
                // untouched; LinkedHashMap keeps the original parameter order.
                Map mutableMap = new LinkedHashMap<>(event.values);
                Revenue revenue = event.revenue;
                if (revenue != null) {
                    BigDecimal amount = revenue.amount;
                    int defaultFractionDigits = revenue.currency.getDefaultFractionDigits();
                    // Currency returns -1 default digits for codes without a minor unit, so the
                    // scale falls back to 0. HALF_EVEN sends ties to the even digit: 12.345 in a
                    // two-digit currency becomes 12.34 and 12.355 becomes 12.36. toPlainString
                    // avoids exponent notation.
                    mutableMap.put("value", amount.setScale(defaultFractionDigits < 0 ? 0 : defaultFractionDigits, RoundingMode.HALF_EVEN).toPlainString());
                    mutableMap.put("currency", revenue.currency.getCurrencyCode());
                }
                SdkWrapper sdkWrapper = (SdkWrapper) this.delegate;
                String name = event.name;
                SdkWrapper wrapper = sdkWrapper;
                wrapper.getClass();
                name.getClass();
                // A disabled wrapper drops the event entirely; nothing is buffered for it.
                if (wrapper.isEnabled()) {
                    List pending;
                    // Only the started check and the buffer change run under the lock; the pending
                    // list is logged after the lock is released, so the SDK call never runs while
                    // the lock is held.
                    synchronized (wrapper.lock) {
                        if (wrapper.started) {
                            pending = CollectionsKt.listOf(TuplesKt.to(name, mutableMap));
                        } else {
                            // Buffer events until the SDK has started, keeping at most 50.
                            ArrayList pendingEvents = wrapper.pendingEvents;
                            // When the buffer is full the oldest event is removed first, so it
                            // keeps the 50 most recent.
                            if (pendingEvents.size() >= 50) {
                                pendingEvents.remove(0);
                            }
                            pendingEvents.add(TuplesKt.to(name, mutableMap));
                            // Nothing is logged now for a buffered event.
                            pending = CollectionsKt.emptyList();
                        }
                    }
                    for (Pair pair : (List<Pair>) pending) {
                        String eventName = (String) pair.getFirst();
                        Map params = (Map) pair.getSecond();
                        wrapper.sdk.logEvent(wrapper.context, eventName, params);
                    }
                }
                return;
            }
            case 1: {
                FirebaseHolder firebaseHolder = (FirebaseHolder) this.delegate;
                Regex pattern = EventNames.pattern;
                LogStyle type = event.firebaseLogStyle;
                Map values = event.values;
                LogStyle screenView = LogStyle.SCREEN_VIEW;
                String name = event.name;
                FirebaseEvent analyticsEvent;
                // Screen views keep their name and every value unchanged; they get no revenue and
                // no 25-parameter cap.
                if (type == screenView) {
                    LinkedHashMap params = new LinkedHashMap<>(MapsKt.mapCapacity(values.size()));
                    for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        // A null value throws here instead of reaching the Bundle.
                        value.getClass();
                        params.put(key, value);
                    }
                    analyticsEvent = new FirebaseEvent(name, params, null, type, 4);
                } else {
                    name.getClass();
                    // A reserved normalized name gets the e_ prefix and is cut to 40 characters,
                    // so a reserved 39-character name ends up as e_ plus its first 38 characters.
                    String normalized = EventNames.normalize(name, "e_");
                    String eventName = EventNames.reserved.contains(normalized) ? StringsKt.take("e_".concat(normalized), 40) : normalized;
                    Revenue revenue = event.revenue;
                    LinkedHashMap params = new LinkedHashMap<>();
                    if (revenue != null) {
                        Currency currency = revenue.currency;
                        BigDecimal amount = revenue.amount;
                        int defaultFractionDigits = currency.getDefaultFractionDigits();
                        params.put("value", amount.setScale(defaultFractionDigits < 0 ? 0 : defaultFractionDigits, RoundingMode.HALF_EVEN).doubleValue());
                        params.put("currency", currency.getCurrencyCode());
                    }
                    // Firebase allows at most 25 parameters per event.
                    int remaining = 25 - params.size();
                    // Revenue fills at most two slots, so normally 23 or 25 entries of values
                    // remain; the clamp and the later check only matter if this count goes
                    // negative.
                    if (remaining < 0) {
                        remaining = 0;
                    }
                    values.getClass();
                    Sequence entries = CollectionsKt.asSequence(values.entrySet());
                    // Maps each entry to a pair; the String casts below depend on keys and values
                    // being Strings.
                    MappingFunction toPair = new MappingFunction((byte) 15);
                    Sequence pairs = SequencesKt.map(entries, toPair);
                    if (remaining < 0) {
                        throw new IllegalArgumentException("Requested element count " + remaining + " is less than zero.");
                    }
                    for (Iterator iterator = (remaining == 0 ? SequencesKt.emptySequence() : SequencesKt.take(pairs, remaining))
                            .iterator(); iterator.hasNext();) {
                        Pair pair = (Pair) iterator.next();
                        // putIfAbsent keeps revenue's value and currency when values has the same
                        // keys, so such a duplicate still uses up one of the taken slots.
                        params.putIfAbsent((String) pair.getFirst(), (String) pair.getSecond());
                    }
                    analyticsEvent = new FirebaseEvent(eventName, params, event.items, null, 8);
                }
                firebaseHolder.getClass();
                // When no analytics instance is available, the event is silently dropped.
                FirebaseAnalytics analytics = (FirebaseAnalytics) firebaseHolder.analytics.getValue();
                if (analytics != null) {
                    LinkedHashMap eventParams = analyticsEvent.params;
                    List items = analyticsEvent.items;
                    Bundle bundle = new Bundle(eventParams.size());
                    LinkedHashMap checkedParams = new LinkedHashMap<>(MapsKt.mapCapacity(eventParams.size()));
                    for (Map.Entry entry : (Set<Map.Entry>) eventParams.entrySet()) {
                        Object key = entry.getKey();
                        String keyName = (String) entry.getKey();
                        Object value = entry.getValue();
                        keyName.getClass();
                        value.getClass();
                        // Every parameter is checked before any Bundle entry is written. A single
                        // value that is neither String nor Double reports a failure and stops the
                        // whole event from being sent.
                        if (!(value instanceof String) && !(value instanceof Double)) {
                            Logger3.failWith("Unsupported Firebase param type for key " + keyName + ": " + value.getClass().getName());
                            return;
                        }
                        checkedParams.put(key, value);
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) checkedParams.entrySet()) {
                        String key = (String) entry.getKey();
                        Object value = entry.getValue();
                        if (value instanceof String) {
                            bundle.putString(key, (String) value);
                            continue;
                        }
                        if (value instanceof Double) {
                            bundle.putDouble(key, ((Number) value).doubleValue());
                        }
                    }
                    // The items array is added only for a non-empty list.
                    if (!((Collection) items).isEmpty()) {
                        Iterable itemIterable = (Iterable) items;
                        ArrayList itemBundles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(itemIterable, 10));
                        for (AnalyticsItemParam item : (Iterable<AnalyticsItemParam>) itemIterable) {
                            BaseBundle itemBundle = new Bundle(4);
                            String id = item.getItemId();
                            String category = item.getItemCategory();
                            String itemName = item.getItemName();
                            // A blank id, name or category is left out of the item bundle, while
                            // each item always reports quantity 1.
                            if (!StringsKt.isBlank(id)) {
                                itemBundle.putString("item_id", id);
                            }
                            if (!StringsKt.isBlank(itemName)) {
                                itemBundle.putString("item_name", itemName);
                            }
                            if (!StringsKt.isBlank(category)) {
                                itemBundle.putString("item_category", category);
                            }
                            itemBundle.putLong("quantity", 1L);
                            itemBundles.add(itemBundle);
                        }
                        bundle.putParcelableArray("items", (Parcelable[]) itemBundles.toArray(new Bundle[0]));
                    }
                    // Ordinal 0 logs under the event's own name and ordinal 1 logs as screen_view;
                    // any other ordinal throws.
                    int ordinal = analyticsEvent.type.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            analytics.logEvent("screen_view", bundle);
                            return;
                        }
                        throw new NoWhenBranchMatchedException();
                    }
                    analytics.logEvent(analyticsEvent.name, bundle);
                    return;
                }
                return;
            }
            default: {
                String name2 = event.name;
                // Reporter failures are caught and logged with the Reporter tag, so they never
                // reach the caller.
                try {
                    ((OptimoveReporter) this.delegate).track(name2, event.values);
                } catch (Exception e) {
                    Logger logger = AppLog.logger;
                    logger.setTag("Reporter");
                    logger.error("send fail OPTIMOVE " + name2, e);
                }
                return;
            }
        }
    }

    /**
     * Each constructor null-checks its argument through getClass and pairs it with its mode.
     */
    public AnalyticsTracker2(SdkWrapper sdkWrapper) {
        this.mode = (byte) 0;
        sdkWrapper.getClass();
        this.delegate = sdkWrapper;
        AnalyticsProvider provider = AnalyticsProvider.FIREBASE;
    }

    public AnalyticsTracker2(FirebaseHolder firebaseHolder) {
        this.mode = (byte) 1;
        firebaseHolder.getClass();
        this.delegate = firebaseHolder;
        AnalyticsProvider provider = AnalyticsProvider.FIREBASE;
    }

    public AnalyticsTracker2(OptimoveReporter reporter) {
        this.mode = (byte) 2;
        reporter.getClass();
        this.delegate = reporter;
        AnalyticsProvider provider = AnalyticsProvider.FIREBASE;
    }
}
