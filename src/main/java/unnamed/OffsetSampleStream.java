/*
 * Shifts a sample source's timeline by a fixed offset. Timestamps of samples read are moved
 * forward by offsetUs, and skip targets are moved back by the same amount before going upstream,
 * so callers see one shifted timeline.
 */
package unnamed;

public final class OffsetSampleStream implements MediaSampleSource {
    public final long offsetUs;
    public final MediaSampleSource upstream;

    public OffsetSampleStream(MediaSampleSource mediaSampleSource, long j) {
        this.upstream = mediaSampleSource;
        this.offsetUs = j;
    }

    @Override // unnamed.MediaSampleSource
    public final int read(PromotionsNotifier promotionsNotifier, SampleBuffer sampleBuffer, int i) {
        int iG = this.upstream.read(promotionsNotifier, sampleBuffer, i);
        // -4: a sample was read into the buffer
        if (iG == -4) {
            sampleBuffer.timeUs += this.offsetUs;
        }
        return iG;
    }

    @Override // unnamed.MediaSampleSource
    public final void checkError() {
        this.upstream.checkError();
    }

    @Override // unnamed.MediaSampleSource
    public final boolean isReady() {
        return this.upstream.isReady();
    }

    /**
     * Converts the caller's shifted time back to upstream time. For example, with offset 1000, a
     * target of 5000 asks upstream for 4000.
     */
    @Override // unnamed.MediaSampleSource
    public final int skip(long j) {
        return this.upstream.skip(j - this.offsetUs);
    }
}
