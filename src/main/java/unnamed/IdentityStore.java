/*
 * Keeps a per-install visitor id in SharedPreferences, created once, plus the user id and the id
 * in use; the getters and setters are synchronized on the instance, so threads see each other's
 * writes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Who the marketing SDK reports for: the install's own visitor id (defaultId) until a user is
 * identified, then that user.
 */
public final class IdentityStore {
    private static final String PREFS = "optimove_identity";
    private static final String KEY_VISITOR = "visitor_id";

    public final String defaultId;
    private String userId;
    private String activeId;

    public IdentityStore(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String visitor = prefs.getString(KEY_VISITOR, null);
        if (visitor == null) {
            // Drops the UUID's dashes and keeps the first 16 of its 32 hex characters.
            visitor = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            // apply writes in the background, so the id is in use before the disk write ends.
            prefs.edit().putString(KEY_VISITOR, visitor).apply();
        }
        this.defaultId = visitor;
        this.activeId = visitor;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized String getActiveId() {
        return activeId;
    }

    public synchronized void setActiveId(String activeId) {
        this.activeId = activeId;
    }
}
