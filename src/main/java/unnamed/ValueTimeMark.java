package unnamed;

/**
 * Time mark holding a nanosecond reading. Adding a duration uses CoroutineBuilders.saturatedAdd,
 * and subtracting another mark uses saturatedDiff, both in nanoseconds. Ordering goes through
 * LifecycleScope.compareMarks, while equality and hash depend only on the reading.
 */
public final class ValueTimeMark implements ComparableTimeMark {

    public final long reading;

    public ValueTimeMark(long reading) {
        this.reading = reading;
    }

    public static final long diffNanos(long first, long second) {
        TimeSourceHolder.INSTANCE.getClass();
        return CoroutineBuilders.saturatedDiff(first, second, DurationUnit.NANOSECONDS);
    }

    @Override
    public final ComparableTimeMark Q0(long duration) {
        TimeSourceHolder.INSTANCE.getClass();
        // Returns a new mark and leaves this one unchanged.
        long sum = CoroutineBuilders.saturatedAdd(this.reading, duration, DurationUnit.NANOSECONDS);
        return new ValueTimeMark(sum);
    }

    @Override
    public final int b1(ComparableTimeMark other) {
        return LifecycleScope.compareMarks(this, other);
    }

    @Override
    public final int compareTo(Object obj) {
        return LifecycleScope.compareMarks(this, (ComparableTimeMark) obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof ValueTimeMark) && this.reading == ((ValueTimeMark) obj).reading) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.reading);
    }

    @Override
    public final long r(ComparableTimeMark other) {
        // A null mark throws NullPointerException before the type check.
        other.getClass();
        // Only another ValueTimeMark can be subtracted. Any other mark type makes this throw
        // IllegalArgumentException naming both marks.
        if (other instanceof ValueTimeMark) {
            return diffNanos(this.reading, ((ValueTimeMark) other).reading);
        }
        throw new IllegalArgumentException("Subtracting or comparing time marks from different time sources is not possible: " + String.valueOf("ValueTimeMark(reading=" + this.reading + ')') + " and " + other);
    }

    @Override
    public final String toString() {
        return "ValueTimeMark(reading=" + this.reading + ')';
    }
}
