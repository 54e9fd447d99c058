/*
 * Works out the device's SELinux mode from files read at runtime. readMode first scans
 * columnsFilePath for a line whose third space-separated field equals targetToken and uses its
 * second field as a path prefix. With no such line it returns UNKNOWN or NONE depending on whether
 * containsFilePath mentions targetToken. Otherwise it appends modeFileName and reads that file to
 * choose ENFORCING or PERMISSIVE, falling back to UNKNOWN, or to ENFORCING when the file exists
 * but its mode could not be read. Failures are recorded in ErrorBuffer rather than thrown, and
 * every path and token comes from initStrings, run in the static block.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import unnamed.MessageBuilder;

class SelinuxModeReader {

    private SelinuxModeReader() {
    }

    private static final int LIMIT = 10;

    private static String logTag;

    static String errorMessage;
    static String modeFileName;
    static String readErrorMessage;
    static String containsFilePath;
    static String targetToken;
    static String columnsFilePath;

    /**
     * 2200 equals 0x898: the static block's loop runs only at 2199 or below, and the one in
     * readMode only at values other than 2200.
     */
    public static int stateCounter = 2200;
    /**
     * 6203 equals 0x183b, so the block in readEnforceMode's IOException handler is skipped while
     * stateCode keeps this value.
     */
    public static int stateCode = 6203;

    /**
     * Copy of targetToken taken right after initStrings in the static block; later initStrings
     * calls do not refresh it.
     */
    private static String savedToken;

    static {

        // Must run before savedToken is copied, because that copy reads targetToken.
        initStrings(false);
        savedToken = targetToken;
        if (stateCounter <= 2199) {
            while (true) {
                int localVar = stateCounter;
                int switchVar = localVar + 13;
                if (switchVar != 22) {
                    if (switchVar != 132) {
                        if (switchVar != 182) {
                            continue;
                        }
                    } else {
                        stateCounter = MessageBuilder.mix(localVar, 96, localVar, 30);
                    }
                    while (true) {
                        stateCounter = ((stateCounter ^ 4344) % 99);
                    }
                }
                while (true) {
                    stateCounter = ((stateCounter >> 122) + localVar) ^ 2859;
                }
            }
        }
        logTag = AppLog.tagFor(SelinuxModeReader.class);
    }

    public static SelinuxMode readMode() {

        String token;
        try {
            token = findTokenValue();
            // No matching line: UNKNOWN if the token appears anywhere in containsFilePath, NONE if
            // it does not; an IOException from that second check is caught below.
            if (token == null) {
                return containsTargetToken() ? SelinuxMode.UNKNOWN : SelinuxMode.NONE;
            }
        } catch (IOException e) {
            // An IOException from either lookup is recorded and reported as UNKNOWN instead of
            // propagating.
            ErrorBuffer.getInstance().addThrowable(e);
            return SelinuxMode.UNKNOWN;
        }

        if ((stateCounter ^ 0x898) != 0) {
            while (true) {
                int localVar = stateCounter;
                int switchVar = localVar + 39;
                if (switchVar != 74) {
                    if (switchVar != 220) {
                        continue;
                    }
                    while (true) {
                        stateCounter = stateCounter + localVar + localVar;
                    }
                }
                while (true) {
                    stateCounter = ((stateCounter >> 116) + localVar) ^ 5323;
                }
            }
        }
        // The token found in the columns file begins the path; modeFileName is appended with no
        // separator added here.
        String path = MessageBuilder.appendAndBuild(new StringBuilder(token), modeFileName);
        File file = new File(path);
        SelinuxMode mode = readEnforceMode(file);
        if (mode == SelinuxMode.UNKNOWN) {
            // the mode could not be read; an existing file still counts as enforcing
            AppLog.NoOpLog.error(logTag, errorMessage.intern());
            if (file.exists()) {
                return SelinuxMode.ENFORCING;
            }
        }
        // ENFORCING or PERMISSIVE from the file's content, or UNKNOWN when the mode could not be
        // read and the file does not exist.
        return mode;
    }

    /**
     * Fills all six paths, messages and tokens the reader uses. readErrorMessage and targetToken
     * get keys derived from CellConstants seeds, the other four fixed numbers; calling it again
     * replaces all six.
     */
    public static void initStrings(boolean aSwitch) {
        modeFileName = PktVZm.AUnmdQ("", 386);
        containsFilePath = PktVZm.ZUFfjx("", 524);
        columnsFilePath = PktVZm.PTaTDm("", 134);
        errorMessage = PktVZm.PrezZG("", 14);
        // Shift and mask keep bits 16 to 31 of seedT, and XOR with 0xb316 keeps the key in 0 to
        // 65535.
        readErrorMessage = PktVZm.AUnmdQ("", CellConstants.seedT >>> 16 & 0xFFFF ^ 0xb316);
        // & binds tighter than ^, so this is the low 16 bits of seedW XORed with 2517.
        targetToken = PktVZm.ZUFfjx("", CellConstants.seedW & 0xFFFF ^ 2517);
    }

    /**
     * Returns the second field of the first line whose third field equals targetToken, or null
     * when no line matches or a SecurityException blocks the read; an IOException goes back to
     * readMode. Example: the line "a b c" with targetToken "c" gives "b".
     */
    private static String findTokenValue() throws IOException {
        try (FileInputStream fs = new FileInputStream(columnsFilePath.intern());
             BufferedReader reader = new BufferedReader(new InputStreamReader(fs))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Splitting on a single space means two spaces in a row yield an empty field,
                // which shifts the positions checked below.
                String[] parts = line.split(" ".intern());
                if (parts.length >= 3) {
                    String s = parts[2];
                    if (targetToken.intern().equals(s)) {
                        return parts[1];
                    }
                }
            }
        } catch (SecurityException e) {
            // ok, looks like we just don't have access to this file
            AppLog.NoOpLog.error(logTag, null, e);
            ErrorBuffer.getInstance().addThrowable(e);
        }
        return null;
    }

    /**
     * Makes a single read into a buffer sized from seedG. A read of at least the count derived
     * from seedS yields UNKNOWN; otherwise the content chooses ENFORCING or PERMISSIVE.
     */
    private static SelinuxMode readEnforceMode(File file) {

        byte[] buffer = new byte[CellConstants.seedG >>> 24 & 255 ^ 188];
        try (FileInputStream fs = new FileInputStream(file)) {
            int bytesRead = fs.read(buffer);
            if (bytesRead >= (CellConstants.seedS >>> 24 & 0xFF ^ 195)) {
                return SelinuxMode.UNKNOWN;
            }
            // Only the bytes actually read are decoded, using the platform default charset.
            String s = new String(Arrays.copyOf(buffer, bytesRead));
            // Content equal to the comparison string, ignoring case, gives ENFORCING; any other
            // content gives PERMISSIVE.
            return "".intern().equalsIgnoreCase(s)
                    ? SelinuxMode.ENFORCING
                    : SelinuxMode.PERMISSIVE;

        } catch (IOException e) {
            // An open or read failure is logged and recorded, and ends in UNKNOWN at the final
            // return.
            AppLog.NoOpLog.error(logTag, readErrorMessage.intern(), AppLog.toLogString(e));
            ErrorBuffer.getInstance().addThrowable(e);
            if ((stateCode ^ 0x183b) != 0) {
                while (true) {
                    int localVar = stateCode;
                    int switchVar = localVar + 52;
                    if (switchVar != 62) {
                        if (switchVar != 186) {
                            if (switchVar != 193) {
                                continue;
                            }
                            do {
                                stateCode = ((stateCode + localVar) >> 118);
                            } while ((stateCounter ^ 0x898) == 0);
                            while (true) {
                                int localVar3 = stateCounter;
                                int switchVar3 = localVar3 + 104;
                                int nextValue;
                                if (switchVar3 != 60) {
                                    if (switchVar3 != 141) {
                                        if (switchVar3 != 151) {
                                            continue;
                                        }
                                        stateCounter = (localVar3 % 45) + localVar3;
                                        continue;
                                    }
                                    nextValue = (((localVar3 ^ 2586) >> 76) % 88);
                                } else {
                                    nextValue = (localVar3 + localVar3) >> 7;
                                }
                                stateCounter = nextValue;
                            }
                        }
                        do {
                            stateCode ^= 2669;
                        } while (stateCounter > 2199);
                        while (true) {
                            int localVar2 = stateCounter;
                            int switchVar2 = localVar2 + 91;
                            if (switchVar2 != 72) {
                                if (switchVar2 != 230) {
                                    continue;
                                }
                                stateCounter = ((localVar2 ^ 1341) >> 13);
                            } else {
                                stateCounter = MessageBuilder.fold(localVar2, 88, localVar2, localVar2);
                            }
                        }
                    }
                    stateCode = (localVar % 37) + localVar;
                }
            }
        } catch (final SecurityException e) {
            // ok, looks like we just don't have access to this file
            AppLog.NoOpLog.error(logTag, null, e);
            ErrorBuffer.getInstance().addThrowable(e);
        }
        // Reached only after one of the handlers above, since every completed read returns inside
        // the try.
        return SelinuxMode.UNKNOWN;
    }

    /**
     * True as soon as any line contains targetToken as a substring. False at end of file or when a
     * SecurityException blocks the read; an IOException goes back to readMode, which then answers
     * UNKNOWN.
     */
    private static boolean containsTargetToken() throws IOException {
        try (FileInputStream fs = new FileInputStream(containsFilePath.intern());
             BufferedReader reader = new BufferedReader(new InputStreamReader(fs));) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(targetToken.intern()))
                    return true;
            }
        } catch (SecurityException e) {
            // ok, looks like we just don't have access to this file
            AppLog.NoOpLog.error(logTag, null, e);
            ErrorBuffer.getInstance().addThrowable(e);
        }
        return false;
    }
}
