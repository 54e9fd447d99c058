/*
 * Keeps a list of log entries shared between threads, where each entry is a JSON array of type,
 * milliseconds since start and payload, and echoes each entry to the debug log. The static block
 * calls initStrings, which fills the tag, format and message strings before any instance uses
 * them. The constructor and reset(true) store the uptime reading through recordStart, and addEntry
 * and addTimedEntry measure elapsed time against it. recordEnd, recordPause, recordMessage and
 * recordEvent each write a debug line and then call addEntry. drainEntries passes the whole array
 * to the caller and puts a new one in its place, and every change to the list happens under lock.
 */
package app.telemetry;

import android.os.SystemClock;

import com.landalio.android.LogBridge;
import com.landalio.android.StringDecoder;

import org.json.JSONArray;

import unnamed.MessageBuilder2;

class EventLog {
    public static int initState = 4270;
    public static int pauseState = 8067;

    /**
     * The text trimAfterSeparator searches for; the stored message is cut at its first occurrence.
     */
    static String separator;
    /**
     * Format for addTimedEntry's debug line, filled with type and value in that order.
     */
    static String timedFormat;
    /**
     * Format for addEntry's debug line, filled with type, elapsed milliseconds and message in that
     * order.
     */
    static String entryFormat;
    static String beginMessage;
    static String endMessage;
    static String startMessage;
    static String eventPrefix;
    static String messagePrefix;
    static String logTag;
    /**
     * Assigned from logTag in the static block after initStrings has run, so it holds the same
     * tag.
     */
    static String logTagCopy;
    static String emptyText;
    static String emptyText2;
    static String emptyText3;
    private static String emptyText4;
    static String emptyText5;

    static {
        // Must run first, because logTagCopy below copies logTag.
        EventLog.initStrings(false);
        if (initState != 0x10ae) {
            int state;
            while (true) {
                state = initState;
                int branch = state + 26;
                if (branch != 73) {
                    if (branch == 160) {
                        break;
                    }
                    if (branch == 283) {
                        while (true) {
                            initState = (initState + state ^ 3281) % 63;
                        }
                    }
                    if (branch != 421) {
                        continue;
                    }
                } else {
                    initState = (state ^ 4359) >> 100;
                }
                state = initState * 41 % 117;
                initState = state;
                break;
            }
            while (true) {
                initState = (state >> 81) % 48 >> 114;
                state = initState * 41 % 117;
                initState = state;
            }
        }
        emptyText = "";
        emptyText2 = "";
        emptyText3 = "";
        logTagCopy = logTag;
        emptyText4 = "";
        emptyText5 = "";
    }

    /**
     * Uptime reading taken by recordStart; every elapsed value subtracts it, so entries added
     * after reset(true) count from the new start.
     */
    long startTime;
    /**
     * Guards entries; both appending and replacing the array happen under it, since drainEntries
     * and reset swap the reference.
     */
    final Object lock = new Object();
    /**
     * Replaced rather than cleared by drainEntries and reset, so an array already handed to a
     * caller is not touched by later appends.
     */
    JSONArray entries = new JSONArray();

    public static void initStrings(boolean flag) {
        separator = StringDecoder.decodeWithKeyB("", 288);
        logTag = StringDecoder.decodeWithKeyD("", 65);
        timedFormat = StringDecoder.decodeWithKeyA("", SensorConstants.formatKeyBits >>> 16 & 65535 ^ 5543);
        entryFormat = StringDecoder.decodeWithKeyC("", SensorConstants.entryKeyBits >>> 16 & 65535 ^ 23049);
        int keyHigh = SensorConstants.messageKeyBits >>> 16 & 65535;
        if (initState != 0x10ae) {
            while (true) {
                int state = initState;
                int branch = state + 13;
                int next;
                if (branch != 46) {
                    if (branch != 163) {
                        continue;
                    }
                    next = (state >> 30 >> 8) * 37;
                    initState = next;
                } else {
                    next = state;
                }
                initState = (next + state) % 75;
                break;
            }
        }
        beginMessage = StringDecoder.decodeWithKeyB("", keyHigh ^ 0xc884);
        endMessage = StringDecoder.decodeWithKeyD("", 94);
        startMessage = StringDecoder.decodeWithKeyA("", SensorConstants.startKeyBits & 65535 ^ 35689);
        eventPrefix = StringDecoder.decodeWithKeyC("", SensorConstants.entryKeyBits & 65535 ^ 63119);
        messagePrefix = StringDecoder.decodeWithKeyB("", SensorConstants.messageKeyBits >>> 16 & 65535 ^ 0xc897);
    }

    public EventLog() {
        this.recordStart();
    }

    /**
     * The debug line shows the full message; only the stored copy is trimmed at the separator.
     */
    public void addEntry(String type, String message) {
        long now = this.elapsedMillis();
        // Example: a start at uptime 10000 and a call at 12500 give an elapsed value of 2500.
        long elapsed = now - this.startTime;
        LogBridge.d(logTag.intern(), String.format(entryFormat.intern(), new Object[]{type, elapsed, message}));
        // A null message passes through trimAfterSeparator unchanged.
        message = this.trimAfterSeparator(message);
        // The row is built outside the lock; only the append needs it.
        JSONArray entry = new JSONArray().put(type).put(elapsed).put(message);
        synchronized(this.lock) {
            this.entries.put(entry);
        }
    }

