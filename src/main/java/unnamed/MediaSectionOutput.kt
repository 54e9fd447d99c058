package unnamed

import androidx.media3.common.Format
import androidx.media3.common.util.ParsableByteArray

/**
 * Maps stream timestamps onto the playback timeline: [timestampOffsetUs] is added to each
 * unadjusted timestamp. Long.MIN_VALUE + 1 marks a value not known yet.
 */
class TimestampShifter(private val firstSampleTimestampUs: Long) {
    @JvmField
    var timestampOffsetUs: Long = UNSET
    @JvmField
    var lastUnadjustedTimestampUs: Long = UNSET

    @Synchronized
    fun firstSampleTimestampUs(): Long =
        if (firstSampleTimestampUs == Long.MAX_VALUE || firstSampleTimestampUs == OFFSET_MODE_NO_OFFSET) UNSET else firstSampleTimestampUs

    companion object {
        const val UNSET = -9223372036854775807L
        const val OFFSET_MODE_NO_OFFSET = Long.MAX_VALUE - 1
    }
}

/** Where an extractor's tracks go: one output per track id. */
interface TrackSink {
    fun track(id: Int, type: Int): SampleOutput
}

/** One track's output: its format, then sample bytes and each sample's time and size. */
interface SampleOutput {
    fun format(format: Format)

    fun sampleData(length: Int, data: ByteReader)

    fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: Any?)
}

/** Hands out track ids: a prefix per program and a running id. */
class TrackIds(private val firstTrackId: Int, private val trackIdIncrement: Int) {
    private var nextTrackId = UNSET
    @JvmField
    var trackId = 0

    fun generateNewId() {
        nextTrackId = if (nextTrackId == UNSET) firstTrackId else nextTrackId + trackIdIncrement
        trackId = nextTrackId
    }

    fun checkInitialized() {
        check(nextTrackId != UNSET) { "generateNewId() must be called before retrieving ids." }
    }

    private companion object {
        const val UNSET = Int.MIN_VALUE
    }
}

/** The bytes of a section being parsed. */
typealias ByteReader = ParsableByteArray
