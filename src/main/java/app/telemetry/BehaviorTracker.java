/*
 * Keeps the state of one tracker for a run of user input: lifecycle flags, press, release, move
 * and start timestamps, six string key sets, a field callback and a session id. Most members are
 * plain getters, setters and one-way mark or clear methods. The only logic is in hasCompleteTiming
 * and hasValidTiming, which read the timestamps and the static fields controlSeedA and
 * controlSeedB. Those seeds are shared by every instance, and the guarded blocks in both timing
 * methods run only when a seed differs from its starting value. The default session id is set by a
 * static initializer, which class loading runs before any constructor reads it.
 */
package app.telemetry;

import com.landalio.android.ILandaLioFieldCallback;
import com.landalio.android.StringDecoder;

import java.util.HashSet;
import java.util.Set;

import unnamed.MessageBuilder2;

public class BehaviorTracker {
    // Control-flow state; the checks in the timing methods rely on these starting values
    public static int controlSeedA = 5780;
    /**
     * Starts at 9534, which equals 0x253e, so both controlSeedB <= 9533 and (controlSeedB ^
     * 0x253e) != 0 are false until something writes this field.
     */
    public static int controlSeedB = 9534;
    private boolean active;
    private boolean complete;
    private boolean enabled;
    /**
     * One of six string sets. The constructor makes each one an empty HashSet. Setters store the
     * caller's reference and getters return the stored reference, so changes a caller makes to a
     * returned set change this tracker's contents.
     */
    private Set<String> focusKeys;
    private ILandaLioFieldCallback fieldCallback;
    private boolean flushed;
    private boolean locked;
    /**
     * Holds -1 until setMoveTime runs. It is written together with moved, and neither timing
     * method reads it.
     */
    private long moveTime;
    private boolean moved;
    /**
     * Starts at 2. setSamplingLevel stores any int without a range check.
     */
    private int samplingLevel;
    private boolean paused;
    private boolean ready;
    private boolean recording;
    private long releaseTime;
    private boolean scanEnabled;
    /**
     * Starts as the interned defaultSessionId. setSessionId stores its argument as given, without
     * interning.
     */
    private String sessionId;
    private Set<String> sensorKeys;
    /**
     * A value of -1 marks the start time as unset. hasCompleteTiming tests for exactly -1, while
     * hasValidTiming tests <= 0, so a start time of 0 counts as unset only in hasValidTiming.
     */
    private long startTime;
    private boolean stopped;
    private boolean strictMode;
    private boolean trackingEnabled;
    private Set<String> typedKeys;
    private boolean verified;
    /**
     * Starts at Integer.MAX_VALUE. setMaxSamples accepts any int, including zero and negatives.
     */
    private int maxSamples;

