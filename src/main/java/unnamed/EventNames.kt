package unnamed

/**
 * Firebase's rules for event names: letters, digits and underscores, starting with a letter, at
 * most 40 characters, and not one of the names Firebase keeps for itself.
 */
object EventNames {
    @JvmField
    val pattern = Regex("[^A-Za-z0-9_]")

    @JvmField
    val reserved: Set<String> = setOf(
        "ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward", "adunit_exposure",
        "app_background", "app_clear_data", "app_exception", "app_remove", "app_store_refund",
        "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew",
        "app_update", "app_upgrade", "dynamic_link_app_open", "dynamic_link_app_update",
        "dynamic_link_first_open", "error", "first_open", "first_visit", "in_app_purchase",
        "notification_dismiss", "notification_foreground", "notification_open", "notification_receive",
        "os_update", "session_start", "session_start_with_rollout", "user_engagement",
    )

    /** Other characters become underscores; a name not starting with a letter gets the prefix. */
    @JvmStatic
    fun normalize(name: String, prefix: String): String {
        var normalized = pattern.replace(name.trim(), "_")
        if (normalized.isEmpty() || !normalized[0].isLetter()) {
            normalized = prefix + normalized
        }
        return normalized.take(40)
    }
}
