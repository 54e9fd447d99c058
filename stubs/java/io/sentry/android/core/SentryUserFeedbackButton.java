/*
 * Stand-in for a class of the Sentry SDK (io.sentry), named as the merged classes in unnamed/ call
 * it: their Sentry code is R8-renamed (i5, i6, r6, u6, ...) and the served sentry-android
 * artifacts have none of these names. The app never initialises Sentry; this class has only the
 * members those callers use and sends nothing.
 */
package io.sentry.android.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/** A button that opens the user-feedback dialog; d is the click listener the app set. */
public class SentryUserFeedbackButton extends Button {
    public View.OnClickListener d;

    public SentryUserFeedbackButton(Context context) {
        super(context);
    }

    public SentryUserFeedbackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
