/*
 * Lazy iterator with two modes chosen by the constructor. Mode 0 wraps a FilteringSequence and
 * yields only the source elements for which the predicate returns false. Mode 1 wraps a
 * SequenceSource and yields elements while the predicate holds, then stops for good at the first
 * failing element. A lookahead is computed on demand by hasNext or next and cleared when next
 * consumes it. remove always throws.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class FilteringSequenceIterator implements Iterator, KMappedMarker {
    public final byte mode;
    /**
     * -1 means the lookahead has not been computed, 0 means the source is exhausted or stopped,
     * and 1 means nextValue holds the element to return.
     */
    public int state;
    public final Iterator iterator;
    /**
     * Nulled when consumed so the iterator does not keep a reference to an element it has already
     * returned.
     */
    public Object nextValue;
    public final Sequence sequence;

    public FilteringSequenceIterator(FilteringSequence sequence) {
        this.mode = 0;
        this.sequence = sequence;
        SequenceSource source = (SequenceSource) sequence.sequence;
        this.iterator = new SourceIterator(source);
        this.state = -1;
    }

    /**
     * Skips elements for which the predicate is true. Example: with an "is even" predicate over 2,
     * 3, 4, the first call discards 2 and stops at 3 with state 1.
     */
    public void computeNext() {
        FilteringSequence sequence = (FilteringSequence) this.sequence;
        while (true) {
            Iterator iterator = this.iterator;
            if (iterator.hasNext()) {
                Object next = iterator.next();
                if (!((Boolean) ((ElementFilter) sequence.predicate).invoke(next)).booleanValue()) {
                    this.nextValue = next;
                    this.state = 1;
                    return;
                }
            } else {
                this.state = 0;
                return;
            }
        }
    }

    /**
     * Unlike computeNext, a failing element ends iteration. State becomes 0, and since
     * recomputation happens only at -1, it stays 0. Example: with predicate "< 3" over 1, 2, 5, 1,
     * the iterator yields 1 and 2, then stops without reaching the final 1.
     */
    public void computeNextFiltered() {
        Iterator iterator = this.iterator;
        if (iterator.hasNext()) {
            Object next = iterator.next();
            if (((Boolean) ((SequenceSource) this.sequence).predicate.invoke(next)).booleanValue()) {
                this.state = 1;
                this.nextValue = next;
                return;
            }
            this.state = 0;
            return;
        }
        this.state = 0;
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                if (this.state == -1) {
                    computeNext();
                }
                if (this.state != 1) {
                    return false;
                }
                return true;
            default:
                if (this.state == -1) {
                    computeNextFiltered();
                }
                if (this.state != 1) {
                    return false;
                }
                return true;
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                if (this.state == -1) {
                    computeNext();
                }
                // After the lookahead step, state is 0 or 1, so any non-zero value means an
                // element is ready.
                if (this.state != 0) {
                    Object obj = this.nextValue;
                    this.nextValue = null;
                    this.state = -1;
                    return obj;
                }
                // The end has been reached, so a NoSuchElementException path is taken instead of
                // returning a value.
                Preconditions2.throwNoSuchElement();
                return null;
            default:
                if (this.state == -1) {
                    computeNextFiltered();
                }
                if (this.state != 0) {
                    Object obj2 = this.nextValue;
                    this.nextValue = null;
                    this.state = -1;
                    return obj2;
                }
                Preconditions2.throwNoSuchElement();
                return null;
        }
    }

    /**
     * Mode 1 iterates the source's inner sequence directly, without the SourceIterator wrapper
     * that mode 0 uses.
     */
    public FilteringSequenceIterator(SequenceSource sequence) {
        this.mode = 1;
        this.sequence = sequence;
        this.iterator = sequence.sequence.iterator();
        this.state = -1;
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
