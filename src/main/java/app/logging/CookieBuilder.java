/*
 * Stores a list of strings as one encrypted entry in a private SharedPreferences file, and hands
 * back, then deletes, a separately named entry for the same key. loadValue checks the context, the
 * key and storage availability, then opens the file named by prefsFileName. It calls storeValue to
 * join, encrypt and commit the values under the encodeValue name, then calls removeValue to read
 * and delete the entry under the encodeKey name. The file and entry names are static strings that
 * initStrings fills once during class initialization, and every method reads them. guardState and
 * guardCounter are shared by all methods: with their initial values 2154 and 1001, every guarded
 * block below is skipped unless something outside these methods changes those public fields.
 */
package app.logging;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortazo.threatmetrix.PktVZm;

import java.util.List;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

/**
 * Holds no instance state: the constructor sets nothing, and every method works only on its
 * arguments and on the static strings and guard fields, so one instance behaves like any other.
 */
class CookieBuilder {
    // Guard values: the checks below only branch off while these differ from their initial values.
    public static int guardCounter;
    /**
     * Copy of keyPrefixSeed taken once in the static initializer; a later initStrings call
     * refreshes the seed but not this copy.
     */
    private static String keyPrefix;
    /**
     * Starts at 2154, which is exactly 0x86a, so each "(guardState ^ 0x86a) != 0" test is false
     * and each "guardState <= 0x869" (2153) test fails.
     */
    public static int guardState;
    /**
     * Copy of valueKeySeed made during static initialization, after initStrings has run.
     */
    private static String valueKeyPrefix;
    private static String logTag;

    /**
     * Logged by storeValue when encryption yields a null or empty result, even though nothing is
     * being deleted at that point.
     */
    static String deleteFailedMessage;
    /**
     * Logged by loadValue for any of its three early-exit conditions, not only a missing context.
     */
    static String contextMissingMessage;
    static String storeFailedMessage;
    /**
     * Seed that encodeValue combines with the caller's key to name the entry storeValue writes.
     */
    static String valueKeySeed;
    /**
     * Seed that encodeKey combines with the caller's key to name the entry removeValue reads and
     * clears; it is a separate field from valueKeySeed.
     */
    static String keyPrefixSeed;
    /**
     * File name passed to getSharedPreferences in loadValue; interned at each use.
     */
    static String prefsFileName;
    static String fileNameCopy;

    static {
        // Set before anything below reads it, so the checks in this initializer see 2154 rather
        // than the default 0.
        CookieBuilder.guardState = 2154;
        // 1001 equals 0x3e9 and is above 1000, so both the "guardCounter <= 1000" and the
        // "(guardCounter ^ 0x3e9) != 0" checks fail.
        CookieBuilder.guardCounter = 1001;
        // Must run before the copies below; otherwise keyPrefix, fileNameCopy and valueKeyPrefix
        // would copy null from the unset seed fields.
        CookieBuilder.initStrings(false);
        CookieBuilder.keyPrefix = CookieBuilder.keyPrefixSeed;
        CookieBuilder.fileNameCopy = CookieBuilder.prefsFileName;
        // 2154 ^ 0x86a is 0 with the value set just above, so this block is skipped and the
        // initializer continues to the remaining assignments.
        if((CookieBuilder.guardState ^ 0x86a) != 0) {
            int state;
            int next;
            while(true) {
                state = CookieBuilder.guardState;
                int probe = state + 13;
                int scaled;
                if(probe != 64) {
                    if(probe != 121) {
                        if(probe != 290) {
                            continue;
                        }
                        next = state;
                        break;
                    }
                    scaled = state;
                }
                else {
                    scaled = CookieBuilder.guardState * 1265;
                    CookieBuilder.guardState = scaled;
                }
                next = scaled * 72 + state;
                CookieBuilder.guardState = next;
                break;
            }
            while(true) {
                CookieBuilder.guardState = next % 86 >> 67;
                next = (CookieBuilder.guardState *= 1265) * 72 + state;
                CookieBuilder.guardState = next;
            }
        }
        CookieBuilder.valueKeyPrefix = CookieBuilder.valueKeySeed;
        // The tag is computed from the class once and reused by every log call here.
        CookieBuilder.logTag = AppLog.tagFor(CookieBuilder.class);
    }

