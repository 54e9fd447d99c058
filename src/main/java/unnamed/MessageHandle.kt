package unnamed

import com.google.android.material.snackbar.Snackbar

/** The message a screen shows (a snackbar), kept so it can be dismissed with the view. */
class MessageHandle(val bar: Snackbar)
