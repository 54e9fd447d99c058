package unnamed

/** The app's dialogs are appcompat AlertDialogs (built by [DialogBuilder]); the name its callers use. */
typealias AppDialog = androidx.appcompat.app.AlertDialog
