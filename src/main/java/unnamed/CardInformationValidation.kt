package unnamed

import io.primer.android.configuration.domain.model.CheckoutModule

/**
 * True when no card input options are set, or when all inputs or the cardholder name are enabled.
 */
fun CheckoutModule.CardInformation?.isCardInformationValid(): Boolean {
    val options = this?.options
    // A null receiver or an empty options map counts as valid.
    if (options.isNullOrEmpty()) return true
    return options["all"] == true || options["cardholderName"] == true
}
