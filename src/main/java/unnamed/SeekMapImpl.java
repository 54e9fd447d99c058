package unnamed;

/**
 * Seek map for constant-bitrate data. It converts between byte positions and microsecond times
 * using the bitrate, offsets positions by dataStart and aligns seek targets to blockSize. An
 * inputSize of -1 means the length is unknown, which leaves dataSize at -1 and changes both
 * seekability and seek-point results. Several fields repeat constructor arguments for the
 * interface getters.
 */
public final class SeekMapImpl implements TimeSource, SeekMap {

    public final long inputSize;
    public final long dataStart;
    public final int blockSize;
    public final int bitrate;
    public final boolean constantBitrate;
    public final boolean seekable;
    public final long durationUs;
    public final long dataSize;
    public final long startPosition;
    public final int averageBitrate;
    public final int rawBlockSize;
    public final boolean constantBitrateCopy;
    public final long length;

    public SeekMapImpl(long inputSize, long dataStart, int bitrate, int blockSize, boolean constantBitrate, boolean seekable) {
        this.inputSize = inputSize;
        this.dataStart = dataStart;
        // A blockSize of -1 becomes 1, so block alignment then leaves byte counts unchanged.
        this.blockSize = blockSize == -1 ? 1 : blockSize;
        this.bitrate = bitrate;
        this.constantBitrate = constantBitrate;
        this.seekable = seekable;

        if (inputSize == -1) {
            this.dataSize = -1L;
            this.durationUs = -9223372036854775807L;
        } else {
            this.dataSize = inputSize - dataStart;
            // Clamping keeps the duration from going negative when dataStart lies past inputSize.
            // Example: inputSize 1,000,044, dataStart 44 and bitrate 128,000 give 1,000,000 bytes
            // and 62,500,000 µs. bitrate must be non-zero.
            long totalBytes = Math.max(0L, dataSize);
            // 8 bits per byte times 1,000,000 microseconds per second.
            this.durationUs = (totalBytes * 8000000L) / bitrate;
        }

        this.startPosition = dataStart;
        this.averageBitrate = bitrate;
        this.rawBlockSize = blockSize;
        this.constantBitrateCopy = constantBitrate;
        this.length = inputSize == -1 ? -1L : inputSize;
    }

    @Override
    public final long getTimestamp() {
        return this.length;
    }

    @Override
    public final boolean isSeekable() {
        // Seeking is reported whenever the data size is known or the constant-bitrate flag is set.
        if (this.dataSize == -1 && !this.constantBitrate) {
            return false;
        }
        return true;
    }

    @Override
    public final long getPosition(long position) {
        // Positions before dataStart count as zero bytes and so map to time 0.
        long bytes = Math.max(0L, position - this.dataStart);
        return (bytes * 8000000L) / this.bitrate;
    }

    @Override
    public final boolean allowsSeeking() {
        return this.seekable;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        long dSize = this.dataSize;
        long dStart = this.dataStart;
        // With an unknown size and no constant-bitrate flag, the only seek point is time 0 at
        // dataStart.
        if (dSize == -1 && !this.constantBitrate) {
            SeekPoint point = new SeekPoint(0L, dStart);
            return new SeekPoints(point, point);
        }

        int bRate = this.bitrate;
        // Example: bitrate 128,000, blockSize 4 and timeUs 1,000,100 give 16,001 bytes, aligned
        // down to 16,000. With dataStart 44, the first point is 1,000,000 µs at 16,044. A second
        // point follows at 16,048 and 1,000,250 µs if that block fits before inputSize.
        long targetBytes = ((long) bRate * timeUs) / 8000000L;
        long alignedBytes = (targetBytes / this.blockSize) * this.blockSize;
        long clampedBytes;
        if (dSize != -1) {
            // Keeps the target at least one block before the end of the data.
            clampedBytes = Math.min(alignedBytes, dSize - blockSize);
        } else {
            clampedBytes = alignedBytes;
        }

        // The clamp can go negative when the data is shorter than one block. The max with 0 pulls
        // the target back to dataStart.
        long finalPosition = Math.max(clampedBytes, 0L) + dStart;
        long deltaFromStart = Math.max(0L, finalPosition - dStart);
        long resultTimeUs = (deltaFromStart * 8000000L) / bRate;

        SeekPoint firstPoint = new SeekPoint(resultTimeUs, finalPosition);

        // A single point is returned when the exact time was reached or when the size is unknown.
        if (dSize == -1 || resultTimeUs >= timeUs) {
            return new SeekPoints(firstPoint, firstPoint);
        }

        // The following block is offered as a second point only if it starts before inputSize.
        if (finalPosition + blockSize < inputSize) {
            finalPosition += blockSize;
            long nextDelta = Math.max(0L, finalPosition - dStart);
            long nextTimeUs = (nextDelta * 8000000L) / bRate;
            SeekPoint secondPoint = new SeekPoint(nextTimeUs, finalPosition);
            return new SeekPoints(firstPoint, secondPoint);
        }

        return new SeekPoints(firstPoint, firstPoint);
    }

    @Override
    public final int getCount() {
        return this.averageBitrate;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
