package unnamed

import kotlinx.serialization.json.Json

/**
 * The app's JSON format (kotlinx.serialization's Json, built by the singleton component), under the
 * name its Kotlin callers use. Java callers name Json itself.
 */
typealias ConfigBase = Json
