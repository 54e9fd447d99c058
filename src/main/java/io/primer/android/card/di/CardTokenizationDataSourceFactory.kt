/*
 * Builds one of two card data sources on demand, each from a resolved HTTP client and an
 * API-version provider. The API-version provider is passed as a bound reference to its provide
 * method. If either dependency cannot be found, invoke returns null instead of throwing. Lookup
 * walks the containers in turn and returns the first non-null match. Lookup errors are caught and
 * their messages kept in first-seen order without duplicates, then logged only when no container
 * has the type.
 */
package io.primer.android.card.di

import io.primer.android.card.implementation.tokenization.data.datasource.CardRemoteTokenizationDataSource
import io.primer.android.core.data.datasource.PrimerApiVersion
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.utils.BaseDataProvider
import unnamed.BinDataSource
import unnamed.LazyValue
import unnamed.Logger3

// kind 0 builds the remote tokenization data source, any other kind the BIN data source
class CardTokenizationDataSourceFactory(private val container: CardContainer, private val kind: Byte) :
    () -> Any? {
    override fun invoke(): Any? {
        return when (kind.toInt()) {
            0 -> {
                // The client is resolved first, so a missing client returns null without looking
                // up the version provider.
                val client = container.resolveOrNull<PrimerHttpClient>() ?: return null
                val version = container.resolveOrNull<BaseDataProvider<PrimerApiVersion>>() ?: return null
                // provide is passed as a bound reference, so it runs only when the data source
                // calls it.
                CardRemoteTokenizationDataSource(
                    client,
                    version::provide
                )
            }
            else -> {
                val client = container.resolveOrNull<PrimerHttpClient>() ?: return null
                val version = container.resolveOrNull<BaseDataProvider<PrimerApiVersion>>() ?: return null
                BinDataSource(
                    client,
                    version::provide
                )
            }
        }
    }
}

// Looks the type up in every registered container; logs the collected failures and returns null if none has it
private inline fun <reified T : Any> CardContainer.resolveOrNull(): T? {
    val name = T::class.java.name
    val dependencyChain = LinkedHashSet<String?>()
    for (dependencyContainer in getSdkContainer().containers.values) {
        val resolved: T? = try {
            // A Function0 entry is invoked and a LazyValue entry is read. Any other entry,
            // including a missing key, throws and is caught below.
            when (val registered = dependencyContainer.registeredTypes[DependencyContainer.Key(T::class, name)]) {
                is Function0<*> -> registered.invoke() as T
                is LazyValue<*> -> registered.value as T
                else -> error("Unregistered type ${T::class} for a key $name")
            }
        } catch (e: Exception) {
            // A null message is kept as one entry in the set.
            dependencyChain.add(e.message)
            null
        }
        // A null result from a registered entry does not end the search; the next container is
        // tried.
        if (resolved != null) return resolved
    }
    // The failures are printed in reverse, so messages recorded for containers A then B appear as
    // "B -> A".
    Logger3.i(
        "Unable to resolve type ${T::class.java.name} with dependency chain: " +
            dependencyChain.reversed().joinToString(" -> ")
    )
    return null
}
