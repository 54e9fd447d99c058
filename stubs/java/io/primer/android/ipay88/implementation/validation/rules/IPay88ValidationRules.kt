/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.ipay88.implementation.validation.rules

/** The client-session checks an iPay88 payment must pass. */
class ValidClientSessionAmountRule

class ValidClientSessionCountryCodeRule

class ValidProductDescriptionRule

class ValidCustomerFirstNameRule

class ValidCustomerLastNameRule

class ValidCustomerEmailRule

class ValidRemarkRule
