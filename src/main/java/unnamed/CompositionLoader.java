package unnamed;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

/**
 * A Callable that loads a Lottie composition from a raw resource for the held view. When the
 * view's B flag is true it passes a cache key from rawResCacheKey; otherwise it passes a null key.
 */
public final class CompositionLoader implements Callable {

    public final LottieAnimationView view;
    public final int resourceId;

    public CompositionLoader(LottieAnimationView lottieAnimationView, int resourceId) {
        this.view = lottieAnimationView;
        this.resourceId = resourceId;
    }

    @Override
    public final Object call() {
        ResultListener defaultListener = LottieAnimationView.F;
        LottieAnimationView lottieAnimationView = this.view;
        if (lottieAnimationView.B) {
            Context context = lottieAnimationView.getContext();
            int resourceId = this.resourceId;
            return CompositionFactory.fromRawRes(context, resourceId, CompositionFactory.rawResCacheKey(context, resourceId));
        }
        return CompositionFactory.fromRawRes(lottieAnimationView.getContext(), this.resourceId, null);
    }
}
