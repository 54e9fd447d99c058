package unnamed

/** Material's alert-dialog builder under the name its callers use; create() gives an [AppDialog]. */
typealias DialogBuilder = com.google.android.material.dialog.MaterialAlertDialogBuilder
