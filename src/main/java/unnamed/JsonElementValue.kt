package unnamed

import kotlinx.serialization.json.JsonElement

/** kotlinx.serialization's JsonElement under the name the DTOs and TaskDispatcher use. */
typealias JsonElementValue = JsonElement
