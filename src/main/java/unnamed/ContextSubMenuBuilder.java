/*
 * Builds menus where adding a submenu first creates an ordinary item through the base builder. It
 * then attaches a new submenu bound to this builder and that item, and gives the submenu the
 * item's title as its header.
 */
package unnamed;

import android.content.Context;
import android.view.SubMenu;

public final class ContextSubMenuBuilder extends MenuBuilderBase {
    public ContextSubMenuBuilder(Context context) {
        super(context);
    }

    @Override
    public final SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        MenuItemEntry item = addItem(groupId, itemId, order, title);
        SubMenuBase subMenu = new SubMenuImpl(this.menuContext, this, item, (byte) 1);
        item.subMenu = subMenu;
        subMenu.setHeaderTitle(item.title);
        return subMenu;
    }
}
