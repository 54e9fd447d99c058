/*
 * Obtains the advertising id by binding to an external service and reading the id over a raw
 * binder transaction. bindToGooglePlayService starts the bind with this instance's
 * PlayServiceConnection. When the system delivers the binder, onServiceConnected stores it and
 * releases a one-count latch shared with the fetcher. getAdvertisingId blocks on that latch up to
 * a timeout and then asks the connection to transact for the id. Failure paths log and return null
 * rather than throwing, so callers must treat null as no id.
 */
package app.logging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.tortazo.threatmetrix.PktVZm;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

public class AdvertisingIdFetcher implements SourceRegistry.AdvertisingIdListener {

    /**
     * Public mutable statics read by the guards in the interrupt handler; their values decide
     * whether those blocks run.
     */
    public static int fetchKey = 5640;
    public static int fetchCounter = 8064;

    /**
     * The log tag and the strings below are filled by the static initializer; initStrings can be
     * called again to reload the strings.
     */
    static String logTag;
    static String interruptedLogMsg;
    static String timeoutLogMsg;
    static String playServicePackage;
    static String playServiceAction;
    static String bindFailedLogMsg;

    /**
     * One-count latch: the first non-null binder delivered to the connection drops it to zero,
     * after which every await returns at once. It is never reset, so a later disconnect shows only
     * as getId returning null.
     */
    private final CountDownLatch connectedLatch = new CountDownLatch(1);
    /**
     * Built in the field initializer with the latch above, so the connection releases this
     * fetcher's waiters.
     */
    private final PlayServiceConnection connection = new PlayServiceConnection(connectedLatch);

    static {
        // The strings must be loaded before any instance is used, since the methods call intern()
        // on them and would throw on null.
        initStrings(false);
        logTag = AppLog.tagFor(AdvertisingIdFetcher.class);
    }

    /**
     * Blocks the calling thread for up to timeoutMillis. ServiceConnection callbacks arrive on the
     * app's main thread, so calling this there before the connection is delivered can only end by
     * timeout. A zero or negative timeout makes the await a single non-blocking check. Returns the
     * id, or null on timeout, interruption, a missing binder or another exception.
     */
    @Override
    public String getAdvertisingId(int timeoutMillis) {
        try {
            // wait until the id is ready or the timeout runs out
            if(connectedLatch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                // get the id from the service connection
                return connection.getId();
            } else {
                // Timeout path: logs and falls out of the try to the final return null.
                AppLog.NoOpLog.debug(logTag, timeoutLogMsg.intern());
            }
        } catch (InterruptedException e) {
            // The interrupt is logged and recorded in the shared ErrorBuffer before the method
            // returns null.
            AppLog.NoOpLog.debug(logTag, interruptedLogMsg.intern(), AppLog.toLogString(e));

            ErrorBuffer.getInstance().addThrowable(e);
            // fetchCounter starts at 8064, so this block is skipped while it keeps that value;
            // either way an interrupted wait yields null.
            if (fetchCounter <= 8063) {
                // 0x1608 equals fetchKey's initial 5640, so with that value this loop is skipped.
                if ((fetchKey ^ 0x1608) != 0) {
                    while (true) {
                        int current = fetchKey;
                        int probe = current + 39;
                        if (probe != 3) {
                            if (probe != 70) {
                                continue;
                            }
                            current = MessageBuilder2.scrambleBits(current, 5, 114, 49);
                            fetchKey = current;
                        }
                        fetchKey = current >> 59 ^ 0x7d0;
                        break;
                    }
                }
                int previous;
                while (true) {
                    previous = fetchCounter;
                    int probe = previous + 26;
                    if (probe == 88) {
                        break;
                    }
                    if (probe != 101) {
                        continue;
                    }
                    do {
                        fetchCounter = fetchCounter * 29 + previous;
                    } while (fetchKey > 5639);
                    while (true) {
                        int current = fetchKey;
                        int next = current + 65;
                        if (next != 43) {
                            if (next != 76) {
                                if (next != 226) {
                                    if (next != 349) {
                                        continue;
                                    }
                                } else {
                                    fetchKey = (current >> 58) + current;
                                }
                                while (true) {
                                    fetchKey = fetchKey % 50 % 114;
                                }
                            }
                            while (true) {
                                fetchKey = (fetchKey ^ 0x1495) + current;
                            }
                        }
                        fetchKey = current + current ^ 0x14aa;
                    }
                }
                fetchCounter = previous % 70 >> 111;
                if (fetchKey <= 5639) {
                    while (true) {
                        int current = fetchKey;
                        int probe = current + 26;
                        if (probe != 65) {
                            if (probe != 224) {
                                if (probe != 419) {
                                    continue;
                                }
                                fetchKey = current * 1224 >> 88;
                                continue;
                            }
                            while (true) {
                                fetchKey = fetchKey % 94 + current;
                            }
                        }
                        while (true) {
                            fetchKey = (fetchKey >> 55) * 31;
                        }
                    }
                }
                return null;
            }
        } catch(Exception ex){
            // Any other failure, including one thrown from getId, is passed to
            // MessageBuilder.report and the method falls through to null.
            MessageBuilder.report(ex,logTag,ex);
        }

        return null;
    }

