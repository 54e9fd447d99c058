/*
 * Observer adapter that passes each emitted value, together with its Loader, to the fragment's
 * onLoadFinished. It then records in loaded that at least one delivery happened, and toString
 * reports the fragment.
 */
package unnamed;

import androidx.lifecycle.Observer;
import androidx.loader.content.Loader;

import io.norrozo.ui.conversation.fragment.MobiComConversationFragment;

public final class ConversationLoaderCallback implements Observer {

    public final MobiComConversationFragment fragment;
    public boolean loaded;
    public final Loader loader;

    public ConversationLoaderCallback(Loader loader, MobiComConversationFragment fragment) {
        this.loaded = false;

        this.loader = loader;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        fragment.onLoadFinished(loader, data);
        loaded = true;
    }

    @Override
    public final String toString() {
        return fragment.toString();
    }
}
