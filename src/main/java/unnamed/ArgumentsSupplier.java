/*
 * Lazily supplies either a fragment's arguments Bundle or the fragment itself; kind is fixed at
 * construction and decides which one.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dramenix.gameservices.feature.games.play.ThndrGameFragment;

import kotlin.jvm.functions.Function0;

public final class ArgumentsSupplier implements Function0 {
    /**
     * 0 returns the arguments Bundle; any other value returns the fragment.
     */
    public final byte kind;
    public final ThndrGameFragment fragment;

    public ArgumentsSupplier(ThndrGameFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0:
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    // A missing Bundle is reported through ConfigErrorHandler with a message
                    // naming the fragment. null is returned only if that call returns normally.
                    ConfigErrorHandler.throwStateWithTwoValues(fragment, "Fragment ", " has null arguments");
                    bundle = null;
                }
                return bundle;
            default:
                return fragment;
        }
    }
}
