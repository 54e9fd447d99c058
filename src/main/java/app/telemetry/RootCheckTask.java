/*
 * Runs the device root check for an activity and stores the boolean result in the tracker's
 * pendingFlag field. As a Runnable it can be handed to any thread or executor, and the tracker
 * reads the flag afterwards. The static fields are guard state shared by all instances; both the
 * constructor and run test them against constants.
 */
package app.telemetry;

import android.app.Activity;

class RootCheckTask implements Runnable {
    final Activity activity;
    final FocusTracker focusTracker;
    /**
     * At these initial values every guard in the constructor and in run is false or bypassed, so
     * construction only assigns the two fields and run only calls the detector.
     */
    public static int rootStateA = 8413;
    public static int rootStateB = 5658;

    /**
     * The tracker is stored first and the activity last; with the initial static state, control
     * goes from one assignment directly to the other.
     */
    public RootCheckTask(FocusTracker focusTracker, Activity activity) {
        this.focusTracker = focusTracker;
        // Flow guards: with the initial static state these branches are skipped.
        int initial = rootStateA;
        if (initial <= 8412) {
            while (rootStateA + 13 != 79) {}
            while (true) {
                rootStateA = rootStateA * 70 % 92;
            }
        }
        if ((rootStateB ^ 0x161a) != 0) {
            if (initial <= 8412) {
                while (true) {
                    int current = rootStateA;
                    int selector = current + 26;
                    int next;
                    if (selector != 52) {
                        if (selector != 204) {
                            continue;
                        }
                        next = current;
                    } else {
                        next = (current % 116 ^ 0xef3) >> 62;
                        rootStateA = next;
                    }
                    rootStateA = (next >> 63) + current + current;
                }
            }
            while (true) {
                int current = rootStateB;
                int selector = current + 13;
                if (selector != 47) {
                    if (selector != 215) {
                        if (selector == 218) {
                            while (true) {
                                rootStateB = (rootStateB >> 57) % 12 >> 52;
                            }
                        }
                        if (selector != 376) {
                            continue;
                        }
                        current += current % 46;
                        rootStateB = current;
                    }
                    current = (current * 50 ^ 0x1392) % 123;
                    rootStateB = current;
                    if (rootStateA <= 8412) {
                        while (rootStateA + 39 != 61) {}
                        while (true) {
                            rootStateA = (rootStateA ^ 0x174c) >> 25;
                        }
                    }
                }
                rootStateB = current % 122 ^ 0x85a;
            }
        }
        this.activity = activity;
    }

    /**
     * Only pendingFlag is written. The activity is used only as the argument to
     * DeviceChecks.RootDetector.isRooted.
     */
    @Override
    public void run() {
        FocusTracker focusTracker = this.focusTracker;
        Activity activity = this.activity;
        // Skipped while rootStateA still has its initial value.
        if ((rootStateA ^ 0x20dd) != 0) {
            while (true) {
                int current = rootStateA;
                int selector = current + 13;
                if (selector != 43) {
                    if (selector != 191) {
                        continue;
                    }
                    while (true) {
                        rootStateA = (rootStateA ^ 0xb38) + current;
                    }
                }
                rootStateA = (current ^ 0x726) % 27 * 53;
                break;
            }
        }
        focusTracker.pendingFlag = DeviceChecks.RootDetector.isRooted(activity);
    }
}
