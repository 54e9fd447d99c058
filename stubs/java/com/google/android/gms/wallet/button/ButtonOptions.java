/*
 * Stand-in for Google Pay's button (com.google.android.gms.wallet.button from play-services-wallet),
 * which no registry this build reaches serves. Only the members the app calls; payments are not
 * rebuilt: the button only keeps the options it was given.
 */
package com.google.android.gms.wallet.button;

/** How the Google Pay button looks and which payment methods it offers. */
public final class ButtonOptions {
    private int buttonTheme;
    private int buttonType;
    private int cornerRadius;
    private String allowedPaymentMethods;

    private ButtonOptions() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final ButtonOptions options = new ButtonOptions();

        public Builder setButtonTheme(int buttonTheme) {
            options.buttonTheme = buttonTheme;
            return this;
        }

        public Builder setButtonType(int buttonType) {
            options.buttonType = buttonType;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            options.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setAllowedPaymentMethods(String allowedPaymentMethods) {
            options.allowedPaymentMethods = allowedPaymentMethods;
            return this;
        }

        public ButtonOptions build() {
            return options;
        }
    }
}
