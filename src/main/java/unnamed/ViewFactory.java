/*
 * Builds and shows Material alert dialogs from a DialogRequest. createDialog inflates the layout
 * and hides the title, icon, card-brand image or message when the request leaves them null or
 * blank. It applies optional secondary-body styling, runs the request's onBind hook, and lays out
 * one or two buttons around a guideline. It then creates the dialog, attaches the button
 * listeners, shows it, and calls CoroutineExceptionHelper.afterShow. The other methods turn
 * specific cases, such as spend and deposit limits, payment failures and account errors, into
 * requests, mostly through createSimpleDialog.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dramenix.gameservices.R;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ViewFactory {

    public static final ViewFactory INSTANCE = new ViewFactory();

    /**
     * Primary entry point. Inflates the dialog layout, configures it from
     * the [DialogRequest], shows it and returns the [AlertDialog].
     */
    public static AlertDialog createDialog(Context context, final DialogRequest request) {
        // getClass() here throws NullPointerException for a null context before anything is
        // inflated.
        context.getClass();
        // Inflated with no parent; the root is later handed to the builder's setView.
        final DialogBinding2 binding = DialogBinding2.inflate(LayoutInflater.from(context), null);
        final Guideline guideline = binding.guideline;
        final View root = binding.root;
        final ImageView cardBrandsView = binding.cardBrandsView;
        final ImageView iconView = binding.iconView;
        final TextView titleView = binding.titleView;
        final MaterialButton negativeButton = binding.negativeButton;
        final MaterialButton positiveButton = binding.positiveButton;
        final TextView messageView = binding.messageView;

        CharSequence title = request.title;
        final CharSequence negativeText = request.negativeText;
        final CharSequence message = request.message;
        final Integer cardBrandsRes = request.cardBrandsRes;
        final Integer iconRes = request.iconRes;
        //title assignment
        if (title != null && !StringsKt.isBlank(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        //icon assignment
        if (iconRes != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(iconRes);
        } else {
            iconView.setVisibility(View.GONE);
        }

        //cardBrand assignment
        if (cardBrandsRes != null) {
            cardBrandsView.setVisibility(View.VISIBLE);
            cardBrandsView.setImageResource(cardBrandsRes);
        } else {
            cardBrandsView.setVisibility(View.GONE);
        }

        // Unlike title, the message is not null-checked before the blank test; 8 is View.GONE.
        if (StringsKt.isBlank(message)) {
            messageView.setVisibility(8);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        //for secondary body
        if (request.secondaryIconBody) {
            // Secondary body restyles the message and moves three margins. The icon's
            // goneTopMargin applies when the view its top is constrained to is gone. The message
            // top margin is spacing_8 plus spacing_12, and the divider top margin is spacing_32.
            // The casts require these views to have ConstraintLayout parameters.
            final Resources resources = root.getResources();
            messageView.setTextAppearance(R.style.TextAppearance_JackpotGameServices_DialogBodySecondary);
            ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
            iconParams.getClass();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iconParams;
            params.goneTopMargin = resources.getDimensionPixelSize(R.dimen.spacing_32);
            iconView.setLayoutParams(params);
            ViewGroup.LayoutParams messageParams = messageView.getLayoutParams();
            messageParams.getClass();
            ViewGroup.MarginLayoutParams marginParams = (ConstraintLayout.LayoutParams) messageParams;
            marginParams.topMargin = resources.getDimensionPixelSize(R.dimen.spacing_8) + resources.getDimensionPixelSize(R.dimen.spacing_12);
            messageView.setLayoutParams(marginParams);
            View divider = binding.divider;
            ViewGroup.LayoutParams dividerParams = divider.getLayoutParams();
            dividerParams.getClass();
            ViewGroup.MarginLayoutParams dividerMargins = (ConstraintLayout.LayoutParams) dividerParams;
            dividerMargins.topMargin = resources.getDimensionPixelSize(R.dimen.spacing_32);
            divider.setLayoutParams(dividerMargins);
        }
        //onbind listener invoking
        Function1 onBind = request.onBind;
        // Runs after the request's text and visibility are applied, so onBind can override them.
        // The message focus settings, positive text and button layout below come later and win
        // over anything onBind sets on those.
        if (onBind != null) {
            onBind.invoke(binding);
        }
        // A highlight colour of 0 is fully transparent; with no background and no focus, the
        // message view cannot be focused.
        messageView.setHighlightColor(0);
        messageView.setBackground(null);
        messageView.setFocusable(false);
        messageView.setFocusableInTouchMode(false);
        positiveButton.setText((CharSequence) request.positiveText);
        // create() rather than show(), so the button listeners below can hold the dialog before it
        // appears.
        final AlertDialog dialog = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_JackpotGameServices_Dialog)
                .setView(root)
                .setCancelable(request.cancelable)
                .create();

        dialog.getClass();
        // Two-button layout: the guideline sits at 50%, and the positive button runs from the
        // guideline's end to the parent's end. In these layout params 0 is the parent id and -1
        // clears a constraint.
        if (negativeText != null && !StringsKt.isBlank(negativeText)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
            guideline.setGuidelinePercent(0.5f);
            ViewGroup.LayoutParams positiveParams = positiveButton.getLayoutParams();
            positiveParams.getClass();
            ConstraintLayout.LayoutParams posLayoutParams = (ConstraintLayout.LayoutParams) positiveParams;
            int guidelineId = R.id.dialogButtonGuideline;
            posLayoutParams.startToEnd = guidelineId;
            posLayoutParams.endToEnd = 0;
            posLayoutParams.startToStart = -1;
            positiveButton.setLayoutParams(posLayoutParams);
            // The negative button gets action 0; it has no listener in the single-button layout.
            negativeButton.setOnClickListener(new DialogButtonClickListener(request, dialog, (byte) 0));
        } else {
            negativeButton.setVisibility(View.GONE);
            // Single button: the guideline moves to 0% and the positive button spans the parent
            // from start to end.
            guideline.setGuidelinePercent(0.0f);
            ViewGroup.LayoutParams posParams2 = positiveButton.getLayoutParams();
            posParams2.getClass();
            ConstraintLayout.LayoutParams posLayoutParams2 = (ConstraintLayout.LayoutParams) posParams2;
            posLayoutParams2.startToStart = 0;
            posLayoutParams2.endToEnd = 0;
            posLayoutParams2.startToEnd = -1;
            positiveButton.setLayoutParams(posLayoutParams2);
        }

        // The positive button gets action 1 in both layouts.
        positiveButton.setOnClickListener(new DialogButtonClickListener(request, dialog, (byte) 1));
        dialog.show();
        // Called only after show(), with the shown dialog.
        CoroutineExceptionHelper.afterShow(dialog);

        return dialog;
    }

    /**
     * The title is the spend-limit title formatted with a period word. Daily and weekly ids map to
     * their own words, and the monthly id and every unknown id map to monthly. The dialog is not
     * cancelable. It offers update-limit and close buttons, with onUpdateLimit and onClose passed
     * in that order, and a ContactLinkListener built from the description and the contact link
     * text.
     */
    public static AlertDialog createLimitReachedDialog(final Context context, final int limitTypeRes, final Function0 onClose, final Function0 onUpdateLimit) {
        context.getClass();
        String period;
        if (limitTypeRes == R.string.daily_limit_reached) {
            period = context.getString(R.string.daily);
            period.getClass();
        } else if (limitTypeRes == R.string.weekly_limit_reached) {
            period = context.getString(R.string.weekly);
            period.getClass();
        } else if (limitTypeRes == R.string.monthly_limit_reached) {
            period = context.getString(R.string.monthly);
            period.getClass();
        } else {
            period = context.getString(R.string.monthly);
            period.getClass();
        }

        String description = context.getString(R.string.spend_limit_reached_description);
        String contactLink = context.getString(R.string.spend_limit_reached_contact_link);
        String title = context.getString(R.string.spend_limit_reached_title, period);
        Integer iconRes = R.drawable.ic_info_deposit_limit_64;
        Integer cardBrands = null;
        String positiveText = Objects.requireNonNull(context.getString(R.string.update_limit));
        String negativeText = context.getString(R.string.close);
        boolean cancelable = false;
        return createDialog(context, new DialogRequest(title, description, iconRes, cardBrands, positiveText, negativeText, cancelable, onUpdateLimit, onClose, new ContactLinkListener((byte) 1, context, description, contactLink), 1032));
    }

    /**
     * mask bit 0x20 forces cancelable to false and bit 0x40 drops onDismiss. For example, mask 32
     * (0x20) forces cancelable false and keeps onDismiss. The request has no card-brand image and
     * no negative text, so createDialog always uses the single-button layout here.
     */
    public static AlertDialog createSimpleDialog(ViewFactory factory, Context context,
                                               String title, String message, Integer iconRes,
                                               String positiveText, boolean cancelable,
                                               Function0 onDismiss, int mask) {
        boolean resolvedCancelable = (mask & 0x20) != 0 ? false : cancelable;
        Function0 resolvedOnDismiss = (mask & 0x40) != 0 ? null : onDismiss;

        DialogRequest request = new DialogRequest(
                title, message, iconRes, null, positiveText, null,
                resolvedCancelable, resolvedOnDismiss, null, null, 0x728
        );
        return createDialog(context, request);
    }

    /**
     * A null message falls back to the default payment-unsuccessful description; the title and
     * Continue button are fixed.
     */
    public final AlertDialog createPrimerErrorDialog(Context context, String message, Function0 onDismiss) {
        context.getClass();
        String title = context.getString(R.string.primer_error_payment_unsuccessful);
        if (message == null) {
            message = context.getString(R.string.primer_error_payment_unsuccessful_description);
            message.getClass();
        }
        String positiveText = context.getString(R.string.action_continue);
        positiveText.getClass();

        return createSimpleDialog(this, context, title, message,
                R.drawable.ic_error_64, positiveText,
                false, onDismiss, 32);
    }

    /**
     * Fixed title, description and OK button; only the dismiss callback varies.
     */
    public final AlertDialog createGenericErrorDialog(Context context, Function0 onDismiss) {
        context.getClass();
        return createSimpleDialog(this, context,
                context.getString(R.string.error_went_wrong),
                context.getString(R.string.primer_raw_data_manager_error_description),
                R.drawable.ic_error_64,
                context.getString(R.string.ok),
                false, onDismiss, 32);
    }

    /**
     * Fixed error kinds are matched by equals on their INSTANCE objects, then kinds that carry
     * data are matched with instanceof. Only the DepositLimit branch uses onNegative; every other
     * branch passes onPositive as the sole callback. Account-locked and max-amount dialogs pass a
     * null title, so createDialog hides it.
     */
    public final AlertDialog createErrorDialog(Context context, ErrorType errorType,
                                             Function0 onPositive, Function0 onNegative) {
        Integer lockIcon = R.drawable.ic_account_lock;
        Integer errorIcon = R.drawable.ic_error_64;
        context.getClass();
        if (errorType.equals(AccountClosedError.INSTANCE)) {
            return createSimpleDialog(this, context,
                    context.getString(R.string.account_closed),
                    context.getString(R.string.account_locked_desc2),
                    lockIcon, context.getString(R.string.close),
                    false, onPositive, 32);
        } else if (errorType.equals(AccountLockedError.INSTANCE)) {
            return createSimpleDialog(this, context, null,
                    context.getString(R.string.account_locked_desc3),
                    lockIcon, context.getString(R.string.close),
                    false, onPositive, 32);
        } else if (errorType.equals(DepositLimitError.INSTANCE)) {
            return createSimpleDialog(this, context,
                    context.getString(R.string.oh_deposit_limit_error_title),
                    context.getString(R.string.oh_deposit_limit_error_description),
                    R.drawable.ic_error_dialog_card,
                    context.getString(R.string.ok),
                    false, onPositive, 32);
        } else if (errorType.equals(PayerIdTakenError.INSTANCE)) {
            return createSimpleDialog(this, context,
                    context.getString(R.string.primer_error_linked_paypal),
                    context.getString(R.string.primer_error_linked_paypal_desc),
                    errorIcon, context.getString(R.string.action_continue),
                    false, onPositive, 32);
        } else if (errorType.equals(DuplicatePaypalError.INSTANCE)) {
            return createSimpleDialog(this, context,
                    context.getString(R.string.primer_error_duplicate_paypal),
                    context.getString(R.string.primer_error_duplicate_paypal_description),
                    errorIcon, context.getString(R.string.action_continue),
                    false, onPositive, 32);
        } else if (errorType.equals(RawDataError.INSTANCE)) {
            // RawDataError shows the same dialog as createGenericErrorDialog.
            return createGenericErrorDialog(context, onPositive);
        } else if (errorType.equals(Ignored.INSTANCE)) {
            return createSimpleDialog(this, context,
                    context.getString(R.string.session_expired_title),
                    context.getString(R.string.session_expired_message,
                            context.getString(R.string.app_name)),
                    R.drawable.ic_error_time_out,
                    context.getString(R.string.close),
                    false, onPositive, 32);
        } else if (errorType instanceof DepositLimit) {
            // The only two-button error dialog: DismissCallback wraps onPositive and MultiAction
            // wraps onNegative and onPositive. They are passed to DialogRequest in that order,
            // next to a ContactLinkListener built from the limit message and the contact link
            // text.
            DepositLimitPeriod period = ((DepositLimit) errorType).period;
            DismissCallback onCancel = new DismissCallback(onPositive, (byte) 0);
            MultiAction onPrimary = new MultiAction(onNegative, onPositive, (byte) 0);
            String limitMessage = context.getString(R.string.primer_error_6_description);
            limitMessage.getClass();
            String contactLink = context.getString(R.string.deposit_limit_reached_contact_link);
            contactLink.getClass();
            String periodStr;
            // 0 = daily, 1 = weekly, 2 = monthly
            switch (period.ordinal()) {
                case 0:  periodStr = context.getString(R.string.daily);   break;
                case 1:  periodStr = context.getString(R.string.weekly);  break;
                case 2:  periodStr = context.getString(R.string.monthly); break;
                // If Check.noBranchMatched() returns, no dialog is created and null is returned.
                default: Check.noBranchMatched(); return null;
            }
            periodStr.getClass();
            String title = context.getString(R.string.primer_error_6_title, periodStr);
            title.getClass();
            Integer iconRes = R.drawable.ic_info_deposit_limit_64;
            String primaryText = context.getString(R.string.update_limit);
            primaryText.getClass();
            String secondaryText = context.getString(R.string.close);
            ContactLinkListener clickListener = new ContactLinkListener((byte) 0, context, limitMessage, contactLink);
            DialogRequest dialogRequest = new DialogRequest(
                    title, limitMessage, iconRes, null, primaryText,
                    secondaryText, false, onPrimary, onCancel, clickListener, 0x408);
            return createDialog(context, dialogRequest);
        } else if (errorType instanceof MaxAmountError) {
            String errorMsg = ((MaxAmountError) errorType).message;
            // Without a message the default payment-unsuccessful description is used under a
            // hidden title.
            if (errorMsg == null) {
                errorMsg = context.getString(R.string.primer_error_payment_unsuccessful_description);
                errorMsg.getClass();
            }
            return createSimpleDialog(this, context, null, errorMsg, errorIcon,
                    context.getString(R.string.close),
                    false, onPositive, 32);
        } else if (errorType instanceof GenericError) {
            String message = ((GenericError) errorType).message;
            // A null GenericError message falls back inside createPrimerErrorDialog.
            return createPrimerErrorDialog(context, message, onPositive);
        } else {
            // Any other ErrorType reaches here, and if the check returns, null is returned.
            Check.noBranchMatched();
            return null;
        }
    }


}