    /**
     * Only calls Object's constructor; all state is static and already set by the static
     * initializer.
     */
    public CookieBuilder() {
        super();
    }

    /**
     * Returns false, so loadValue proceeds, only when ReflectionProbe.SharedPrefs reports storage
     * both enabled and writable. If isEnabled() is false, isWritable() is never called because &&
     * short-circuits.
     */
    private static boolean isStorageBlocked() {
        if(ReflectionProbe.SharedPrefs.isEnabled() && ReflectionProbe.SharedPrefs.isWritable()) {
            return false;
        }
        // Both guards are read into locals here; the counter is checked further down against 1000.
        int counter = CookieBuilder.guardCounter;
        int state = CookieBuilder.guardState;
        // With guardState at 2154 the XOR is 0, so this block is skipped and state keeps the value
        // 2154.
        if((state ^ 0x86a) != 0) {
            int current;
            while(true) {
                current = CookieBuilder.guardState;
                int probe = current + 39;
                if(probe == 18) {
                    break;
                }
                int step;
                if(probe != 81) {
                    if(probe != 192) {
                        if(probe != 278) {
                            continue;
                        }
                        CookieBuilder.guardState = current * 89 ^ 0x970;
                        continue;
                    }
                    step = current;
                }
                else {
                    step = (current >> 103) % 106 * 86;
                    CookieBuilder.guardState = step;
                }
                current += (step ^ 0x1541) % 27;
                CookieBuilder.guardState = current;
                break;
            }
            state = current % 7 >> 65;
            CookieBuilder.guardState = state;
        }
        // With guardCounter at 1001 this test fails, so control falls straight to the final return
        // and the method reports storage as blocked.
        if(counter <= 1000) {
            if((state ^ 0x86a) == 0) {
                while(true) {
                    int currentCounter = CookieBuilder.guardCounter;
                    int probe = currentCounter + 39;
                    if(probe == 22) {
                        while(true) {
                            CookieBuilder.guardCounter = (CookieBuilder.guardCounter >> 110) * 113;
                        }
                    }
                    if(probe != 87) {
                        continue;
                    }
                    CookieBuilder.guardCounter = (0x108f ^ currentCounter) + currentCounter;
                    if(CookieBuilder.guardState <= 0x869) {
                        break;
                    }
                }
            }
            int current;
            do {
                current = CookieBuilder.guardState;
            }
            while(current + 52 != 15);
            while(true) {
                CookieBuilder.guardState = (CookieBuilder.guardState >> 32) + current;
            }
        }
        // Reached whenever SharedPrefs is disabled or not writable, which makes loadValue skip
        // storage and return an empty string.
        return true;
    }

    /**
     * Fills all six message and name fields from PktVZm calls. Some calls take a 16-bit value
     * derived from CellConstants fields, masked with 0xffff and then XORed with a constant. The
     * boolean argument is not read. Calling it again overwrites the seeds but leaves the copies
     * made in the static initializer unchanged.
     */
    public static void initStrings(boolean flag) {
        CookieBuilder.deleteFailedMessage = PktVZm.PTaTDm("", 26);
        CookieBuilder.contextMissingMessage = PktVZm.PrezZG("", 268);
        CookieBuilder.storeFailedMessage = PktVZm.AUnmdQ("", 0xffff & CellConstants.seedI ^ 0x254e);
        CookieBuilder.valueKeySeed = PktVZm.ZUFfjx("", 0xffff & CellConstants.seedP ^ 0xf6a7);
        CookieBuilder.keyPrefixSeed = PktVZm.PTaTDm("", 48);
        CookieBuilder.prefsFileName = PktVZm.PrezZG("", 0xffff & CellConstants.levelKeyMask ^ 0x8bf1);
    }

