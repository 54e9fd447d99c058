package unnamed

import android.view.View

/** A click action with no arguments (ClickHandler kinds 12-15 run it). */
typealias ClickAction = () -> Any?

/** A click action that gets the clicked view (ClickHandler kind 9 runs it). */
typealias ViewCallback = (View) -> Any?

/** The success action MultiAction kind 1 runs before finishing the activity. */
typealias CloseAction = () -> Any?
