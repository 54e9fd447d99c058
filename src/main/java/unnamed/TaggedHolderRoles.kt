package unnamed

import android.content.ClipDescription
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.bumptech.glide.load.ImageHeaderParser
import java.util.Enumeration

/** Reads an image's type, orientation and pixels from a rewindable source. */
interface ImageSourceReader {
    fun detectImageType(): ImageHeaderParser.ImageType

    fun decodeImageOrientation(): Int

    fun decodeBitmap(bitmapFactoryOptions: BitmapFactory.Options): Bitmap?
}

/** A file store of messages by name, opened per client and server. */
interface MessageStore {
    fun openDirectory(iodserv: String, service: String)

    fun hasMessage(messageName: String): Boolean

    fun readMessage(name: String): StoredRecord

    fun writeMessage(messageName: String, message: RecordSource)

    fun listMessageNames(): Enumeration<String>

    fun remove(messageName: String)

    fun clear()

    fun close()
}

/** Content handed over by a keyboard: its uri, description and optional link. */
interface ContentInfoSource {
    fun getUri(): Uri

    fun getDescription(): ClipDescription

    fun getMediaUri(): Uri?

    fun getInstance(): Any?
}

/** Reads the payload of one transport-stream section. */
interface SectionPayloadHandler {
    fun initialize(adjuster: TimestampShifter, output: TrackSink, idGenerator: TrackIds)

    fun writeSample(track: ByteReader)
}

/** Turns a request value into an HTTP body. */
interface BodyConverter {
    fun encodeBody(data: Any?): Any
}

/** Knows whether the device has internet and stops listening on shutdown. */
interface ConnectivityObserver {
    fun hasInternetCapability(): Boolean

    fun shutdown()
}

/** The outcome of an asynchronous call. */
interface ResultCallback {
    fun onSuccess(result: Any?)

    fun onFailure(throwable: Throwable)
}

/** Subtitle cues over time: event times in order and the cues active at a time. */
interface CueTimeline {
    fun indexOfTime(timeUs: Long): Int

    fun getTimeUs(index: Int): Long

    fun getLength(): Int

    fun buildCues(timeUs: Long): MutableList<Any?>
}
