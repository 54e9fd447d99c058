/*
 * Provides the push token as a collector. populate asks FirebaseTokenProvider to refresh its token
 * and ignores both arguments, and addToPayload writes the provider's current token under the
 * FIREBASE_PUSH_TOKEN key, ignoring a null map.
 */
package app.logging;

import java.util.Map;

class PushTokenCollector extends Collector {
    @Override
    public void populate(PendingEvent pendingEvent, Map<String, String> map) {
        FirebaseTokenProvider.refreshToken();
    }

    @Override
    public Collector.CollectorType collectorType() {
        return Collector.CollectorType.COLLECTOR_TYPE_PUSH_TOKEN;
    }

    public PushTokenCollector(long j) {
        super(j);
    }

    @Override
    public void addToPayload(Map<String, String> map) {
        if (map != null) {
            map.put(ParamKey.FIREBASE_PUSH_TOKEN.value(), FirebaseTokenProvider.getToken());
        }
    }

}
