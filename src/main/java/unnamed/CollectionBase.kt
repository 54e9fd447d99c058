package unnamed

/** kotlin.collections.AbstractCollection under the name CallbackDispatcher3's toString branch casts to. */
typealias CollectionBase = kotlin.collections.AbstractCollection<*>