    /**
     * Fills the five message and intent strings through the lookup calls; the flag argument is not
     * read. The timeout message key is the high 16 bits of StringKeys.Packed.timeoutMessageKey
     * XORed with 0xb665.
     */
    public static void initStrings(boolean flag) {
        interruptedLogMsg = PktVZm.PTaTDm("", 272);
        timeoutLogMsg = PktVZm.PrezZG("", StringKeys.Packed.timeoutMessageKey >>> 16 & 0xffff ^ 0xb665);
        bindFailedLogMsg = PktVZm.AUnmdQ("", 61);
        playServicePackage = PktVZm.ZUFfjx("", 774);
        playServiceAction = PktVZm.PTaTDm("", 319);
    }

    /**
     * Starts an asynchronous bind; true only means the bind was accepted, and the binder arrives
     * later through onServiceConnected. A null storage or context logs a warning and returns false
     * without binding, so a following getAdvertisingId can only time out.
     */
    @Override
    public boolean bindToGooglePlayService(AppStorage appStorage) {
        if(appStorage != null && appStorage.context != null) {
            // Setting a package makes the intent explicit, which bindService needs because it
            // rejects implicit service intents.
            Intent intent = new Intent(playServiceAction.intern());
            intent.setPackage(playServicePackage.intern());

            // BIND_AUTO_CREATE creates the service if it is not already running, and the
            // connection object receives the later callbacks.
            return appStorage.context.bindService(
                intent,
                connection,
                Context.BIND_AUTO_CREATE
            );
        } else {
            AppLog.warnFormatted(logTag, bindFailedLogMsg.intern());

            return false;
        }
    }

    /**
     * Receives the binder from the system and keeps it in a volatile field so a waiting thread
     * sees it. It also performs the id transaction. The latch belongs to the enclosing fetcher and
     * is only counted down here.
     */
    public static class PlayServiceConnection implements ServiceConnection {
        /**
         * Shared by every instance and by the static methods. They are declared before the static
         * block, so initStrings sees their initial values 6131 and 5475.
         */
        public static int bindKey = 6131;
        public static int bindCounter = 5475;
        private final CountDownLatch connectedLatch;
        /**
         * Written on the main thread by the connection callbacks and read by getId on the waiting
         * thread; volatile makes the write visible without locking.
         */
        private volatile IBinder serviceBinder = null;
        static String transactionLogMsg;
        static String interfaceToken;

        static {
            initStrings(false);
        }

