/*
 * Handles three clicks on the self-exclusion screen, chosen by kind: picking the paused (timeout)
 * mode, picking the suspended mode, and confirming. The two mode clicks do nothing while the view
 * model's state is loading or the matching option list is empty. Otherwise they check the radio
 * button, update the view model and the fragment, then show a duration popup built from the option
 * labels with the stored index preselected. The confirm click builds a title and message from the
 * current suspension type and selection, dismisses any earlier confirm dialog, and opens a new
 * one.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dramenix.gameservices.R;
import com.dramenix.gameservices.feature.responsiblegaming.ui.SelfExclusionFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class SelfExclusionClickListener implements View.OnClickListener {
    public final byte kind;
    public final SelfExclusionFragment f;

    public SelfExclusionClickListener(SelfExclusionFragment fragment, byte b) {
        super();
        this.kind = b;
        this.f = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Both guards read the current state snapshot at click time, so a click during
                // loading or before the options exist is ignored.
                if (!((SelfExclusionUiState) f.getViewModel().uiStateStore.state.getValue()).isLoading && !f.timeoutOptions.isEmpty()) {
                    // Suppresses the mode listener while the selection is changed programmatically.
                    f.pendingRestore = true;
                    ((RadioGroup) f.getBinding().modeGroup).check(R.id.modePaused);
                    f.getViewModel().updateSelectedFilter(SuspensionType.TIMEOUT);
                    f.updateModeSelection(SuspensionType.TIMEOUT);
                    // Cleared right after the programmatic updates so that later user changes to
                    // the radio group go through the listener again.
                    f.pendingRestore = false;
                    TextView textView = ((DurationFieldBinding) f.getBinding().pausedDurationField).valueText;
                    List<ExclusionItem> list = f.timeoutOptions;
                    // Copies each option's label in list order, so popup positions line up with
                    // indexes into timeoutOptions.
                    ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(list, 10));
                    Iterator<ExclusionItem> it = list.iterator();
                    while (it.hasNext()) {
                        arrayList.add(it.next().label);
                    }
                    // The popup preselects selectedTimeoutIndex, and a DurationOptionCallback
                    // tagged 1 is passed with it. The suspension branch passes tag 2.
                    f.showDurationPopup(textView, arrayList, ((SelfExclusionUiState) f.getViewModel().uiStateStore.state.getValue()).selectedTimeoutIndex, new DurationOptionCallback(f, (byte) 1));
                }
                break;
            case 1:
                if (!((SelfExclusionUiState) f.getViewModel().uiStateStore.state.getValue()).isLoading && !f.suspensionOptions.isEmpty()) {
                    f.pendingRestore = true;
                    ((RadioGroup) f.getBinding().modeGroup).check(R.id.modeSuspended);
                    f.getViewModel().updateSelectedFilter(SuspensionType.SUSPENSION);
                    f.updateModeSelection(SuspensionType.SUSPENSION);
                    f.pendingRestore = false;
                    // Follows the same steps as the timeout branch, but uses the suspended field,
                    // suspensionOptions and selectedSuspensionIndex.
                    TextView textView2 = ((DurationFieldBinding) f.getBinding().suspendedDurationField).valueText;
                    List<ExclusionItem> list2 = f.suspensionOptions;
                    ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeOrDefault(list2, 10));
                    Iterator<ExclusionItem> it2 = list2.iterator();
                    while (it2.hasNext()) {
                        arrayList2.add(it2.next().label);
                    }
                    f.showDurationPopup(textView2, arrayList2, ((SelfExclusionUiState) f.getViewModel().uiStateStore.state.getValue()).selectedSuspensionIndex, new DurationOptionCallback(f, (byte) 2));
                }
                break;
            default:
                SelfExclusionUiState state = (SelfExclusionUiState) f.getViewModel().uiStateStore.state.getValue();
                // The title choice reads stateFlow, while the message branches below read the
                // snapshot taken from uiStateStore.
                boolean isTimeout = ((SelfExclusionUiState) f.getViewModel().stateFlow.getValue()).suspensionType == SuspensionType.TIMEOUT;
                int i = isTimeout ? R.string.account_paused_confirm_title : R.string.account_exclude_confirm_title;
                String str = "";
                String label = null;
                String string;
                if (isTimeout) {
                    List<ExclusionItem> options = f.timeoutOptions;
                    // When this lookup yields null, label stays null and the empty string is put
                    // into the message.
                    ExclusionItem exclusionItem = (ExclusionItem) CollectionsKt.A(state.selectedTimeoutIndex, options);
                    if (exclusionItem != null) {
                        label = exclusionItem.label;
                    }
                    string = f.getString(R.string.account_paused_confirm_message, label != null ? label : str);
                } else if (state.suspensionType == SuspensionType.SUSPENSION) {
                    ExclusionItem exclusionItem2 = (ExclusionItem) CollectionsKt.A(state.selectedSuspensionIndex, f.suspensionOptions);
                    // A permanent option uses the message without a duration. Otherwise the timed
                    // message gets the option's label, or an empty string when no option is found.
                    if (exclusionItem2 != null && exclusionItem2.isPermanent) {
                        string = f.getString(R.string.account_exclude_confirm_message);
                    } else {
                        if (exclusionItem2 != null) {
                            label = exclusionItem2.label;
                        }
                        string = f.getString(R.string.account_exclude_confirm_message_timed, label != null ? label : str);
                    }
                } else {
                    // Reached when the type is neither TIMEOUT nor SUSPENSION.
                    string = f.getString(R.string.account_exclude_confirm);
                }
                string.getClass();
                LoadingDialog loadingDialog = f.confirmDialog;
                // Dismissing the previous dialog first keeps repeated clicks from stacking confirm
                // dialogs.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Context context = f.requireContext();
                context.getClass();
                // The dialog gets the title from resource i, the message built above, the confirm
                // and cancel labels, and an ActionInvoker tagged 5. A null confirm label throws
                // here.
                f.confirmDialog = ViewFactory.createDialog(context, new DialogRequest(f.getString(i), string, null, null, Objects.requireNonNull(f.getString(R.string.action_confirm)), f.getString(R.string.action_cancel), false, new ActionInvoker(f, (byte) 5), null, null, 1868));
                break;
        }
    }
}
