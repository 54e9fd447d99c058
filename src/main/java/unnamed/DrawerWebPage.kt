package unnamed

/** The drawer's web pages; [nav] is the value of WebContentFragment's webPage argument. */
enum class DrawerWebPage(val nav: String) {
    FAQ("faq"),
    TERMS("terms"),
    RESPONSIBLE_GAMING("player_protection"),
}
