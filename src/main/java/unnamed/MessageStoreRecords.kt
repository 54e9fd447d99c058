package unnamed

/** A stored message as its header and payload bytes. */
interface RecordSource {
    fun headerBytes(): ByteArray

    fun payloadBytes(): ByteArray?

    fun payloadLength(): Int
}

/** A message read back from the store. */
interface StoredRecord : RecordSource

/** A message read back from a file: the whole file is the header, with no payload. */
class FileRecord : StoredRecord {
    @JvmField
    var bytes: ByteArray = ByteArray(0)
    @JvmField
    var length: Int = 0

    override fun headerBytes(): ByteArray = bytes

    override fun payloadBytes(): ByteArray? = null

    override fun payloadLength(): Int = 0
}

/** A failure of the message store; reason 0 is a store that is not open or not usable. */
class StoreException : Exception {
    @JvmField
    val reasonCode: Int

    constructor(reasonCode: Int) : super("message store error $reasonCode") {
        this.reasonCode = reasonCode
    }

    constructor(cause: Throwable) : super(cause) {
        reasonCode = 0
    }
}

/** Accepts the files of stored messages (ending in ".msg"). */
class MessageFileFilter : java.io.FilenameFilter {
    override fun accept(dir: java.io.File, name: String): Boolean = name.endsWith(".msg")
}

/** Accepts the backups a write leaves while it runs (ending in ".bup"). */
class BackupFileFilter : java.io.FilenameFilter {
    override fun accept(dir: java.io.File, name: String): Boolean = name.endsWith(".bup")
}

/** Holds an exclusive lock on the store directory's ".lck" file while the store is open. */
class StoreLock(directory: java.io.File) {
    private val file = java.io.RandomAccessFile(java.io.File(directory, ".lck"), "rw")
    private val lock: java.nio.channels.FileLock? = file.channel.tryLock()

    init {
        if (lock == null) {
            file.close()
            throw Exception("Problem opening persistence, directory already in use")
        }
    }

    fun release() {
        try {
            lock?.release()
        } finally {
            file.close()
        }
    }
}
