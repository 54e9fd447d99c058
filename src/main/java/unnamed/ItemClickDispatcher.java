/*
 * Routes a list item click to one of three owners, chosen by kind: a spinner's dropdown popup, a
 * MaterialAutoCompleteTextView, or a SearchView. owner must have the type that kind expects,
 * otherwise the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    /**
     * 0 for SpinnerDropdownPopup, 1 for MaterialAutoCompleteTextView, and any other value for
     * SearchView.
     */
    public final byte kind;
    public final Object owner;

    public ItemClickDispatcher(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        byte kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                SpinnerDropdownPopup popup = (SpinnerDropdownPopup) owner;
                AdapterView spinner = popup.spinner;
                // Selects the item first. The click is re-dispatched only when the spinner has a
                // listener, and the popup is dismissed either way.
                spinner.setSelection(position);
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(view, position, popup.adapter.getItemId(position));
                }
                popup.dismiss();
                break;
            case 1:
                MaterialAutoCompleteTextView materialAutoCompleteTextView = (MaterialAutoCompleteTextView) owner;
                ListPopupWindow listPopupWindow = materialAutoCompleteTextView.modalListPopup;
                // A non-negative position reads the item from the adapter. A negative one falls
                // back to the popup list's selected item, or to null when the popup is not
                // showing. Per AutoCompleteTextView.setText, false suppresses filtering.
                materialAutoCompleteTextView.setText(MaterialAutoCompleteTextView.a(materialAutoCompleteTextView, position < 0 ? !listPopupWindow.mPopup.isShowing() ? null : listPopupWindow.mDropDownList.getSelectedItem() : materialAutoCompleteTextView.getAdapter().getItem(position)), false);
                AdapterView.OnItemClickListener onItemClickListener = materialAutoCompleteTextView.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // Without a clicked view, report the popup's current selection instead.
                    if (view == null || position < 0) {
                        view = !listPopupWindow.mPopup.isShowing() ? null : listPopupWindow.mDropDownList.getSelectedView();
                        position = !listPopupWindow.mPopup.isShowing() ? -1 : listPopupWindow.mDropDownList.getSelectedItemPosition();
                        // When the popup is hidden, the listener receives view null, position -1
                        // and id Long.MIN_VALUE.
                        id = !listPopupWindow.mPopup.isShowing() ? Long.MIN_VALUE : listPopupWindow.mDropDownList.getSelectedItemId();
                    }
                    // The listener is told the click came from the dropdown list, not from the
                    // AdapterView passed in.
                    onItemClickListener.onItemClick(listPopupWindow.mDropDownList, view, position, id);
                }
                // Dismissed after notification, whether or not a listener exists.
                listPopupWindow.dismiss();
                break;
            // Forwards only the position; the other two arguments are fixed at 0 and null.
            default:
                ((SearchView) owner).onItemClicked(position, 0, (String) null);
                break;
        }
    }
}
