/*
 * Plain immutable holders. An EntryHolder groups an id and a name with key/value pairs, strings,
 * messages carrying data, a signature and a key, and blocks tagged by kind.
 */
package unnamed

class KeyedValue(@JvmField val key: String, @JvmField val value: Long)

class MessageHolder(@JvmField val data: String, @JvmField val signature: String, @JvmField val key: Long)

class BlockHolder(@JvmField val kind: Int)

class EntryHolder(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val values: List<KeyedValue>,
    @JvmField val strings: List<String>,
    @JvmField val extraStrings: List<String>,
    @JvmField val messages: List<MessageHolder>,
    @JvmField val blocks: List<BlockHolder>,
)
