/*
 * Keeps an ImageView's animated drawable running only while a lifecycle owner is started. onStart
 * and onStop record the state in isStarted and then call updateAnimation. updateAnimation starts
 * or stops the current drawable when it is Animatable and does nothing for other drawables.
 * setDrawableAndAnimate swaps in a new drawable and applies the same state to it.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.lifecycle.DefaultLifecycleObserver;

public final class AnimatableImageObserver implements DefaultLifecycleObserver {
    public final ImageView imageView;
    public boolean isStarted;

    public AnimatableImageObserver(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Equality and hashCode follow the wrapped view, so two observers for the same ImageView
     * compare equal and hash alike.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof AnimatableImageObserver) && this.imageView.equals(((AnimatableImageObserver) obj).imageView)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.imageView.hashCode();
    }

    @Override
    public final void onStart(androidx.lifecycle.LifecycleOwner owner) {
        this.isStarted = true;
        updateAnimation();
    }

    @Override
    public final void onStop(androidx.lifecycle.LifecycleOwner owner) {
        this.isStarted = false;
        updateAnimation();
    }

    public final void setDrawableAndAnimate(Drawable drawable) {
        ImageView imageView = this.imageView;
        Drawable current = imageView.getDrawable();
        Animatable animatable = null;
        if (current instanceof Animatable) {
            animatable = (Animatable) current;
        }
        // The outgoing drawable is stopped before it is replaced, because updateAnimation
        // afterwards only sees the new drawable and would leave the old one running.
        if (animatable != null) {
            animatable.stop();
        }
        imageView.setImageDrawable(drawable);
        updateAnimation();
    }

    public final void updateAnimation() {
        Drawable drawable = this.imageView.getDrawable();
        Animatable animatable = null;
        if (drawable instanceof Animatable) {
            animatable = (Animatable) drawable;
        }
        if (animatable == null) {
            return;
        }
        if (this.isStarted) {
            animatable.start();
        } else {
            animatable.stop();
        }
    }
}
