/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.googlepay.implementation.tokenization.data.mapper

/** Maps Google Pay tokenization input to the request. */
class GooglePayTokenizationParamsMapper
