package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Thread-safe coordination gate for lifecycle state.
 *
 * <p>This class owns the pending, locked, armed, started and stop-requested flags
 * and the latches used to wait for arming and for the end of a start.</p>
 *
 * <p>A single read/write lock guards transitions and state reads while allowing
 * consistent snapshots and blocking coordination across threads.</p>
 */
public class SessionGate {
    public static int flowCounter = 5239;

    private static String
            logTag;

    static String
            stopMessage,
            startFailMessage,
            awaitArmMessage,
            timeoutMessage,
            interruptMessage,
            awaitInterruptedMessage,
            awaitStartMessage,
            notArmedMessage;


    public static int flowState = 1571;

    static {
        initStrings(false);
        logTag = AppLog.tagFor(SessionGate.class);
    }

    public static void initStrings(boolean flag) {
        stopMessage = PktVZm.AUnmdQ("", 200);
        timeoutMessage = PktVZm.ZUFfjx("", CellConstants.levelKeyMask >>> 16 & 0xFFFF ^ 0xB34A);
        awaitArmMessage = PktVZm.PTaTDm("", CellConstants.seedF & 0xFFFF ^ 0x8B7B);
        interruptMessage = PktVZm.PrezZG("", 31);
        notArmedMessage = PktVZm.AUnmdQ("", CellConstants.asuKeyMask >>> 16 & 0xFFFF ^ 0x9E3C);
        startFailMessage = PktVZm.ZUFfjx("", 476);
        awaitInterruptedMessage = PktVZm.PTaTDm("", 455);
        awaitStartMessage = PktVZm.PrezZG("", 79);
    }

    /**
     * Core coordination lock for all state transitions and reads.
     */
    private final ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock();

    private volatile boolean
            armed = false;

    private volatile boolean
            locked = false;

    private volatile boolean
            pending = false;

    private volatile boolean
            stopRequested = false;

    private volatile boolean
            started = false;

    private volatile boolean
            awaitOnStart = false;

    private CountDownLatch
            armedLatch = null,
            startLatch = null;

    /**
     * Returns the current start latch when start is awaited, otherwise {@code null}.
     *
     * <p>If {@code needOnStart} is true, returns {@code null} unless {@code awaitOnStart}
     * was requested when {@link #tryStart(boolean)} initiated the start sequence.</p>
     */
    private CountDownLatch getStartLatch(boolean needOnStart) {
        stateLock.readLock().lock();
        try {
            if (!started || startLatch == null) return null;
            if (needOnStart) return awaitOnStart ? startLatch : null;
            else return startLatch;
        } finally {
            stateLock.readLock().unlock();
        }
    }

    /**
     * Returns a best-effort snapshot of the pending flag.
     */
    public boolean isPending() {
        stateLock.readLock().lock();
        try {
            return this.pending;
        } finally {
            stateLock.readLock().unlock();
        }
    }

    /**
     * Sets the armed flag and, if present, counts down the armed latch to release waiters in {@link #awaitArmed(int)}.
     */
    public void setArmed(boolean armed) {
        final CountDownLatch armedLatch;
        stateLock.readLock().lock();
        try {
            this.armed = armed;
            armedLatch = this.armedLatch;
        } finally {
            stateLock.readLock().unlock();
        }
        if (armedLatch != null) {
            armedLatch.countDown();
        }
    }

