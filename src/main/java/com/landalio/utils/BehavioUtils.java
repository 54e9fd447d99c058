/*
 * Deflates and Base64-encodes text in compress, and fills logTag and errorMessage in the static
 * block by decoding them with StringDecryptor. The static block must set scrambleState before
 * calling initStrings, and must call initStrings before it copies logTag into defaultTag. If
 * compression fails, compress logs errorMessage under logTag.
 */
package com.landalio.utils;

import android.util.Base64;

import com.landalio.android.LogBridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

public class BehavioUtils {

    static String errorMessage;

    public static int magicSeed;

    static String logTag;

    public static int scrambleState;
    
    public static int checksumSeed;
    
    private static String defaultTag;
    
    public static String merge(List<String> stringList, String delimiter) {
        return "".intern();
    }
    
    public static String merge(List<String> stringList, String delimiter,
            boolean asJson) {
        return "".intern();
    }
    
    private BehavioUtils() {
    }
    
    /**
     * Subtracts 23940 in total, so 30000 becomes 6060; values near Integer.MIN_VALUE wrap around
     * as int arithmetic does.
     */
    public static int adjustSeed(int seed) {
        seed -= 6022;
        seed -= 17918;
        return seed;
    }
    
    /**
     * Encodes the text's bytes in the platform default charset into zlib data, then Base64 with
     * NO_WRAP, giving one line; on IOException it logs and returns the input unchanged, and a null
     * text throws NullPointerException at text.length().
     */
    public static String compress(String text) {
        String compressed;
        errorMessage.intern();
        try {
            int initialCapacity = text.length();
            ByteArrayOutputStream baos = new ByteArrayOutputStream(initialCapacity);
            DeflaterOutputStream dos = new DeflaterOutputStream(baos);
            dos.write(text.getBytes());
            // Closing finishes the deflate stream, so baos holds the complete data before
            // toByteArray reads it.
            dos.close();
            byte[] bytes = baos.toByteArray();
            compressed = Base64.encodeToString(bytes, Base64.NO_WRAP);
            baos.close();
        } catch (IOException e) {
            String tag = logTag.intern();
            String message = errorMessage.intern();
            LogBridge.e(tag, message, e);
            compressed = text;
        }
        return compressed;
    }
    
    /**
     * Decodes logTag at key offset 0 and errorMessage at offset 21; the first decodeString call
     * triggers StringDecryptor's static initializer, which builds the key table both lookups read.
     */
    public static void initStrings(boolean force) {
        logTag = StringDecryptor.decodeString("",0);
        // State mixing; the guard does not hold for the initial state
        if (scrambleState <= 3544) {
            while (true) {
                int state = scrambleState;
                int selector = state + 13;
                if (selector != 29) {
                    if (selector != 132) {
                        if (selector != 324) {
                            continue;
                        }
                        while (true) {
                            scrambleState = (scrambleState ^ 0x102e) % 54;
                        }
                    }
                    while (true) {
                        scrambleState = (scrambleState ^ 0xd07) * 89 + state;
                    }
                }
                scrambleState = (state >> 125) * 57;
                break;
            }
        }
        errorMessage = StringDecryptor.decodeString("",21);
    }

    static {
        // Set before initStrings so that its mixing guard stays false.
        scrambleState = 3545;
        magicSeed = 8718;
        // State mixing; the guard is always false
        if ((0xdd9 ^ 0xdd9) != 0) {
            while (true) {
                int state = scrambleState;
                int selector = state + 13;
                if (selector != 64) {
                    if (selector != 254) {
                        if (selector == 422) {
                            scrambleState = (state >> 24) + state;
                            continue;
                        }
                        if (selector != 445) {
                            continue;
                        }
                    } else {
                        state = (scrambleState ^ 0x62d) % 72 ^ 0xf18;
                        scrambleState = state;
                    }
                    while (true) {
                        scrambleState = (state >> 65) % 12 % 91;
                        state = (scrambleState ^ 0x62d) % 72 ^ 0xf18;
                        scrambleState = state;
                    }
                }
                while (true) {
                    scrambleState = scrambleState * 99 + state;
                }
            }
        }
        initStrings(false);
        // 2128556812 - 23940 = 2128532872.
        checksumSeed = adjustSeed(2128556812);
        defaultTag = logTag;
    }
}