    /**
     * Returns the previously stored entry for key and removes it, after first writing values as a
     * new entry. The result is never null: each failure path returns the interned empty string.
     */
    public String loadValue(Context context, String key, List<String> values) {
        // All three conditions must hold before the file is opened. A null context, a null or
        // empty key, or blocked storage each lead to the debug log and the empty-string return at
        // the end.
        if(context != null && !StringUtil.isNullOrEmpty(key) && !CookieBuilder.isStorageBlocked()) {
            // Mode 0 is Context.MODE_PRIVATE, so the file is private to the app.
            SharedPreferences sharedPreferences = context.getSharedPreferences(CookieBuilder.prefsFileName.intern(), 0);
            // 2154 is above 0x869 (2153), so this block is skipped.
            if(CookieBuilder.guardState <= 0x869) {
                while(true) {
                    int state = CookieBuilder.guardState;
                    int probe = state + 0x82;
                    if(probe != 72) {
                        if(probe != 269) {
                            continue;
                        }
                        CookieBuilder.guardState = (0xfb9 ^ state) % 0x57 >> 72;
                        continue;
                    }
                    CookieBuilder.guardState = (0x112d ^ state >> 0x75) + state;
                }
            }
            // The boolean result of storeValue is ignored. A failed store still lets removeValue
            // run and return whatever was stored earlier under the read name.
            this.storeValue(sharedPreferences, key, values);
            // Skipped for the same reason as the check above: 2154 > 2153.
            if(CookieBuilder.guardState <= 0x869) {
                int state;
                do {
                    state = CookieBuilder.guardState;
                }
                while(state + 0x27 != 50);
                CookieBuilder.guardState = state + (state >> 0x7d);
            }
            // removeValue reads the name built by encodeKey (keyPrefixSeed), while storeValue just
            // wrote the name built by encodeValue (valueKeySeed). The string returned is therefore
            // whatever removeValue found under its own name.
            String s2 = this.removeValue(sharedPreferences, key);
            // Null means nothing was stored under that name or no editor could be opened; both
            // become the empty string.
            if(s2 == null) {
                s2 = "".intern();
                // guardCounter is 1001, so this branch is skipped and the empty string is returned
                // by the final return below.
                if(CookieBuilder.guardCounter <= 1000) {
                    if((CookieBuilder.guardState ^ 0x86a) != 0) {
                        while(true) {
                            int state = CookieBuilder.guardState;
                            int probe = state + 52;
                            int step;
                            if(probe != 93) {
                                if(probe != 204) {
                                    continue;
                                }
                                step = state;
                            }
                            else {
                                step = state * 2 % 64;
                                CookieBuilder.guardState = step;
                            }
                            CookieBuilder.guardState = MessageBuilder2.scramble(step, state, 9, state);
                        }
                    }
                    while(true) {
                        int counter = CookieBuilder.guardCounter;
                        int probe = counter + 52;
                        int step;
                        if(probe != 90) {
                            if(probe == 223) {
                                break;
                            }
                            if(probe != 259) {
                                continue;
                            }
                            step = counter;
                        }
                        else {
                            step = MessageBuilder2.combine(counter, 25, 54, 4);
                            CookieBuilder.guardCounter = step;
                        }
                        CookieBuilder.guardCounter = (0x990 ^ step) + counter;
                        if((CookieBuilder.guardState ^ 0x86a) != 0) {
                            while(true) {
                                int state = CookieBuilder.guardState;
                                int stateProbe = state + 78;
                                int next;
                                if(stateProbe != 65) {
                                    if(stateProbe == 248) {
                                        CookieBuilder.guardState = state + (0x7bd ^ state) % 42;
                                        continue;
                                    }
                                    if(stateProbe != 339) {
                                        continue;
                                    }
                                    next = state + state ^ 0xf20;
                                }
                                else {
                                    next = (0xd81 ^ state) % 20;
                                }
                                CookieBuilder.guardState = next;
                                break;
                            }
                        }
                        break;
                    }
                    CookieBuilder.guardCounter = CookieBuilder.guardCounter * 76 % 72;
                    return s2;
                }
            }
            // Either the decrypted-free stored text found by removeValue or the empty string from
            // the null check above.
            return s2;
        }

        // Shared exit for the three failed preconditions; no SharedPreferences file is opened on
        // this path.
        AppLog.NoOpLog.debug(CookieBuilder.logTag, CookieBuilder.contextMissingMessage.intern());
        return "".intern();
    }

