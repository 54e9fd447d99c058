/*
 * Shared state handling for PCM processors. configure records the input format and asks
 * onConfigure for an output format. flush clears the output and copies both formats into the
 * pending fields. reset returns everything to NOT_SET and the empty buffer. Subclasses hook
 * onFlush, onQueueEndOfStream and onReset, fill the buffer returned by replaceOutputBuffer, and
 * that output is handed out once through getOutput.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioProcessor implements PcmProcessor {
    public boolean ended;
    public ByteBuffer buffer = PcmProcessor.EMPTY_BUFFER;
    public ByteBuffer outputBuffer = PcmProcessor.EMPTY_BUFFER;
    public PcmFormat inputFormat = PcmFormat.NOT_SET;
    public PcmFormat outputFormat = PcmFormat.NOT_SET;
    public PcmFormat pendingInputFormat = PcmFormat.NOT_SET;
    public PcmFormat pendingOutputFormat = PcmFormat.NOT_SET;

    @Override
    public final PcmFormat configure(PcmFormat format) throws UnhandledFormatException {
        this.inputFormat = format;
        this.outputFormat = onConfigure(format);
        if (isActive()) {
            return this.outputFormat;
        }
        // A processor whose onConfigure yields NOT_SET is inactive, and it reports NOT_SET to the
        // caller.
        return PcmFormat.NOT_SET;
    }

    public PcmFormat onConfigure(PcmFormat format) throws UnhandledFormatException {
        // Only encoding 2 is accepted and other encodings throw. A sample rate of -1 leaves the
        // processor inactive.
        if (format.encoding == 2) {
            int sampleRate = format.sampleRate;
            return sampleRate == -1 ? PcmFormat.NOT_SET : format;
        }
        throw new UnhandledFormatException(format);
    }

    public void onFlush() {
    }

    public void onQueueEndOfStream() {
    }

    public void onReset() {
    }

    public final ByteBuffer replaceOutputBuffer(int size) {
        // The buffer is reused when it is large enough. With capacity 4096, a request for 1024
        // clears and reuses it, while a request for 8192 allocates a new direct buffer in native
        // byte order.
        if (this.buffer.capacity() < size) {
            this.buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) this.buffer).clear();
        }
        ByteBuffer byteBuffer = this.buffer;
        this.outputBuffer = byteBuffer;
        return byteBuffer;
    }

    @Override
    public final void flush(StreamInfo streamInfo) {
        this.outputBuffer = PcmProcessor.EMPTY_BUFFER;
        this.ended = false;
        this.pendingInputFormat = this.inputFormat;
        this.pendingOutputFormat = this.outputFormat;
        onFlush();
    }

    @Override
    public boolean isActive() {
        return this.outputFormat != PcmFormat.NOT_SET;
    }

    @Override
    public final void queueEndOfStream() {
        this.ended = true;
        onQueueEndOfStream();
    }

    @Override
    public final void reset() {
        ByteBuffer byteBuffer = PcmProcessor.EMPTY_BUFFER;
        this.outputBuffer = byteBuffer;
        this.ended = false;
        this.buffer = byteBuffer;
        PcmFormat notSet = PcmFormat.NOT_SET;
        this.inputFormat = notSet;
        this.outputFormat = notSet;
        this.pendingInputFormat = notSet;
        this.pendingOutputFormat = notSet;
        onReset();
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer byteBuffer = this.outputBuffer;
        // Output is handed out once; later calls return the empty buffer until replaceOutputBuffer
        // runs again.
        this.outputBuffer = PcmProcessor.EMPTY_BUFFER;
        return byteBuffer;
    }

    @Override
    public boolean isEnded() {
        // Reports ended only after end of stream was queued and the pending output has been taken
        // through getOutput.
        return this.ended && this.outputBuffer == PcmProcessor.EMPTY_BUFFER;
    }
}