    public long getMoveTime() {
        return moveTime;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public int getSamplingLevel() {
        return samplingLevel;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns the stored set itself, not a copy.
     */
    public Set<String> getTypedKeys() {
        return typedKeys;
    }

    public Set<String> getTouchedKeys() {
        return touchedKeys;
    }

    public Set<String> getKeyEvents() {
        return keyEvents;
    }

    public Set<String> getSensorKeys() {
        return sensorKeys;
    }

    public Set<String> getMotionKeys() {
        return motionKeys;
    }

    public BehaviorTracker(boolean strictMode) {
        this.strictMode = strictMode;
        this.scanEnabled = true;
        this.trackingEnabled = true;
        this.stopped = false;
        this.paused = false;
        this.active = false;
        this.locked = false;
        this.verified = false;
        this.maxSamples = Integer.MAX_VALUE;
        this.ready = false;
        this.samplingLevel = 2;
        this.recording = false;
        this.touchedKeys = new HashSet();
        this.keyEvents = new HashSet();
        this.focusKeys = new HashSet();
        this.typedKeys = new HashSet();
        this.motionKeys = new HashSet();
        this.sensorKeys = new HashSet();
        this.fieldCallback = null;
        // All four timestamps start at -1. The timing methods read a start of -1, or a press or
        // release that is not positive, as not yet recorded.
        this.startTime = -1;
        this.pressTime = -1;
        this.releaseTime = -1;
        this.moveTime = -1;
        this.moved = false;
        this.complete = false;
        // Reads the static value that initCachedKey stored during class initialization. intern
        // returns the canonical instance, so trackers built from the same default share one String
        // object.
        this.sessionId = defaultSessionId.intern();
        this.flushed = false;
        this.enabled = true;
    }

    /**
     * The mark methods are one-way: no method here clears complete, flushed, ready, stopped or
     * verified once they are set.
     */
    public void markComplete() {
        this.complete = true;
    }

    public void markFlushed() {
        this.flushed = true;
    }

    public void markReady() {
        this.ready = true;
    }

    public void markStopped() {
        this.stopped = true;
    }

    public void markVerified() {
        this.verified = true;
    }

    /**
     * With both seeds at their starting values, this returns true only when startTime is exactly
     * -1 and pressTime and releaseTime are both positive. Example: start -1, press 1200 and
     * release 1350 give true. Start 500 gives false whatever the press and release values are.
     */
    public boolean hasCompleteTiming() {
        long start = this.startTime;
        // Snapshot of controlSeedA taken once. The later tests on seed (seed ^ 0x1694, seed >
        // 5779, seed <= 5779) read this local, so later writes to the field do not change them.
        int seed = controlSeedA;
        // 0x1694 equals 5780, the starting value of controlSeedA, so this block is skipped while
        // the seed is unchanged.
        if ((seed ^ 0x1694) != 0) {
            while (true) {
                int state = controlSeedA;
                int branch = state + 130;
                int next;
                if (branch != 75) {
                    if (branch != 193) {
                        if (branch != 252) {
                            if (branch != 364) {
                                continue;
                            }
                            state = MessageBuilder2.scrambleState(state, state, 58, 36);
                            controlSeedA = state;
                            next = state * 88 % 76;
                        } else {
                            next = state ^ 0x30;
                        }
                    } else {
                        state >>= 16;
                        controlSeedA = state;
                        next = state ^ 0x30;
                    }
                } else {
                    next = state * 88 % 76;
                }
                controlSeedA = next;
            }
        }
        // Any start value other than -1, including 0, goes straight to the final return false.
        if (start == -1L) {
            long press = this.pressTime;
            if ((seed ^ 0x1694) != 0) {
                while (true) {
                    int state = controlSeedA;
                    int branch = state + 26;
                    if (branch != 41) {
                        if (branch != 77) {
                            continue;
                        }
                        seed = (state ^ 0xac0) * 123 ^ 0xaa0;
                    } else {
                        seed = (state ^ 0xf6a) >> 102;
                    }
                    controlSeedA = seed;
                    break;
                }
            }
            // Skipped while controlSeedB keeps its starting value of 9534.
            if (controlSeedB <= 9533) {
                if (seed > 5779) {
                    while (true) {
                        int stateB = controlSeedB;
                        int branch = stateB + 39;
                        if (branch != 31) {
                            if (branch != 185) {
                                continue;
                            }
                            while (true) {
                                controlSeedB = controlSeedB + stateB >> 110;
                            }
                        }
                        controlSeedB = (stateB ^ 0xf2a) >> 13;
                        if ((controlSeedA ^ 0x1694) != 0) {
                            break;
                        }
                    }
                }
                while (true) {
                    int state = controlSeedA;
                    int branch = state + 52;
                    if (branch != 19) {
                        if (branch != 66) {
                            if (branch != 117) {
                                continue;
                            }
                        } else {
                            controlSeedA = (state ^ 0x11b2) * 116;
                        }
                        while (true) {
                            controlSeedA ^= 0x1c29;
                        }
                    }
                    while (true) {
                        controlSeedA = (controlSeedA ^ 0xbbe) * 56;
                    }
                }
            }
            // The press time must be strictly positive, so both 0 and the unset value -1 fail
            // here.
            if (press > 0L) {
                long release = this.releaseTime;
                // The snapshot is 5780 at the start, so this block is skipped.
                if (seed <= 5779) {
                    while (true) {
                        int state = controlSeedA;
                        int branch = state + 39;
                        if (branch == 29) {
                            break;
                        }
                        if (branch != 183) {
                            continue;
                        }
                        controlSeedA = state * 92 >> 111;
                    }
                    while (true) {
                        controlSeedA = (controlSeedA >> 94) * 53 ^ 0x112b;
                    }
                }
                // The release time must also be strictly positive. Only then is true returned.
                if (release > 0L) {
                    if (seed <= 5779) {
                        while (true) {
                            int state = controlSeedA;
                            int branch = state + 117;
                            if (branch == 65) {
                                break;
                            }
                            if (branch != 264) {
                                if (branch == 434) {
                                    while (true) {
                                        controlSeedA = controlSeedA + state >> 120;
                                    }
                                }
                                if (branch != 444) {
                                    continue;
                                }
                                state *= 1976;
                                controlSeedA = state;
                            }
                            controlSeedA = (state ^ 0x645) * 63;
                        }
                        while (true) {
                            controlSeedA = controlSeedA * 24 >> 2;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With the seeds unchanged, this returns true when startTime > 0, or when startTime <= 0 and
     * pressTime and releaseTime are both positive. Example: start 0, press 10 and release 0 give
     * false. Start 42 gives true even if the press time is unset.
     */
    public boolean hasValidTiming() {
        // Treats both -1 and 0 as a missing start time and falls back to the press and release
        // check.
        if (this.startTime <= 0L) {
            // Skipped while controlSeedA holds 5780.
            if (controlSeedA <= 5779) {
                while (true) {
                    int state = controlSeedA;
                    int branch = state + 26;
                    int next;
                    if (branch != 37) {
                        if (branch != 119) {
                            if (branch != 187) {
                                continue;
                            }
                            controlSeedA = state % 31 % 80 >> 40;
                            continue;
                        }
                        next = state;
                    } else {
                        next = state * 123 + state;
                        controlSeedA = next;
                    }
                    controlSeedA = MessageBuilder2.mixState(next, state, state, state);
                    break;
                }
            }
            long press = this.pressTime;
            // 0x253e equals 9534, so this block is skipped while controlSeedB is unchanged.
            if ((controlSeedB ^ 0x253e) != 0) {
                while (true) {
                    int stateB = controlSeedB;
                    if (stateB + 52 != 87) {
                        continue;
                    }
                    if (controlSeedA <= 5779) {
                        while (true) {
                            int state = controlSeedA;
                            int branch = state + 143;
                            if (branch != 74) {
                                if (branch != 266) {
                                    if (branch != 280) {
                                        continue;
                                    }
                                    controlSeedA = state % 74 % 51;
                                    break;
                                }
                                while (true) {
                                    controlSeedA = controlSeedA * 30 >> 59;
                                }
                            }
                            while (true) {
                                controlSeedA = (controlSeedA + state) * 67;
                            }
                        }
                    }
                    controlSeedB = stateB % 113 * 61 ^ 0x1026;
                }
            }
            // Short-circuit evaluation reads releaseTime only when press is positive. Either value
            // being 0 or -1 gives false.
            if (press <= 0L || this.releaseTime <= 0L) {
                return false;
            }
        }
        // Skipped at the starting value of controlSeedB, so execution falls through to return
        // true.
        if (controlSeedB <= 9533) {
            if ((controlSeedA ^ 0x1694) != 0) {
                while (true) {
                    int state = controlSeedA;
                    int branch = state + 65;
                    if (branch != 1) {
                        int next;
                        if (branch != 175) {
                            if (branch != 214) {
                                continue;
                            }
                            next = (state >> 62) * 96;
                            controlSeedA = next;
                        } else {
                            next = state;
                        }
                        controlSeedA = (next >> 38) + state;
                    }
                    while (true) {
                        controlSeedA = controlSeedA * 120 >> 25;
                    }
                }
            }
            int stateB;
            while (true) {
                stateB = controlSeedB;
                int branch = stateB + 39;
                if (branch == 89) {
                    break;
                }
                if (branch != 263) {
                    continue;
                }
                while (true) {
                    int scaled = controlSeedB * 16;
                    if (controlSeedA <= 5779) {
                        while (true) {
                            int state = controlSeedA;
                            int innerBranch = state + 104;
                            if (innerBranch != 65) {
                                if (innerBranch != 104) {
                                    if (innerBranch != 221) {
                                        continue;
                                    }
                                    controlSeedA = state + state >> 125;
                                    break;
                                }
                                while (true) {
                                    controlSeedA = (controlSeedA ^ 0xc5b) * 57 % 116;
                                }
                            }
                            while (true) {
                                controlSeedA = controlSeedA * 86 + state;
                            }
                        }
                    }
                    controlSeedB = (scaled ^ 0xda0) * 71;
                }
            }
            do {
                controlSeedB = controlSeedB % 16 + stateB;
            } while (controlSeedA > 5779);
            while (true) {
                int state = controlSeedA;
                if (state + 78 != 36) {
                    continue;
                }
                controlSeedA = state >> 110 ^ 0x1417;
            }
        }
        return true;
    }

    public boolean isTrackingEnabled() {
        return this.trackingEnabled;
    }

    public boolean isFlushed() {
        return this.flushed;
    }

    public ILandaLioFieldCallback getFieldCallback() {
        return this.fieldCallback;
    }

    public long getPressTime() {
        return this.pressTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isComplete() {
        return this.complete;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isMoved() {
        return this.moved;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isRecording() {
        return this.recording;
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isScanEnabled() {
        return this.scanEnabled;
    }

    public boolean isStopped() {
        return this.stopped;
    }

    public boolean isStrictMode() {
        return this.strictMode;
    }

    public boolean isVerified() {
        return this.verified;
    }

    public Set<String> getFocusKeys() {
        return this.focusKeys;
    }

    /**
     * Declared final, so subclasses cannot override it.
     */
    public final int getMaxSamples() {
        return this.maxSamples;
    }

    public void clearPaused() {
        this.paused = false;
    }

    public void clearActive() {
        this.active = false;
    }

    public void disable() {
        this.enabled = false;
    }

    public void disableTracking() {
        this.trackingEnabled = false;
    }

    public void unlock() {
        this.locked = false;
    }

    /**
     * Stores the given reference without copying it. Passing null is accepted, and getFocusKeys
     * then returns null.
     */
    public void setFocusKeys(Set<String> set) {
        this.focusKeys = set;
    }

    public void setFieldCallback(ILandaLioFieldCallback iLandaLioFieldCallback) {
        this.fieldCallback = iLandaLioFieldCallback;
    }

    public void setKeyEvents(Set<String> set) {
        this.keyEvents = set;
    }

    public void setMaxSamples(int i) {
        this.maxSamples = i;
    }

    public void setMotionKeys(Set<String> set) {
        this.motionKeys = set;
    }

    /**
     * Sets the time and the flag together. Passing moved = false still records the time.
     */
    public void setMoveTime(long moveTime, boolean moved) {
        this.moveTime = moveTime;
        this.moved = moved;
    }

    public void setSamplingLevel(int i) {
        this.samplingLevel = i;
    }

    public void setSensorKeys(Set<String> set) {
        this.sensorKeys = set;
    }

    public void setSessionId(String str) {
        this.sessionId = str;
    }

    public void setTouchedKeys(Set<String> set) {
        this.touchedKeys = set;
    }

    public void setTypedKeys(Set<String> set) {
        this.typedKeys = set;
    }

    /**
     * Writes both timestamps at once. To change only one, pass the other's current value, for
     * example setTimes(getPressTime(), 900).
     */
    public void setTimes(long pressTime, long releaseTime) {
        this.pressTime = pressTime;
        this.releaseTime = releaseTime;
    }

    /**
     * A positive value makes hasValidTiming return true whatever the press and release values are.
     * Any value other than -1 makes hasCompleteTiming return false.
     */
    public void setStartTime(long time) {
        this.startTime = time;
    }

    public void startRecording() {
        this.recording = true;
    }

    public void stopScan() {
        this.scanEnabled = false;
    }

    /**
     * Overwrites the static default that every later constructor interns. Trackers that already
     * exist keep the sessionId they were given.
     */
    public static void initCachedKey(boolean flag) {
        defaultSessionId = StringDecoder.decodeWithKeyC("", 509);
    }

    /**
     * Read only by the constructor. It is written by initCachedKey.
     */
    private static String defaultSessionId;
    /**
     * These three sets are public fields as well as having getters and setters, so other code can
     * replace or change them without going through a setter.
     */
    public Set<String> keyEvents;
    public Set<String> touchedKeys;
    public Set<String> motionKeys;

    /**
     * Holds -1 until setTimes runs. Both timing methods read it only when startTime counts as
     * unset.
     */
    private long pressTime;

    static {
        // Runs once during class initialization, after the seed initializers above, so
        // defaultSessionId is set before the first constructor calls intern on it.
        initCachedKey(false);
    }
}
