/*
 * Describes a downloadable resource by its URL, a SHA-256 value and a gz string.
 */
package unnamed

data class WasmResourceInfo(val url: String, val sha256: String, val gz: String)
