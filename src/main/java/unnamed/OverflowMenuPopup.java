/*
 * Popup helper for an action menu presenter, built either for a submenu (mode 0) or for the whole
 * menu (mode 1). Both constructors pass the presenter's O callback on to the popup. handleDismiss
 * uses mode to clear the matching presenter fields before running the base dismissal.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.dramenix.gameservices.R;

public final class OverflowMenuPopup extends PopupHelperBase {
    public final byte mode;
    public final androidx.appcompat.widget.b menuPresenter;

    public OverflowMenuPopup(androidx.appcompat.widget.b presenter, Context context, SubMenuModel subMenu, View view) {
        super(R.attr.actionOverflowMenuStyle, 0, subMenu, context, view, false);
        this.mode = (byte) 0;
        this.menuPresenter = presenter;
        // Unless flag bit 32 of the submenu's item is set, the popup anchors to presenter.A, or to
        // presenter.y when A is null.
        if ((subMenu.menuItem.flags & 32) != 32) {
            View anchor = presenter.A;
            this.anchorView = anchor == null ? (View) presenter.y : anchor;
        }
        ApplicationHolder callback = (ApplicationHolder) (this.presenterCallback = presenter.O);
        PopupPanel popup = this.popup;
        // The callback is set only when the base class has already created a popup.
        if (popup != null) {
            popup.setCallback(callback);
        }
    }

    @Override
    public final void handleDismiss() {
        byte currentMode = this.mode;
        androidx.appcompat.widget.b presenter = this.menuPresenter;
        switch (currentMode) {
            case 0:
                presenter.L = null;
                presenter.P = 0;
                super.handleDismiss();
                return;
            default:
                // Mode 1 also closes the presenter's menu, passing true, before clearing K.
                MenuModel menu = presenter.i;
                if (menu != null) {
                    menu.close(true);
                }
                presenter.K = null;
                super.handleDismiss();
                return;
        }
    }

    public OverflowMenuPopup(androidx.appcompat.widget.b presenter, Context context, MenuModel menu, View view) {
        super(R.attr.actionOverflowMenuStyle, 0, menu, context, view, true);
        this.mode = (byte) 1;
        this.menuPresenter = presenter;
        this.gravity = 8388613;
        ApplicationHolder callback = (ApplicationHolder) (this.presenterCallback = presenter.O);
        PopupPanel popup = this.popup;
        if (popup != null) {
            popup.setCallback(callback);
        }
    }
}
