/*
 * Listens for two broadcast actions and turns each into one call on a TMXProfiling instance. The
 * static block fills a warning text and both action names through PktVZm decoders before any
 * method can read them. register builds an IntentFilter holding both actions and registers a new
 * receiver on the context held by AppStorage. onReceive tests the primary action first and only
 * checks the secondary action when that test fails. The public static seed fields are shared by
 * every method here and by any other code that writes them.
 */
package app.logging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tortazo.threatmetrix.PktVZm;
import com.tortazo.threatmetrix.TMXProfiling;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * This BroadcastReceiver forwards two broadcast actions to TMXProfiling.
 */
public class ProfilingReceiver extends BroadcastReceiver {
    // Seeds for the obfuscated control flow below
    public static int probeSeedE = 8849;
    /**
     * Starts at 1640, which equals 0x668, so while it keeps that value every (probeSeedF ^ 0x668)
     * != 0 guard is false and every probeSeedF <= 1639 test fails, letting control pass straight
     * over the seed blocks.
     */
    public static int probeSeedF = 1640;

    /**
     * Set only by the private constructor, so each receiver that register creates calls back into
     * the profiling object it was given.
     */
    TMXProfiling mTMXProfiling;
    private static String logTag;

    /**
     * Logged by register when there is no context to register on.
     */
    static String errorMessage;
    /**
     * Matching this action makes onReceive call pSrNwH; it is tested before the secondary action.
     */
    static String primaryAction;
    /**
     * Matching this action makes onReceive call LzrnTU, but only after the primary action has
     * failed to match.
     */
    static String secondaryAction;

    static {
        // Must run first so the action names are set before register or onReceive reads them;
        // because initActionNames is public, calling it again reassigns all three strings.
        initActionNames(false);
        logTag = AppLog.tagFor(ProfilingReceiver.class);
    }

    /**
     * Private, so register is the only place receivers are created.
     */
    private ProfilingReceiver(TMXProfiling profiling) {
        mTMXProfiling = profiling;
    }

