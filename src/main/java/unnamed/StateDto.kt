package unnamed

import kotlinx.serialization.Serializable

/** One state of appapi/1.0.10/api/data/states. */
@Serializable
data class StateDto(
    val countryId: Int,
    val localName: String,
    val abbreviation: String,
    val activeInApp: Int = 0,
)
