/*
 * A timer with start and end times, an active flag and a timer-type filter.
 */
package unnamed;

public interface SessionTimer {

    long getStartTime();

    boolean isActive();

    boolean accepts(TimerType timerType);

    long getEndTime();

    void setTime(long startTime);
}