    /**
     * Writes the joined, encrypted values under the encodeValue name and returns the result of a
     * synchronous commit. It returns false without writing when values are null or empty,
     * encryption gives nothing, or no editor is available.
     */
    public boolean storeValue(SharedPreferences sharedPreferences, String key, List<String> values) {
        // The null check runs first so isEmpty() is never called on null; an empty list is treated
        // the same as null.
        if(values == null || values.isEmpty()) {
            AppLog.NoOpLog.error(CookieBuilder.logTag, CookieBuilder.storeFailedMessage.intern());
            return false;
        }
        // The empty string is the separator passed to joinNonEmpty, so the values are concatenated
        // with nothing between them.
        String s1 = "".intern();
        // Skipped while guardState is 2154, since 2154 > 0x869.
        if(CookieBuilder.guardState <= 0x869) {
            while(true) {
                int current = CookieBuilder.guardState;
                int probe = current + 195;
                int next;
                if(probe != 91) {
                    if(probe != 98) {
                        continue;
                    }
                    next = current * 64 % 85 >> 122;
                }
                else {
                    next = current + current >> 75;
                }
                CookieBuilder.guardState = next;
            }
        }
        // The joined text is encrypted with key as the second argument, so the same key string
        // both names the entry and feeds the encryption. For example, values ["a", "b"] are joined
        // to "ab" before encryption.
        String s2 = CryptoUtil.encryptTextWithRandomSalt(StringUtil.joinNonEmpty(values, s1, true), key);
        // Captured before the next guarded block; the later XOR check below uses this local copy
        // rather than re-reading the field.
        int state = CookieBuilder.guardState;
        if(state <= 0x869) {
            while(true) {
                int current = CookieBuilder.guardState;
                int probe = current + 0x27;
                int next;
                if(probe != 5) {
                    if(probe != 102) {
                        if(probe == 141) {
                            state = current * 43 >> 103;
                            CookieBuilder.guardState = state;
                            break;
                        }
                        if(probe != 256) {
                            continue;
                        }
                    }
                    else {
                        current *= 0x28fc;
                        CookieBuilder.guardState = current;
                    }
                    next = (current % 79 >> 105) % 87;
                }
                else {
                    next = current ^ 0xf55;
                }
                CookieBuilder.guardState = next;
            }
        }

        // With guardCounter at 1001 the whole block is skipped and control goes to the ciphertext
        // check.
        if(CookieBuilder.guardCounter <= 1000) {
            if((state ^ 0x86a) != 0) {
                while(true) {
                    int current = CookieBuilder.guardState;
                    int probe = current + 104;
                    if(probe != 99) {
                        if(probe != 290) {
                            continue;
                        }
                    }
                    else {
                        CookieBuilder.guardState = (current + current ^ 0x120c) % 110;
                    }
                    while(true) {
                        CookieBuilder.guardState = CookieBuilder.guardState * 72 ^ 0xe04;
                    }
                }
            }
            while(true) {
                int counter = CookieBuilder.guardCounter;
                int current = CookieBuilder.guardState;
                if(current <= 0x869) {
                    while(true) {
                        int inner = CookieBuilder.guardState;
                        int probe = inner + 221;
                        int step;
                        if(probe != 61) {
                            int base;
                            if(probe != 212) {
                                if(probe != 237) {
                                    continue;
                                }
                                base = inner % 87 % 41;
                                CookieBuilder.guardState = base;
                            }
                            else {
                                base = inner;
                            }
                            step = base * 32 + inner;
                            CookieBuilder.guardState = step;
                        }
                        else {
                            step = inner;
                        }
                        CookieBuilder.guardState = ((step ^ 0xcb2) + inner) * 94;
                    }
                }
                int probe = counter + 65;
                if(probe != 55) {
                    if(probe != 67) {
                        continue;
                    }
                }
                else {
                    if((current ^ 0x86a) != 0) {
                        while(true) {
                            int inner = CookieBuilder.guardState;
                            int innerProbe = inner + 143;
                            if(innerProbe != 47) {
                                if(innerProbe == 179) {
                                    current = inner + inner * 36;
                                    CookieBuilder.guardState = current;
                                    break;
                                }
                                int step;
                                if(innerProbe != 207) {
                                    if(innerProbe != 340) {
                                        continue;
                                    }
                                    step = inner;
                                }
                                else {
                                    step = inner >> 92 ^ 0x133e;
                                    CookieBuilder.guardState = step;
                                }
                                inner = step % 102 + inner >> 115;
                                CookieBuilder.guardState = inner;
                            }
                            CookieBuilder.guardState = (inner ^ 0xdd4) >> 1;
                        }
                    }
                    int reduced = (counter ^ 0xa8f) % 39;
                    if((current ^ 0x86a) != 0) {
                        while(true) {
                            int inner = CookieBuilder.guardState;
                            int innerProbe = inner + 234;
                            if(innerProbe == 95) {
                                break;
                            }
                            if(innerProbe != 255) {
                                continue;
                            }
                            CookieBuilder.guardState = inner + inner >> 3;
                        }
                        while(true) {
                            CookieBuilder.guardState = (CookieBuilder.guardState >> 118) % 101 ^ 0xa27;
                        }
                    }
                    counter = reduced % 30;
                    CookieBuilder.guardCounter = counter;
                    if(current <= 0x869) {
                        while(CookieBuilder.guardState + 130 != 37) {
                        }
                        while(true) {
                            CookieBuilder.guardState = CookieBuilder.guardState * 16 ^ 0xe1a;
                        }
                    }
                }
                CookieBuilder.guardCounter = counter * 49 % 24;
                break;
            }
        }

        // A null or empty ciphertext stops the method before any editor is opened, so nothing is
        // written.
        if(StringUtil.isNullOrEmpty(s2)) {
            String tag = CookieBuilder.logTag;
            if((CookieBuilder.guardState ^ 0x86a) != 0) {
                while(true) {
                    int current = CookieBuilder.guardState;
                    int probe = current + 208;
                    if(probe != 49) {
                        if(probe != 198) {
                            continue;
                        }
                        current = (current ^ 0x8e6) >> 52;
                        CookieBuilder.guardState = current;
                    }
                    CookieBuilder.guardState = current % 117 >> 53 ^ 0x99e;
                }
            }
            AppLog.NoOpLog.error(tag, CookieBuilder.deleteFailedMessage.intern());
            return false;
        }
        // The editor comes through the ReflectionProbe wrapper; a null editor means the write is
        // abandoned and false is returned.
        SharedPreferences.Editor editor = ReflectionProbe.SharedPrefs.openEditor(sharedPreferences);
        if(editor == null) {
            return false;
        }
        // The entry name comes from valueKeySeed, which differs from the keyPrefixSeed name that
        // removeValue reads.
        String s3 = CookieBuilder.encodeValue(key);
        // 1001 ^ 0x3e9 is 0, so this block is skipped.
        if((CookieBuilder.guardCounter ^ 0x3e9) != 0) {
            while(true) {
                int counter = CookieBuilder.guardCounter;
                int probe = counter + 0x4e;
                if(probe == 47) {
                    break;
                }
                if(probe != 229) {
                    continue;
                }
                CookieBuilder.guardCounter = counter % 0x1f ^ 0x131c;
            }
            while(true) {
                CookieBuilder.guardCounter = (CookieBuilder.guardCounter >> 0x27) % 0x65;
            }
        }

        ReflectionProbe.SharedPrefs.putString(s3, s2, editor);
        // commit() writes synchronously and reports success, unlike removeValue, which uses
        // apply() and reports nothing about the write.
        return editor.commit();
    }

