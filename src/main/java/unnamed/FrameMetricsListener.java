/*
 * Receives per-frame timing reports from an Android window and feeds selected stage durations into
 * the histograms of a shared FrameStats. Each bit of FrameStats.enabledMask turns on one stage,
 * and bit n always writes histogram n, from 0x01 (total frame time into histogram 0) up to 0x100
 * (animation time into histogram 8). The drop count argument is not read.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {
    public final FrameStats frameStats;

    public FrameMetricsListener(FrameStats frameStats) {
        this.frameStats = frameStats;
    }

    @Override
    public final void onFrameMetricsAvailable(Window window, FrameMetrics metrics, int dropCountSinceLastInvocation) {
        FrameStats frameStats = this.frameStats;
        // The mask is read once per report, so a change made during this call takes effect on the
        // next frame. For example, a mask of 0x09 records only the total and draw durations, into
        // histograms 0 and 3.
        int mask = frameStats.enabledMask;

        if ((mask & 0x01) != 0) {
            FrameStats.record(((SparseIntArray[]) frameStats.histograms)[0],
                    metrics.getMetric(FrameMetrics.TOTAL_DURATION));
        }
        if ((mask & 0x02) != 0) {
            FrameStats.record(((SparseIntArray[]) frameStats.histograms)[1],
                    metrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION));
        }
        if ((mask & 0x04) != 0) {
            FrameStats.record(((SparseIntArray[]) frameStats.histograms)[2],
                    metrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION));
        }
        if ((mask & 0x08) != 0) {
            FrameStats.record(((SparseIntArray[]) frameStats.histograms)[3],
                    metrics.getMetric(FrameMetrics.DRAW_DURATION));
        }
        if ((mask & 0x10) != 0) {
            FrameStats.record(((SparseIntArray[]) frameStats.histograms)[4],
                    metrics.getMetric(FrameMetrics.SYNC_DURATION));
        }
        // Bit 0x40 is tested before 0x20, but each branch writes its own histogram, so the order
        // has no effect.
        if ((mask & 0x40) != 0) {
            FrameStats.record(((SparseIntArray[]) frameStats.histograms)[6],
                    metrics.getMetric(FrameMetrics.SWAP_BUFFERS_DURATION));
        }
        if ((mask & 0x20) != 0) {
            FrameStats.record(((SparseIntArray[]) frameStats.histograms)[5],
                    metrics.getMetric(FrameMetrics.COMMAND_ISSUE_DURATION));
        }
        if ((mask & 0x80) != 0) {
            FrameStats.record(((SparseIntArray[]) frameStats.histograms)[7],
                    metrics.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION));
        }
        if ((mask & 0x100) != 0) {
            FrameStats.record(((SparseIntArray[]) frameStats.histograms)[8],
                    metrics.getMetric(FrameMetrics.ANIMATION_DURATION));
        }
    }
}