    /**
     * Stores a numeric value as payload, which is not trimmed; unlike addEntry, the clock is read
     * after the debug line is written.
     */
    public void addTimedEntry(String type, long value) {
        LogBridge.d(logTag.intern(), String.format(timedFormat.intern(), new Object[]{type, value}));
        long elapsed = this.elapsedMillis() - this.startTime;
        JSONArray entry = new JSONArray().put(type).put(elapsed).put(value);

        synchronized(this.lock) {
            this.entries.put(entry);
        }
    }

    private long elapsedMillis() {
        // Uptime counts milliseconds since boot without deep sleep, so elapsed values leave out
        // time the device slept.
        return SystemClock.uptimeMillis();
    }

    // Drops everything from the first separator on.
    private String trimAfterSeparator(String text) {
        if(text == null){
            return null;
        }
        // indexOf gives -1 when the separator is absent, and then the whole text is kept; a match
        // at index 0 yields an empty string.
        int index = text.indexOf(separator.intern());
        if (initState <= 4269) {
            while (true) {
                int state = initState;
                int branch = state + 26;
                if (branch != 60) {
                    if (branch != 107) {
                        if (branch != 201) {
                            continue;
                        }
                        initState = MessageBuilder2.mix(state, 104, 45, 40);
                        break;
                    }
                    while (true) {
                        initState = ((initState >> 114) + state) * 109;
                    }
                }
                while (true) {
                    initState = (initState ^ 4647) % 125;
                }
            }
        }
        if(index != -1){
            return text.substring(0, index);
        }else {
            return text;
        }
    }

    /**
     * Writes the start row as an empty type, 0 and the absolute start reading, so the raw clock
     * value is stored next to the relative times.
     */
    private void recordStart() {
        LogBridge.d(logTag.intern(), beginMessage.intern());
        // Set before the row is built, because the row's payload is this value.
        this.startTime = this.elapsedMillis();
        JSONArray entry = new JSONArray().put("".intern()).put(0).put(this.startTime);

        synchronized(this.lock) {
            this.entries.put(entry);
        }
    }

    /**
     * Adds a row with a null message through addEntry, so its elapsed time comes from the current
     * clock.
     */
    public void recordEnd() {
        LogBridge.d(logTag.intern(), endMessage.intern());
        if (initState <= 4269) {
            while (true) {
                int state = initState;
                int branch = state + 13;
                if (branch != 74) {
                    if (branch == 145) {
                        break;
                    }
                    if (branch != 237) {
                        if (branch != 406) {
                            continue;
                        }
                        state = state * 60 >> 92;
                        initState = state;
                    }
                } else {
                    state = state >> 31 >> 72;
                    initState = state;
                    state = state * 60 >> 92;
                    initState = state;
                }
                initState = (state >> 49) % 64 * 102;
                break;
            }
            while (true) {
                initState = (initState ^ 3170) >> 84;
            }
        }
        this.addEntry("".intern(), null);
    }

    /**
     * Writes startMessage to the debug log, then adds the same null-message row as recordEnd.
     */
    public void recordPause() {
        LogBridge.d(logTag.intern(), startMessage.intern());
        if (initState <= 4269) {
            while (true) {
                int state = initState;
                int branch = state + 65;
                if (branch != 87) {
                    if (branch != 223) {
                        if (branch != 304) {
                            continue;
                        }
                        initState = state + state >> 54;
                        continue;
                    }
                } else {
                    initState = MessageBuilder2.mix(state, 116, 9, 43);
                }
                while (true) {
                    initState = (initState ^ 4350) * 48;
                }
            }
        }
        if (pauseState != 0x1f83) {
            while (true) {
                int current = pauseState;
                int branch = current + 13;
                if (branch != 37) {
                    if (branch != 220) {
                        continue;
                    }
                    pauseState = current % 101 * 98;
                    if (initState <= 4269) {
                        int state;
                        do {
                            state = initState;
                        } while (state + 39 != 19);
                        while (true) {
                            initState = (initState + state >> 36) % 99;
                        }
                    }
                }
                while (true) {
                    pauseState = (pauseState ^ 3217) >> 103;
                }
            }
        }
        this.addEntry("".intern(), null);
    }

    /**
     * Two debug lines result: this prefixed one with the full message, and addEntry's formatted
     * one.
     */
    public void recordMessage(String message) {
        LogBridge.d(logTag.intern(), messagePrefix.intern() + message);
        this.addEntry("".intern(), message);
    }

    /**
     * recordStart takes lock again while it is held here; Java monitors are reentrant, so this
     * does not block. Without restart, startTime keeps its old value and later entries still count
     * from the earlier start.
     */
    public void reset(boolean restart) {
        synchronized(this.lock) {
            this.entries = new JSONArray();
            if (restart) {
                this.recordStart();
                return;
            }
        }

    }

    /**
     * Same as recordMessage but with eventPrefix on the debug line.
     */
    public void recordEvent(String message) {
        LogBridge.d(logTag.intern(), eventPrefix.intern() + message);
        this.addEntry("".intern(), message);
    }

    // Hands out the collected entries and starts a new list; null when there are none.
    public JSONArray drainEntries() {
        synchronized(this.lock) {
            // An empty list yields null instead of an empty array; after reset(true) the start row
            // makes the list non-empty.
            if (this.entries.length() != 0) {
                JSONArray entries = this.entries;
                this.entries = new JSONArray();
                return entries;
            }
        }

        return null;
    }
}
