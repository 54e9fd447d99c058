/*
 * Applies an asynchronously loaded font to a text view that is held weakly, optionally giving the
 * font a weight first. When the font arrives it is adjusted, stored on the shared holder, and
 * applied with the holder's current generation. The update is posted to the view when the view is
 * attached to a window and applied directly otherwise.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FontLoadCallback extends androidx.core.content.res.ResourcesCompat.FontCallback {

    public final TextViewHolder holder;
    public final int fontWeight;
    public final int flags;
    /**
     * Held weakly so a pending font load does not keep the view alive; once the reference is
     * cleared, the typeface is stored but never applied.
     */
    public final WeakReference viewRef;

    public FontLoadCallback(TextViewHolder holder, int fontWeight, int flags, WeakReference viewRef) {
        this.holder = holder;
        this.fontWeight = fontWeight;
        this.flags = flags;
        this.viewRef = viewRef;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        // Weight adjustment needs API 28, and a weight of -1 skips it. The 2 bit of flags supplies
        // the boolean argument.
        if (Build.VERSION.SDK_INT >= 28) {
            if (this.fontWeight != -1) {
                typeface = TypefaceApi28.create(typeface, this.fontWeight, (this.flags & 2) != 0);
            }
        }

        TextViewHolder holder = this.holder;
        // Nothing is stored or applied until the holder is marked ready.
        if (holder.ready) {
            holder.typeface = typeface;
            TextView view = (TextView) this.viewRef.get();
            if (view != null) {
                boolean attachedToWindow = view.isAttachedToWindow();
                int generation = holder.generation;
                // Attached views receive the update through their message queue; detached views
                // are updated at once through TextViewHolder.apply.
                if (attachedToWindow) {
                    view.post(new FontLoadCallback2((byte) 0, generation, view, typeface));
                    return;
                }
                TextViewHolder.apply(view, typeface, generation);
            }
        }
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
    }
}
