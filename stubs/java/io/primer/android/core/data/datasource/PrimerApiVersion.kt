/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.data.datasource

/** API version sent with each SDK request. */
enum class PrimerApiVersion(val version: String) { V2_1("2.1"), V2_2("2.2"), V2_3("2.3"), LATEST("2.4") }

/** The headers that carry [version]. */
fun apiVersionHeaders(version: PrimerApiVersion): Map<String, String> = mapOf("X-Api-Version" to version.version)

/** A data source whose call suspends. */
interface BaseSuspendDataSource<R>