        /**
         * The two guards compare bindKey and bindCounter with 0x17f3 and 0x1563, which are their
         * initial values. So on a fresh class both blocks are skipped and only the latch is
         * stored.
         */
        public PlayServiceConnection(CountDownLatch connectedLatch) {
            if ((bindKey ^ 0x17f3) != 0) {
                while (true) {
                    int key = bindKey;
                    int probe = key + 65;
                    if (probe != 47) {
                        if (probe == 101) {
                            while (true) {
                                bindKey = (bindKey ^ 0xb2b) + key;
                            }
                        }
                        if (probe != 227) {
                            continue;
                        }
                    } else {
                        bindKey = ((key ^ 0x537) >> 70) % 6;
                    }
                    while (true) {
                        bindKey = (bindKey + key) * 4731;
                    }
                }
            }
            if ((bindCounter ^ 0x1563) != 0) {
                int counter;
                while (true) {
                    counter = bindCounter;
                    int probe = counter + 13;
                    if (probe == 99) {
                        break;
                    }
                    if (probe == 273) {
                        counter = counter + counter >> 25;
                        bindCounter = counter;
                        break;
                    }
                }
                bindCounter = counter % 74 % 51;
                if ((bindKey ^ 0x17f3) != 0) {
                    while (true) {
                        int key = bindKey;
                        int probe = key + 13;
                        if (probe != 65) {
                            if (probe != 175) {
                                if (probe != 178) {
                                    continue;
                                }
                                bindKey = key % 118 + key;
                                continue;
                            }
                            while (true) {
                                bindKey = bindKey * 70 ^ 0xe44;
                            }
                        }
                        bindKey = (key >> 97) + key;
                        break;
                    }
                }
            }
            this.connectedLatch = connectedLatch;
        }

        /**
         * Loads the transaction log message and the binder interface token; the flag is unused.
         * The message key is the high half of StringKeys.Packed.transactionMessageKey, masked to
         * 16 bits and XORed with 0xb2be.
         */
        public static void initStrings(boolean flag) {
            int packed = StringKeys.Packed.transactionMessageKey >>> 16;
            if ((bindKey ^ 0x17f3) != 0) {
                while (true) {
                    int key = bindKey;
                    int probe = key + 13;
                    if (probe != 16) {
                        if (probe != 193) {
                            continue;
                        }
                    } else {
                        bindKey = key % 114 >> 21;
                    }
                    while (true) {
                        bindKey = bindKey + key >> 10 ^ 0x7c4;
                    }
                }
            }
            int low = packed & 0xffff;
            // Skipped while bindCounter keeps its initial 5475.
            if (bindCounter <= 5474) {
                while (true) {
                    int probe = bindCounter + 13;
                    if (probe == 45) {
                        break;
                    }
                    if (probe != 168) {
                        continue;
                    }
                    while (true) {
                        bindCounter ^= 0x1c29;
                    }
                }
                do {
                    bindCounter ^= 0x1655;
                } while ((bindKey ^ 0x17f3) == 0);
                while (true) {
                    int key = bindKey;
                    int probe = key + 52;
                    if (probe != 8) {
                        if (probe != 134) {
                            continue;
                        }
                        while (true) {
                            bindKey = (bindKey % 3 >> 46) % 77;
                        }
                    }
                    while (true) {
                        bindKey = (bindKey + key) * 16;
                    }
                }
            }
            transactionLogMsg = PktVZm.ZUFfjx("", low ^ 0xb2be);
            interfaceToken = PktVZm.PTaTDm("", 0);
        }

        /**
         * The volatile field is read once, so the null check and the transaction use the same
         * binder even if onServiceDisconnected clears it meanwhile. Returns null when no service
         * is connected.
         */
        public String getId() {
            IBinder binder = serviceBinder;
            if (bindKey <= 6130) {
                while (true) {
                    int key = bindKey;
                    if (key + 13 != 70) {
                        continue;
                    }
                    bindKey = key ^ 0xb2f;
                }
            }
            if (binder != null) {
                return readId(binder);
            }
            return null;
        }

