package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function0;

/** A ViewFactory dialog button: the dialog closes, then the request's negative (0) or positive (other) action runs. */
public final class DialogButtonClickListener implements View.OnClickListener {
    private final DialogRequest request;
    private final AlertDialog dialog;
    private final byte which;

    public DialogButtonClickListener(DialogRequest request, AlertDialog dialog, byte which) {
        this.request = request;
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Function0<?> action = which == 0 ? request.onNegative : request.onPositive;
        if (action != null) {
            action.invoke();
        }
    }
}
