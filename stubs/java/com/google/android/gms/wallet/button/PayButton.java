/*
 * Stand-in for Google Pay's button (com.google.android.gms.wallet.button from play-services-wallet),
 * which no registry this build reaches serves. Only the members the app calls; payments are not
 * rebuilt: the button only keeps the options it was given.
 */
package com.google.android.gms.wallet.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The Google Pay button: an empty frame holding the options it was initialised with. */
public class PayButton extends FrameLayout {
    private ButtonOptions buttonOptions;

    public PayButton(Context context) {
        super(context);
    }

    public PayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(ButtonOptions options) {
        this.buttonOptions = options;
    }
}