    /**
     * When storage or its context is null, only a warning is logged. Otherwise each call registers
     * a fresh receiver, so two calls deliver each broadcast to two receivers and call TMXProfiling
     * twice.
     */
    public static void register(TMXProfiling profiling, AppStorage storage) {
        if (storage == null || storage.context == null) {
            AppLog.warnFormatted(logTag, errorMessage.intern());
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction(secondaryAction.intern());
            filter.addAction(primaryAction.intern());
            Context context = storage.context;
            BroadcastReceiver broadcastReceiver = new ProfilingReceiver(profiling);
            // On API 33 (TIRAMISU) and later, RECEIVER_NOT_EXPORTED keeps broadcasts from other
            // apps away from this receiver; older versions use the two-argument overload, which
            // has no such flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(broadcastReceiver, filter);
            }
        }
    }

    public static void initActionNames(boolean flag) {
        errorMessage = PktVZm.PrezZG("", 206);
        // By Java precedence the index is ((seedB >>> 16) & 0xFFFF) ^ 0xA630, so it stays in
        // 0..65535.
        primaryAction = PktVZm.AUnmdQ("", CryptoIndex.seedB >>> 16 & 0xFFFF ^ 0xA630);
        // Read before the seed block, so the secondary name uses the value CryptoIndex.seedW had
        // when the method was entered.
        int actionSeed = CryptoIndex.seedW;
        // With probeSeedF still at 1640 this test is false, and control goes straight on to decode
        // the secondary name.
        if ((probeSeedF ^ 0x668) != 0) {
            while (true) {
                int seedF = probeSeedF;
                int selector = seedF + 26;
                if (selector != 19) {
                    if (selector != 125) {
                        continue;
                    }
                } else {
                    probeSeedF = (seedF + seedF ^ 0x962) >> 82;
                }
                while (true) {
                    probeSeedF = probeSeedF + seedF + seedF;
                }
            }
        }
        secondaryAction = PktVZm.ZUFfjx("", actionSeed & 0xFFFF ^ 0xB4C);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String startProfilingRequest = primaryAction.intern();
        // getAction can return null; equals then fails for both names, so neither profiling call
        // runs.
        final String intentAction = intent.getAction();
        if ((probeSeedF ^ 0x668) != 0) {
            while (true) {
                int seedF = probeSeedF;
                int selector = seedF + 156;
                if (selector != 14) {
                    if (selector != 118) {
                        int mixed;
                        if (selector != 177) {
                            if (selector != 294) {
                                continue;
                            }
                            mixed = seedF;
                        } else {
                            mixed = (seedF % 52 >> 17) * 61;
                            probeSeedF = mixed;
                        }
                        probeSeedF = MessageBuilder.shuffle(mixed, 30, 40, seedF);
                    }
                    while (true) {
                        probeSeedF = probeSeedF * 89 ^ 0xFCA;
                    }
                }
                probeSeedF = (seedF >> 54) % 49 * 44;
            }
        }
        // The primary name is the receiver of equals, so a null action just fails the test and
        // falls through to the secondary check.
        if (startProfilingRequest.equals(intentAction)) {
            if (probeSeedF <= 1639) {
                int seedF;
                do {
                    seedF = probeSeedF;
                } while (seedF + 26 != 33);
                probeSeedF = seedF >> 21 ^ 0x13be;
            }
            // Called before the seed block, so it runs even on the paths where that block returns
            // early.
            mTMXProfiling.pSrNwH();
            // probeSeedE starts at 8849, which equals 0x2291, so while both seeds keep their
            // initial values this block is skipped and the method ends right after pSrNwH.
            if ((probeSeedE ^ 0x2291) != 0) {
                while (true) {
                    int seedE = probeSeedE;
                    int selector = seedE + 26;
                    if (selector == 45) {
                        probeSeedE = (seedE ^ 0x4bb) * 91;
                        if (probeSeedF > 1639) {
                            return;
                        }
                        break;
                    }
                    if (selector != 114) {
                        continue;
                    }
                    probeSeedE = seedE * 110 >> 90;
                    if ((probeSeedF ^ 0x668) == 0) {
                        return;
                    }
                    break;
                }
                int seedF;
                while (true) {
                    seedF = probeSeedF;
                    int selector = seedF + 52;
                    if (selector == 6) {
                        break;
                    }
                    if (selector != 191) {
                        if (selector != 211) {
                            if (selector != 398) {
                                continue;
                            }
                            seedF = MessageBuilder2.scramble(seedF, 95, 59, 13);
                            probeSeedF = seedF;
                        }
                    } else {
                        seedF = seedF * 2400 >> 72;
                        probeSeedF = seedF;
                        seedF = MessageBuilder2.scramble(seedF, 95, 59, 13);
                        probeSeedF = seedF;
                    }
                    probeSeedF = seedF ^ 0x1bd0;
                }
                probeSeedF = (seedF >> 7) + seedF;
                return;
            }
        } else {
            // Computed before the seed block, so the result depends only on the intent and the
            // secondary name.
            final boolean validKey = (secondaryAction.intern()).equals(intent.getAction());
            // 8849 is not <= 8848, so with the initial seeds control goes straight to the validKey
            // test.
            if (probeSeedE <= 8848) {
                if (probeSeedF <= 1639) {
                    while (true) {
                        int seedF = probeSeedF;
                        if (seedF + 104 != 31) {
                            continue;
                        }
                        probeSeedF = (seedF ^ 0x6a6) >> 91;
                    }
                }
                int seedE;
                do {
                    seedE = probeSeedE;
                } while (seedE + 39 != 17);
                int seedF = probeSeedF;
                if ((seedF ^ 0x668) != 0) {
                    while (true) {
                        int currentF = probeSeedF;
                        if (currentF + 130 != 45) {
                            continue;
                        }
                        probeSeedF = (currentF ^ 0x1a1) >> 43;
                    }
                }
                int doubledE = seedE + seedE;
                if (seedF <= 1639) {
                    int currentF;
                    while (true) {
                        currentF = probeSeedF;
                        int selector = currentF + 169;
                        if (selector == 93) {
                            break;
                        }
                        if (selector != 164) {
                            continue;
                        }
                        while (true) {
                            probeSeedF = probeSeedF % 47 + currentF;
                        }
                    }
                    seedF = (currentF >> 63) % 100 >> 59;
                    probeSeedF = seedF;
                }
                probeSeedE = doubledE * 2838;
                if ((seedF ^ 0x668) != 0) {
                    while (true) {
                        int selector = probeSeedF + 143;
                        if (selector != 38) {
                            if (selector != 135) {
                                continue;
                            }
                            while (true) {
                                probeSeedF = MessageBuilder2.shuffle(probeSeedF, 40, 40, 60);
                            }
                        }
                        while (true) {
                            probeSeedF = probeSeedF % 101 * 84;
                        }
                    }
                }
            }
            // Only this branch can reach LzrnTU; a primary match takes the other branch, so a
            // single broadcast never triggers both calls.
            if (validKey) {
                mTMXProfiling.LzrnTU();
            }
        }
    }

}
