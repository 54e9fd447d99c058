package unnamed;

import io.norrozo.ui.conversation.fragment.MobiComConversationFragment;

public final class ConversationLoaderCallback implements hi3 {

    public final MobiComConversationFragment fragment;
    public boolean loaded;
    public final ContentLoader loader;

    public ConversationLoaderCallback(ContentLoader loader, MobiComConversationFragment fragment) {
        this.loaded = false;

        this.loader = loader;
        this.fragment = fragment;
    }

    /**
     * Hands data to the fragment with the stored loader, then sets loaded; loaded stays false if
     * onLoadFinished throws.
     */
    @Override
    public final void a(Object data) {
        fragment.onLoadFinished(loader, data);
        loaded = true;
    }

    @Override
    public final String toString() {
        return fragment.toString();
    }
}
