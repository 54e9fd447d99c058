/*
 * Delegating SessionTimer: getStartTime, getEndTime, isActive, setTime and accepts all pass
 * straight through to the wrapped timer, unchanged. The constructor also stores
 * ImmutableList.copyOf of the given list as permittedItems.
 */
package unnamed;

import java.util.List;

public final class ExcludingSampleStream implements SessionTimer {
    public final SessionTimer delegate;
    public final ImmutableList permittedItems;

    public ExcludingSampleStream(SessionTimer sessionTimer, List list) {
        this.delegate = sessionTimer;
        this.permittedItems = ImmutableList.copyOf(list);
    }

    @Override
    public final long getStartTime() {
        return this.delegate.getStartTime();
    }

    @Override
    public final boolean isActive() {
        return this.delegate.isActive();
    }

    @Override
    public final boolean accepts(SampleItem sampleItem) {
        return this.delegate.accepts(sampleItem);
    }

    @Override
    public final long getEndTime() {
        return this.delegate.getEndTime();
    }

    @Override
    public final void setTime(long j) {
        this.delegate.setTime(j);
    }
}