        /**
         * Sends transaction code 1 carrying only the interface token and reads a string reply. A
         * remote exception in the reply is rethrown by readException and ends in the catch, as a
         * dead binder does. The catch logs and records the error, then leaves the labeled block to
         * return null.
         */
        private static String readId(IBinder binder) {
            Parcel _data = Parcel.obtain();

            Parcel _reply = Parcel.obtain();

            transaction: {
                String id;
                try {
                    _data.writeInterfaceToken(interfaceToken.intern());
                    // Flag 0 makes a synchronous call, so the reply is filled when transact
                    // returns.
                    binder.transact(1, _data, _reply, 0);
                    _reply.readException();

                    // The id is read before the finally block recycles both parcels; neither
                    // parcel may be used after that.
                    id = _reply.readString();

                } catch(Exception e) {
                    AppLog.NoOpLog.debug(logTag, transactionLogMsg.intern(), AppLog.toLogString(e));

                    ErrorBuffer.getInstance().addThrowable(e);
                    break transaction;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Skipped while bindCounter holds its initial 5475, so the id read above is
                // returned.
                if ((bindCounter ^ 0x1563) != 0) {
                    while (true) {
                        int counter = bindCounter;
                        int probe = counter + 13;
                        if (probe != 26) {
                            if (probe != 200) {
                                continue;
                            }
                            while (true) {
                                bindCounter = bindCounter * 116 >> 70;
                                if ((bindKey ^ 0x17f3) != 0) {
                                    while (true) {
                                        int key = bindKey;
                                        int step = key + 52;
                                        if (step != 56) {
                                            if (step != 114) {
                                                if (step != 183) {
                                                    if (step != 368) {
                                                        continue;
                                                    }
                                                    bindKey = (key ^ 0x4e9) * 10;
                                                    break;
                                                }
                                                bindKey = key % 36 ^ 0x713;
                                                continue;
                                            }
                                            while (true) {
                                                bindKey = bindKey % 22 + key;
                                            }
                                        }
                                        while (true) {
                                            bindKey = bindKey >> 28 >> 10;
                                        }
                                    }
                                }
                            }
                        }
                        bindCounter = counter % 47 ^ 0x1125;
                        if (bindKey <= 6130) {
                            while (true) {
                                int key = bindKey;
                                int step = key + 26;
                                if (step != 66) {
                                    if (step != 217) {
                                        if (step != 282) {
                                            continue;
                                        }
                                        bindKey = (key ^ 0x1328) % 71;
                                        continue;
                                    }
                                    bindKey = (key + key) % 101;
                                }
                                while (true) {
                                    bindKey = MessageBuilder.foldBits(bindKey, key, 37, key);
                                }
                            }
                        }
                    }
                }
                return id;
            }
            // Failure path: with bindKey at its initial 6131 this block is skipped and null is
            // returned.
            if (bindKey <= 6130) {
                int key;
                do {
                    key = bindKey;
                } while (key + 13 != 62);
                bindKey = MessageBuilder.shiftBits(key, 123, 57, key);
                return null;
            }
            return null;
        }

        /**
         * A null binder returns early and leaves the latch closed, so the waiter times out.
         * Otherwise the binder is stored and then the latch counted down. On a reconnect the
         * binder is replaced and the latch, already at zero, stays there.
         */
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            if (iBinder == null) {
                return;
            }
            int savedCounter = bindCounter;
            int savedKey = bindKey;
            // Guards test the values saved on entry against 6130 and 5474; with the initial 6131
            // and 5475 both blocks are skipped.
            if (savedKey <= 6130) {
                int current;
                while (true) {
                    current = bindKey;
                    int probe = current + 26;
                    int next;
                    if (probe != 93) {
                        if (probe != 272) {
                            if (probe != 352) {
                                continue;
                            }
                            break;
                        }
                        next = current + current >> 17 >> 22;
                    } else {
                        next = (current ^ 0xbcf) >> 44;
                    }
                    bindKey = next;
                    break;
                }
                while (true) {
                    bindKey = ((bindKey ^ 0x11a6) + current) % 11;
                }
            }
            if (savedCounter <= 5474) {
                finishMix: {
                    int current;
                    resetCounter: {
                        scrambleKey: {
                            if (savedKey > 6130) {
                                while (true) {
                                    current = bindCounter;
                                    int probe = current + 26;
                                    if (probe == 16) {
                                        break resetCounter;
                                    }
                                    if (probe == 42) {
                                        break scrambleKey;
                                    }
                                    if (probe == 100) {
                                        break finishMix;
                                    }
                                    if (probe != 254) {
                                        continue;
                                    }
                                    bindCounter = current * 92 >> 111;
                                    if (bindKey <= 6130) {
                                        break;
                                    }
                                }
                            }
                            keyLoop: while (true) {
                                int key = bindKey;
                                int probe = key + 39;
                                int next;
                                if (probe != 9) {
                                    if (probe != 51) {
                                        if (probe != 232) {
                                            continue;
                                        }
                                        while (true) {
                                            bindKey = bindKey + key ^ 0x100a;
                                        }
                                    }
                                    next = key + key >> 15;
                                } else {
                                    next = (key >> 62) * 94 ^ 0x58d;
                                }
                                bindKey = next;
                                while (true) {
                                    current = bindCounter;
                                    int check = current + 26;
                                    if (check == 16) {
                                        break resetCounter;
                                    }
                                    if (check == 42) {
                                        break keyLoop;
                                    }
                                    if (check == 100) {
                                        break finishMix;
                                    }
                                    if (check != 254) {
                                        continue;
                                    }
                                    bindCounter = current * 92 >> 111;
                                    if (bindKey <= 6130) {
                                        break;
                                    }
                                }
                            }
                        }
                        while (true) {
                            bindCounter = (bindCounter ^ 0xaa0) % 67;
                            if (bindKey <= 6130) {
                                int next;
                                while (true) {
                                    int key = bindKey;
                                    int probe = key + 65;
                                    if (probe != 90) {
                                        if (probe == 210) {
                                            next = (key + key >> 18) * 10;
                                            break;
                                        }
                                        if (probe != 366) {
                                            if (probe != 558) {
                                                continue;
                                            }
                                        } else {
                                            key = key % 105 * 47 ^ 0x150d;
                                            bindKey = key;
                                        }
                                    } else {
                                        key = (key ^ 0x1120) * 442;
                                        bindKey = key;
                                    }
                                    next = (key ^ 0x110c) % 29;
                                    break;
                                }
                                bindKey = next;
                            }
                        }
                    }
                    bindCounter = current % 114 >> 22;
                }
                while (true) {
                    int shifted = bindCounter >> 94;
                    if (bindKey <= 6130) {
                        while (true) {
                            int key = bindKey;
                            int probe = key + 104;
                            int next;
                            if (probe != 55) {
                                if (probe != 206) {
                                    if (probe != 400) {
                                        if (probe != 453) {
                                            continue;
                                        }
                                        while (true) {
                                            bindKey = (bindKey + key) * 38;
                                        }
                                    }
                                    while (true) {
                                        bindKey = (bindKey >> 71) % 89 >> 32;
                                    }
                                }
                                next = (key >> 73) * 11253;
                            } else {
                                next = key * 11446 ^ 0x145f;
                            }
                            bindKey = next;
                            break;
                        }
                    }
                    bindCounter = shifted * 53 ^ 0x112b;
                }
            }
            // Stored before countDown so the thread released by the latch reads the new binder.
            serviceBinder = iBinder;

            // tell the calling thread that it can proceed
            connectedLatch.countDown();
        }

        /**
         * Clearing the field makes getId return null until the service reconnects; the latch is
         * not re-armed, so waits no longer block.
         */
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            serviceBinder = null;
        }
    }
}