    /**
     * Builds the name used for reading and clearing entries by passing keyPrefixSeed and key to
     * MessageBuilder.concat with a fresh StringBuilder, so no buffer is shared between calls.
     */
    public static String encodeKey(String key) {
        return MessageBuilder.concat(CookieBuilder.keyPrefixSeed, key, new StringBuilder());
    }

    /**
     * Same construction as encodeKey but seeded with valueKeySeed. This is the name storeValue
     * writes under.
     */
    public static String encodeValue(String key) {
        return MessageBuilder.concat(CookieBuilder.valueKeySeed, key, new StringBuilder());
    }

    /**
     * Reads the string stored under the encodeKey name and clears it, returning the value read. It
     * returns null when no entry exists or no editor can be opened; in the second case the entry
     * stays in place.
     */
    public String removeValue(SharedPreferences sharedPreferences, String key) {
        String s1 = CookieBuilder.encodeKey(key);
        // guardCounter is 1001 = 0x3e9, so this block is skipped.
        if((CookieBuilder.guardCounter ^ 0x3e9) != 0) {
            while(true) {
                int counter = CookieBuilder.guardCounter;
                if(counter + 39 != 2) {
                    continue;
                }
                if((CookieBuilder.guardState ^ 0x86a) != 0) {
                    while(true) {
                        int state = CookieBuilder.guardState;
                        int probe = state + 104;
                        if(probe != 77) {
                            if(probe != 110) {
                                continue;
                            }
                            CookieBuilder.guardState = (state + (state >> 47)) % 12;
                            break;
                        }
                        CookieBuilder.guardState = (state >> 34) % 126;
                        break;
                    }
                }
                CookieBuilder.guardCounter = MessageBuilder.combine(counter, 94, 123, counter);
            }
        }

        // The default of null lets a missing entry be told apart from a stored empty string.
        String s2 = ReflectionProbe.SharedPrefs.getString2(sharedPreferences, s1, null);
        if(s2 == null) {
            return null;
        }
        SharedPreferences.Editor editor = ReflectionProbe.SharedPrefs.openEditor(sharedPreferences);
        // Returning here leaves the entry stored, so a later call can still read it.
        if(editor == null) {
            return null;
        }
        // Writes null under the same name; through SharedPreferences.Editor.putString, a null
        // value removes the key.
        ReflectionProbe.SharedPrefs.putString(s1, null, editor);
        // Skipped while guardState stays at 2154.
        if(CookieBuilder.guardState <= 0x869) {
            while(true) {
                int state = CookieBuilder.guardState;
                int probe = state + 0x27;
                if(probe != 32) {
                    int next;
                    if(probe != 35) {
                        int step;
                        if(probe != 131) {
                            if(probe != 236) {
                                continue;
                            }
                            step = (state ^ 0x520) % 3 * 29;
                            CookieBuilder.guardState = step;
                        }
                        else {
                            step = state;
                        }
                        next = MessageBuilder.scramble(step, 15, state, 34);
                    }
                    else {
                        next = ((state ^ 0x1504) >> 59) * 56;
                    }
                    CookieBuilder.guardState = next;
                }
                while(true) {
                    CookieBuilder.guardState = MessageBuilder.fold(CookieBuilder.guardState, 84, state, state);
                    CookieBuilder.guardState = (CookieBuilder.guardState ^ 0x520) % 3 * 29;
                    CookieBuilder.guardState = MessageBuilder.scramble(CookieBuilder.guardState, 15, state, 34);
                }
            }
        }
        // apply() queues the removal asynchronously, so the method returns before the change
        // reaches disk and any write failure is not reported.
        editor.apply();
        // The value read before the removal was queued, so the caller gets the old value even
        // though the entry is now cleared.
        return s2;
    }
}
