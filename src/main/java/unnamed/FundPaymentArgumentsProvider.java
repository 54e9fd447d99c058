/*
 * Supplies, on each invoke, either the payment fragment's argument bundle or the fragment itself,
 * chosen by a variant byte fixed at construction.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dramenix.gameservices.feature.wallet.ui.fragments.FundPaymentFragment;

import kotlin.jvm.functions.Function0;

public final class FundPaymentArgumentsProvider implements Function0 {
    public final FundPaymentFragment fragment;
    /**
     * Picks what invoke returns: 0 yields the arguments bundle, and every other value yields the
     * fragment.
     */
    public final byte variant;

    public FundPaymentArgumentsProvider(final FundPaymentFragment fragment, final byte variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            default: {
                return this.fragment;
            }
            case 0: {
                final Fragment fragment = this.fragment;
                Bundle arguments = fragment.getArguments();
                // A missing bundle is passed to FragmentErrors.report with a message built around
                // the fragment; if control comes back, null is returned.
                if (arguments == null) {
                    FragmentErrors.report(fragment, "Fragment ", " has null arguments");
                    arguments = null;
                }
                return arguments;
            }
        }
    }
}
