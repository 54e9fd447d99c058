package unnamed

import android.os.Bundle

/** The choice made in CodeVerificationDialog, handed to its parent as the "auth_dialog_result". */
enum class ActionHandler {
    GET_NEW_CODE,
    TRY_AGAIN,
    GO_BACK;

    fun toBundle(): Bundle = Bundle().apply { putString(KEY, name) }

    companion object {
        const val KEY = "auth_dialog_action"
    }
}
