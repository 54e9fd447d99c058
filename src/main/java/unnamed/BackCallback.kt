package unnamed

/** androidx.activity.OnBackPressedCallback under the name its holders use. */
typealias BackCallback = androidx.activity.OnBackPressedCallback
