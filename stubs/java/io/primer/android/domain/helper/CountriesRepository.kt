/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.domain.helper

/** The countries the checkout forms offer. */
interface CountriesRepository
