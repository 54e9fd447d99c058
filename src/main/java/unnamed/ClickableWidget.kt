package unnamed

/** A widget that handles a click routed to it by [ClickHandler]. */
interface ClickableWidget {
  fun handleClick()
}
