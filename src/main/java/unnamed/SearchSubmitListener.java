/*
 * Submits the SearchView's current query whenever the edit field reports an editor action,
 * whatever the action id or key event.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final SearchView searchView;

    public SearchSubmitListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        // SearchView.onSubmitQuery is package-private; setQuery(query, true) is its public route.
        this.searchView.setQuery(this.searchView.getQuery(), true);
        // Returning true reports the action as handled, whatever it was.
        return true;
    }
}
