/*
 * Holds the navigation drawer's fixed entry list and a set of destination ids that is computed
 * once when the class loads. It also provides helpers that update drawer views found through a
 * binding's root. applyDrawerState derives the visibility, enabled state, alpha and top margin of
 * the play-more header, the more-games item and the rips item from three flags. setTextById sets a
 * string resource on a text view nested in a container.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramenix.gameservices.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class DrawerMenu {

    /**
     * Entries stay in the order given here. The first six pass an icon drawable, and the last five
     * pass 0 in that slot.
     */
    public static final List<DrawerEntry> drawerItems = ArrayFactory.listOf(new DrawerEntry[]{
            new DrawerEntry(R.id.transactionHistoryFragment, R.string.screen_transaction_history, R.id.transactionHistoryFragment, R.drawable.ic_person_circle_24, 8),
            new DrawerEntry(R.id.withdrawFragment, R.string.screen_withdraw, R.id.withdrawFragment, R.drawable.ic_dollar_circle_24, 8),
            new DrawerEntry(R.id.ripsFragment, R.string.screen_rips, R.id.ripsFragment, R.drawable.ic_rips_24, 8),
            new DrawerEntry(R.id.profileDetailsFragment, R.string.screen_profile_details, R.id.profileFragment, R.drawable.ic_person_circle_24, 8),
            new DrawerEntry(R.id.responsibleGamingFragment, R.string.screen_responsible_gaming, R.id.responsibleGamingFragment, R.drawable.ic_heart_plus_24, 8),
            new DrawerEntry(R.id.pushNotificationFragment, R.string.screen_push_notification, R.id.pushNotificationFragment, R.drawable.ic_bell_24, 8),
            new DrawerEntry(R.id.faqFragment, R.string.screen_faq, R.id.faqFragment, 0, 24),
            new DrawerEntry(R.id.supportFragment, R.string.screen_support, R.id.contactSupportFragment, 0, 24),
            new DrawerEntry(R.id.playerProtectionFragment, R.string.screen_player_protection, R.id.playerProtectionFragment, 0, 24),
            new DrawerEntry(R.id.termsAndConditionsFragment, R.string.screen_terms_and_conditions, R.id.termsAndConditionsFragment, 0, 24),
            new DrawerEntry(R.id.qaToolsFragment, R.string.screen_qa_tools, R.id.qaToolsFragment, 0, 24)});

    /**
     * Assigned once in the static block below and not reassigned afterward.
     */
    public static final Set<Integer> drawerItemIds;

    static {
        ArrayList<DrawerEntry> filtered = new ArrayList<>();
        // No entry is added to the filtered list, so the id set ends up empty.
        for (DrawerEntry entry : drawerItems) {
            entry.getClass();
        }
        ArrayList<Integer> ids = new ArrayList<>(IterableUtils.sizeOrDefault(filtered, 10));
        for (DrawerEntry entry : filtered) {
            ids.add(Integer.valueOf(entry.destinationId));
        }
        // Kotlin's toSet drops duplicate ids and keeps the first-seen order.
        drawerItemIds = CollectionsKt.toSet(ids);
    }

    /**
     * Example: with hasRipsUrl true, ripsInteractable false and hasMoreGamesItems false, the
     * header and rips item are visible and the more-games item is gone. The rips item is disabled
     * and dimmed to the disabled alpha, and its top margin is 0.
     */
    public static void applyDrawerState(DrawerBinding binding,
                                        boolean hasRipsUrl,
                                        boolean ripsInteractable,
                                        boolean hasMoreGamesItems) {
        View root = binding.root;

        // The header is shown whenever either item below it can show, so it never heads an empty
        // section.
        boolean showPlayMore = hasRipsUrl || hasMoreGamesItems;

        View drawerPlayMoreHeader = root.findViewById(R.id.drawerPlayMoreHeader);
        // findViewById returns null for an id that is not in the layout. The getClass calls make
        // such a lookup fail immediately with a NullPointerException.
        drawerPlayMoreHeader.getClass();
        drawerPlayMoreHeader.setVisibility(showPlayMore ? View.VISIBLE : View.GONE);

        View ripsMoreGamesItem = root.findViewById(R.id.drawerLottery);
        ripsMoreGamesItem.getClass();
        ripsMoreGamesItem.setVisibility(hasMoreGamesItems ? View.VISIBLE : View.GONE);

        View ripsItem = root.findViewById(R.id.ripsFragment);
        ripsItem.getClass();
        ripsItem.setVisibility(hasRipsUrl ? View.VISIBLE : View.GONE);
        ripsItem.setEnabled(ripsInteractable);
        ripsItem.setClickable(ripsInteractable);

        Resources resources = root.getContext().getResources();
        resources.getClass();
        // With base and parent base both 1, getFraction returns the raw fraction stored in the
        // resource.
        float disabledAlpha = resources.getFraction(R.fraction.control_disabled_alpha, 1, 1);

        // Dimming applies only to a visible but non-interactable rips item. A hidden item keeps
        // full alpha.
        ripsItem.setAlpha(hasRipsUrl && !ripsInteractable ? disabledAlpha : 1f);

        // The gap is applied only when the more-games item is visible. Otherwise the margin
        // collapses to 0.
        int topMargin = hasMoreGamesItems
                ? root.getResources().getDimensionPixelSize(R.dimen.drawer_item_gap) : 0;

        ViewGroup.LayoutParams lp = ripsItem.getLayoutParams();
        lp.getClass();
        // The rips item's parent must supply margin-capable layout params. Otherwise this cast
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        // setLayoutParams requests a new layout, so it is called only when the margin actually
        // changes.
        if (mlp.topMargin != topMargin) {
            mlp.topMargin = topMargin;
            ripsItem.setLayoutParams(mlp);
        }
    }

    /**
     * Looks up the container by id, then the text view inside that container, and sets the string
     * resource. Either lookup returning null makes the call throw.
     */
    public static void setTextById(DrawerBinding binding, int id, int titleResId, int textViewId) {
        View container = binding.root.findViewById(id);
        TextView textView = container.findViewById(textViewId);
        textView.setText(titleResId);
    }
}
