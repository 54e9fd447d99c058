/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.errors.data.mapper

/** Maps SDK failures to checkout errors. */
class DefaultErrorMapperRegistry