    public boolean tryStart(boolean awaitOnStart) {
        stateLock.writeLock().lock();
        try {
            if (started) return false;
            if (stopRequested) {
                AppLog.info(logTag, startFailMessage.intern());
                this.stopRequested = false;
                return false;
            }
            started = true;
            startLatch = new CountDownLatch(1);
            this.awaitOnStart = awaitOnStart;
            return true;
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    public void clearLocked() {
        stateLock.writeLock().lock();
        try {
            this.locked = false;
        } finally {
            stateLock.writeLock().unlock();
        }
    }


    public boolean tryArm() {
        stateLock.writeLock().lock();
        try {
            if (armed) return false;
            armed = true;
            armedLatch = new CountDownLatch(1);
            return true;
        } finally {
            stateLock.writeLock().unlock();
        }
    }
    /**
     * Marks a stop as requested; returns whether a start is currently in progress.
     */
    public boolean requestStop() {
        AppLog.info(logTag, stopMessage.intern());
        stateLock.writeLock().lock();
        try {
            if (stopRequested) return false;
            stopRequested = true;
            return started;
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    public void reset() {
        stateLock.writeLock().lock();
        try {
            armed = false;
            locked = false;
            started = false;
            awaitOnStart = false;
            stopRequested = false;
            pending = false;
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    public boolean tryBeginPending() {
        stateLock.writeLock().lock();
        try {
            if (pending) return false;
            pending = true;
            return true;
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    /**
     * Returns a best-effort snapshot indicating whether capture is armed.
     *
     * <p>This reflects the armed flag only; callers that need a fully-ready capture
     * should use {@link #isReady()}.</p>
     */
    public boolean isArmed() {
        stateLock.readLock().lock();
        try {
            return this.armed;
        } finally {
            stateLock.readLock().unlock();
        }
    }

    public boolean awaitArmed(int timeoutMs) {
        final CountDownLatch armedLatch;
        boolean
                armed = false,
                awaited = false;

        stateLock.readLock().lock();
        try {
            if (!this.armed) {
                AppLog.info(logTag, notArmedMessage.intern());
                return false;
            }

            armedLatch = this.armedLatch;
            if (armedLatch == null) {
                AppLog.info(logTag, notArmedMessage.intern());
                return false;
            }
        } finally {
            stateLock.readLock().unlock();
        }

        AppLog.info(logTag, awaitArmMessage.intern());
        try {
            awaited = armedLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
            if (!awaited) AppLog.error(logTag, timeoutMessage.intern());
        } catch (InterruptedException e) {
            AppLog.error(logTag, interruptMessage.intern(), e);
            ErrorBuffer.getInstance().addThrowable(e);
        }

        stateLock.readLock().lock();
        try {
            armed = this.armed;
        } finally {
            stateLock.readLock().unlock();
        }
        return armed && awaited;
    }

    public boolean awaitStart(boolean awaitOnStart, Long millis) {
        CountDownLatch startLatch = getStartLatch(awaitOnStart);
        if (startLatch == null) return true;
        AppLog.info(logTag, awaitStartMessage.intern());
        try {
            if (millis == null) {
                startLatch.await();
                return true;
            } else return startLatch.await(millis, TimeUnit.MILLISECONDS);
        } catch(InterruptedException e) {
            AppLog.info(logTag, awaitInterruptedMessage.intern());
            ErrorBuffer.getInstance().addThrowable(e);
            return false;
        }
    }

    public boolean isStartPending(boolean awaitOnStart) {
        final CountDownLatch startLatch = getStartLatch(awaitOnStart);
        return startLatch != null && startLatch.getCount() > 0;
    }

    public boolean clearStopRequested() {
        stateLock.writeLock().lock();
        try {
            if (!stopRequested) return false;
            stopRequested = false;
            return true;
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    public boolean isLocked() {
        stateLock.readLock().lock();
        try {
            return locked;
        } finally {
            stateLock.readLock().unlock();
        }
    }

    public boolean isReady() {
        stateLock.readLock().lock();
        try {
            CountDownLatch armedLatch = this.armedLatch;
            return armed && armedLatch != null && armedLatch.getCount() == 0;
        } finally {
            stateLock.readLock().unlock();
        }
    }

    public boolean tryLock() {
        stateLock.writeLock().lock();
        try {
            if (locked) return false;
            locked = true;
            pending = false;
            return true;
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    public boolean cancelPending() {
        stateLock.writeLock().lock();
        try {
            if (pending) {
                pending = false;
                return true;
            }
        } finally {
            stateLock.writeLock().unlock();
        }

        return false;
    }

    public void finishStart() {
        final CountDownLatch finishedStartLatch;
        stateLock.readLock().lock();
        try {
            if (started) {
                started = false;
                stopRequested = false;
                awaitOnStart = false;
                finishedStartLatch = this.startLatch;
            } else {
                finishedStartLatch = null;
            }
        } finally {
            stateLock.readLock().unlock();
        }

        if (finishedStartLatch != null) {
            finishedStartLatch.countDown();
        }
    }

    public boolean isAwaitingArm() {
        CountDownLatch armedLatch = null;
        stateLock.readLock().lock();
        try {
            if (armed) armedLatch = this.armedLatch;
        } finally {
            stateLock.readLock().unlock();
        }

        return armedLatch != null && armedLatch.getCount() > 0;
    }

}
