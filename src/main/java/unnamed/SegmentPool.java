/*
 * Keeps free lists of okio segments, one per AtomicReference slot chosen by thread id, so buffers
 * can be reused instead of allocated. recycle pushes a detached, unshared segment onto its
 * thread's list; obtain pops from the same list or builds a new segment. Putting the EMPTY
 * sentinel in a slot marks that list as in use while it is changed.
 */
package unnamed;

import okio.Segment;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {
    public static final Segment EMPTY;
    public static final AtomicReference<Segment>[] POOLS;
    public static final int POOL_COUNT;

    static {
        EMPTY = new Segment(new byte[0], 0, 0, false, false);
        // Rounds down to a power of two so ids can be masked: 4 processors give 7, hence 4 pools
        // and mask 3.
        final int n = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);
        POOL_COUNT = n;
        final AtomicReference<Segment>[] pools = new AtomicReference[n];
        for (int i = 0; i < n; ++i) {
            pools[i] = new AtomicReference<Segment>();
        }
        POOLS = pools;
    }

    public static final void recycle(final Segment segment) {
        // A segment still linked into a chain fails the requirement check and is not pooled.
        if (!(segment.next == null && segment.prev == null)) {
            ArgumentErrors.checkArgument(false, "Failed requirement.");
            return;
        }
        if (segment.shared) {
            return;
        }
        // The pool is picked by the current thread's id.
        final AtomicReference<Segment> b = POOLS[(int)((long)Thread.currentThread().getId() & POOL_COUNT - 1L)];
        // Swapping in EMPTY takes the list; if another call already holds it, this segment is
        // simply not pooled.
        final Segment segment2 = b.getAndSet(SegmentPool.EMPTY);
        if (segment2 == SegmentPool.EMPTY) {
            return;
        }
        // The head's limit holds the list's byte count: each push adds 8192, so a head at 16384
        // makes the new head 24576.
        final int n = (segment2 != null) ? segment2.limit : 0;
        // At 65536 bytes the list is full; the old head is put back and this segment is not
        // pooled.
        if (n >= 65536) {
            b.set(segment2);
            return;
        }
        segment.next = segment2;
        segment.pos = 0;
        segment.limit = n + 8192;
        b.set(segment);
    }

    public static final Segment obtain() {
        final AtomicReference<Segment> b = POOLS[(int)((long)Thread.currentThread().getId() & POOL_COUNT - 1L)];
        final Segment andSet = b.getAndSet(SegmentPool.EMPTY);
        if (andSet == SegmentPool.EMPTY) {
            return new Segment();
        }
        // A null head means an empty list, so null is restored to release the slot.
        if (andSet == null) {
            b.set(null);
            return new Segment();
        }
        b.set(andSet.next);
        andSet.next = null;
        // Zeroing limit clears the byte count stored while the segment sat in the pool.
        andSet.limit = 0;
        return andSet;
    }
}
