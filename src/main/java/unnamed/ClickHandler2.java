/*
 * One click listener serves three actions, chosen by kind, and reads its four untyped slots as
 * whatever that action casts them to. Kind 0 opens a card-network popup for a card form fragment.
 * Kind 1 shares Multibanco payment details as plain text and falls back to the clipboard. Any
 * other kind overrides the player's selected track and dismisses a settings window. The
 * constructor only stores its arguments, and every cast happens in onClick, so a wrong slot type
 * surfaces as a ClassCastException on click.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;

import com.dramenix.gameservices.R;

import io.primer.android.configuration.data.model.CardNetwork;
import io.primer.android.ui.components.CardPopupMenuAdapter;
import io.primer.android.ui.fragments.CardFormFragment;
import io.primer.android.ui.fragments.multibanko.MultibancoPaymentFragment;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class ClickHandler2 implements View.OnClickListener {
    /**
     * What target and arg1..arg3 hold depends on kind; each branch below shows the types it
     * expects.
     */
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final byte kind;

    public ClickHandler2(Object target, Object arg1, Object arg2, Object arg3, byte kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                CardFormFragment fragment = (CardFormFragment) target;
                List supportedCardNetworks = (List) arg1;
                CardNetwork.Type preselectedCardNetwork = (CardNetwork.Type) arg2;
                Function1 onCardNetworkSelected = (Function1) arg3;
                CardFormFragment.Companion companion = CardFormFragment.B;

                Context ctx = fragment.requireContext();
                DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
                int dpi = displayMetrics.densityDpi;
                // dpi / 160 is integer division, so at 480 dpi the dimension is multiplied by 3
                // and at 240 dpi by 1.
                int popupOffsetDp = (int) (ctx.getResources().getDimension(R.dimen.primer_card_network_popup_offset)
                        * (dpi / 160));


                ListPopupWindow popupMenu = new ListPopupWindow(fragment.requireContext());

                // The adapter receives the supported networks and the preselected one to show in
                // the popup list.
                CardPopupMenuAdapter adapter = new CardPopupMenuAdapter(
                        Objects.requireNonNull(fragment.requireContext()),
                        supportedCardNetworks,
                        preselectedCardNetwork
                );
                popupMenu.setAdapter(adapter);

                popupMenu.F = fragment.q().g;

                popupMenu.v = -2;
                popupMenu.m = -2;
                popupMenu.i(FragmentUtils.getDrawable(
                        fragment.requireContext(),
                        R.drawable.background_card_select_menu
                ));
                popupMenu.k(popupOffsetDp);
                // The item listener gets the selection callback, the network list and the popup
                // itself.
                popupMenu.G = new CardNetworkClickListener(onCardNetworkSelected, supportedCardNetworks, popupMenu);
                View view = fragment.getView();
                if (view != null) {
                    view.setId(R.id.co_badge_popup);
                }
                popupMenu.show();
                break;
            case 1:
                Fragment fragment1 = (MultibancoPaymentFragment) target;
                String entity = (String) arg1;
                String reference = (String) arg2;
                String dueDate = (String) arg3;
                MultibancoPaymentFragment.Companion companion1 = MultibancoPaymentFragment.x;
                // The shared text is three "label: value" lines separated by newlines: entity,
                // reference, then due date.
                StringBuilder sb = new StringBuilder();
                sb.append(fragment1.getString(R.string.multibancoEntity));
                sb.append(": ");
                sb.append(entity);
                sb.append('\n');
                sb.append(fragment1.getString(R.string.multibancoReference));
                sb.append(": ");
                sb.append(reference);
                sb.append('\n');
                sb.append(fragment1.getString(R.string.dueAt));
                String s = HashUtils.appendToString(": ", dueDate, sb);

                // If no activity handles ACTION_SEND, startActivity throws
                // ActivityNotFoundException. The catch then copies the text to the clipboard and
                // logs the error. When getActivity returns null, nothing is shared and no fallback
                // runs.
                try {
                    Context context = fragment1.getActivity();
                    if (context != null) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, s);
                        context.startActivity(intent);
                    }
                    // This break leaves the switch after a successful send, so the break after the
                    // catch is reached only on the fallback path.
                    break;
                } catch (ActivityNotFoundException ex) {
                    Context context = fragment1.requireActivity();
                    ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("Primer SDK", s);
                        clipboard.setPrimaryClip(clip);
                    }
                    String tag = "Primer";
                    String msg = ex.getLocalizedMessage();
                    // This fallback text is logged when the exception carries no message.
                    if (msg == null) msg = "Can't share content, device not support";
                    Log.e(tag, msg);
                }
                break;
            // Every kind other than 0 and 1 lands here.
            default:
                TrackSelectionHandler handler = (TrackSelectionHandler) target;
                PlaybackControl control = (PlaybackControl) arg1;
                MediaTrackGroup trackGroup = (MediaTrackGroup) arg2;
                TrackInfo trackInfo = (TrackInfo) arg3;
                BasePlaybackControl player = (BasePlaybackControl) control;
                // 29: command for changing the track selection parameters
                if (player.isCommandAvailable(29)) {
                    TrackSelectionParams params = (TrackSelectionParams) player.getTrackSelectionParameters();
                    TrackSelectionParamsBuilder builder = new TrackSelectionParamsBuilder(params);
                    // The new parameters copy the current ones, force the group to the single
                    // chosen track index and clear any disabled flag on that track type.
                    builder.setOverride(new TrackOverride(trackGroup, ListFactory.singletonOf(trackInfo.trackIndex)));
                    builder.setTrackTypeDisabled(trackInfo.group.mediaTrackGroup.type, false);
                    player.setTrackSelectionParameters(builder.build());

                    String trackName = trackInfo.trackName;

                    // Only handler kind 0 writes the track name into subTexts[1]. Every handler
                    // kind dismisses the settings window afterwards.
                    switch (handler.kind) {
                        case 0:
                            handler.controlView.settingsAdapter.subTexts[1] = trackName;
                            break;
                        default:
                            break;
                    }
                    handler.parentView.settingsWindow.dismiss();
                }
                break;
        }
    }
}
