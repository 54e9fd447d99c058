/*
 * Builds a bitmask of device risk signals and reports it as a single decimal value. collectData
 * calls buildFlags while detectionFlags is still zero. buildFlags combines a detection string, a
 * file-match check and two hash comparisons from checkHashMatch, which reads and writes hex
 * digests in a SessionPrefs store under label keys. fillReport then puts the mask into the output
 * map, but only when it is nonzero. The static initializer fills every label string through
 * initLabels before any method uses them. The two public counters gate branches that are skipped
 * at their starting values.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.nio.charset.Charset;
import java.util.Map;

import unnamed.BitMixer;
import unnamed.MessageBuilder;

/**
 * A Collector subclass whose own state is the optional resultStore and the detectionFlags mask.
 * The mask is filled by collectData and read by fillReport, so collectData must run first for
 * anything to be reported.
 */
class MaliciousAppCollector extends Collector {
    // State counters for the opaque branches below; none of those branches run
    // while the counters keep these initial values.
    public static int phaseCounter = 5979;
    private static final int FLAG_ONE = 1;
    /**
     * Bit values of detectionFlags. Value 2 marks a DeviceGatherer file match or a flagged client
     * context. Value 4 marks either hash check in buildFlags returning true. Bit 1 is set in
     * buildFlags by the literal 1.
     */
    private static final int FLAG_TWO = 2;
    private static final int FLAG_FOUR = 4;
    /**
     * Starting one above 7869 makes every ctrlState <= 7869 guard below false.
     */
    public static int ctrlState = 7870;
    /**
     * Label strings used in log messages and as resultStore keys, all assigned by initLabels.
     * riskKeyPrefix and hashPrefix are the keys of the two hash checks in buildFlags.
     */
    static String riskKeyPrefix;
    static String sessionLabel;
    static String keyLabel;
    static String hashPrefix;
    static String tokenLabel;
    static String valueLabel;
    static String separator;
    static String resultLabel;
    static String suffix;
    static String prefix;
    static String missingValueLabel;
    static String changedValueLabel;
    /**
     * Assigned in the static block right after initLabels, so it is set before any logging call.
     */
    private static String logTag;
    /**
     * Maps each label to the last stored hex digest. When it is null, every checkHashMatch call
     * returns false before any hashing or logging.
     */
    private final SessionPrefs resultStore;
    /**
     * Zero means either not yet collected or no signal found. collectData recomputes the mask only
     * while it is zero, and fillReport writes nothing for zero.
     */
    int detectionFlags;

    static {
        // XOR of a constant with itself is zero, so this block is skipped and class setup goes
        // straight to initLabels.
        if ((0x175b ^ 0x175b) != 0) {
            while (phaseCounter + 13 != 14) {
            }
            while (true) {
                phaseCounter = (phaseCounter ^ 0x1259) * 29 % 29;
            }
        }
        // The labels must exist before checkHashMatch or buildFlags reads them; calling this here
        // covers every later use.
        initLabels(false);
        logTag = AppLog.tagFor(MaliciousAppCollector.class);
    }


    /**
     * ORs together four independent checks, so the result lies in 0 to 7. Worked example: a
     * detection string is found, there is no file match, the advertising-ID check is false and the
     * token check is true. That gives 1 | 4 = 5. Both hash checks write to resultStore as a side
     * effect, under different label keys.
     */
    private int buildFlags(AppStorage storage, String advertisingId, String hashSource) {
        int flags = 0;

        // A non-null result is logged at error level with sessionLabel joined in front, and it
        // sets the value to exactly 1. This step comes first, so every later check ORs onto it.
        String h = DeviceInfoReader.findDetection();
        if (h != null) {
            AppLog.NoOpLog.error(logTag,
                    MessageBuilder.joinToString(sessionLabel, h, new StringBuilder()));
            flags = 1;
        }

        // Bit 2 needs both conditions at once: the gatherer reports it is not initialized, and it
        // reports a file match.
        if (!DeviceGatherer.getInstance().isInitialized() && DeviceGatherer.getInstance().hasFileMatch()) {
            flags |= FLAG_TWO;
        }

        // Skipped for IDs that StringCodec rejects. The call passes a null second source with mde
        // false, so it is true only when a digest is already stored under riskKeyPrefix and the
        // new ID's digest differs from it.
        if (StringCodec.isAcceptableValue(advertisingId)
                && checkHashMatch(riskKeyPrefix.intern(), advertisingId, null, false)) {
            flags |= FLAG_FOUR;
        }

        // Always runs, even when bit 4 is already set. It passes mde true with the Android ID as
        // the second source, so it is also true when the digests of hashSource and the Android ID
        // differ. Both hash checks feed the same bit 4.
        return checkHashMatch(hashPrefix.intern(), hashSource, IdReader.readAndroidId(storage), true)
                ? flags | FLAG_FOUR : flags;
    }

    /**
     * Hashes hashSrc1 and compares the digest with the value stored under label. When mde is set,
     * it also compares it with the digest of hashSrc2. An empty slot is filled with the new
     * digest. Worked example with mde false: the first call stores the digest and returns false. A
     * later call with a different value keeps the old digest and returns true. Calls keep
     * returning true until the original value is seen again.
     */
    public boolean checkHashMatch(String label, String hashSrc1, String hashSrc2, boolean mde) {
        if (resultStore == null) {
            return false;
        }

        String hashOfSrc1;
        // Null or empty input gives an empty digest instead of hashing zero bytes. That routes the
        // call into the empty-digest branch near the end.
        if (StringCodec.isNullOrEmpty(hashSrc1)) {
            hashOfSrc1 = "".intern();
            // At ctrlState's starting value of 7870 this test is false, so none of the labelled
            // loops below run.
            if (ctrlState <= 7869) {
                settle:
                {
                    if ((phaseCounter ^ 0x175b) == 0) {
                        while (true) {
                            int ctrl = ctrlState;
                            int probe = ctrl + 39;
                            if (probe == 14) {
                                break settle;
                            }
                            if (probe != 134) {
                                continue;
                            }
                            ctrlState = BitMixer.blendBits(ctrl, ctrl, ctrl, 103);
                            if (phaseCounter <= 5978) {
                                break;
                            }
                        }
                    }
                    drift:
                    while (true) {
                        int phase = phaseCounter;
                        int probe = phase + 260;
                        int next;
                        if (probe != 3) {
                            if (probe != 189) {
                                if (probe != 250) {
                                    continue;
                                }
                                phaseCounter = (phase >> 105) % 30 >> 113;
                                continue;
                            }
                            next = phase;
                        } else {
                            next = BitMixer.twistBits(phase, phase, phase, 120);
                            phaseCounter = next;
                        }
                        phaseCounter = next + phase + phase;
                        while (true) {
                            int ctrl = ctrlState;
                            int ctrlProbe = ctrl + 39;
                            if (ctrlProbe == 14) {
                                break drift;
                            }
                            if (ctrlProbe != 134) {
                                continue;
                            }
                            ctrlState = BitMixer.blendBits(ctrl, ctrl, ctrl, 103);
                            if (phaseCounter <= 5978) {
                                break;
                            }
                        }
                    }
                }
                while (true) {
                    ctrlState = ctrlState >> 94 ^ 0x512;
                }
            }
        } else {
            // The bytes come from the platform default charset, so the digest of non-ASCII input
            // depends on that default.
            hashOfSrc1 = StringCodec.tertiaryDigestHex(hashSrc1.getBytes(Charset.defaultCharset()));
        }
        // phaseCounter starts at 5979, which equals 0x175b, so the XOR is zero and this loop is
        // skipped.
        if ((phaseCounter ^ 0x175b) != 0) {
            while (true) {
                int phase = phaseCounter;
                int probe = phase + 52;
                int next;
                if (probe != 79) {
                    int mixed;
                    if (probe != 135) {
                        if (probe != 225) {
                            if (probe != 371) {
                                continue;
                            }
                            phaseCounter = phase * 92 + phase;
                            break;
                        }
                        mixed = phase;
                    } else {
                        mixed = phase * 10 ^ 0x137d;
                        phaseCounter = mixed;
                    }
                    next = (mixed + phase) % 90;
                } else {
                    next = (phase >> 103) + phase;
                }
                phaseCounter = next;
            }
        }
        String hashOfSrc2;
        // The second source is treated the same way. In the advertising-ID call hashSrc2 is null,
        // so its digest is empty and only the mde comparisons could use it.
        if (StringCodec.isNullOrEmpty(hashSrc2)) {
            hashOfSrc2 = "".intern();
            if ((phaseCounter ^ 0x175b) != 0) {
                while (true) {
                    int phase = phaseCounter;
                    if (phase + 377 != 44) {
                        continue;
                    }
                    phaseCounter = phase ^ 0x1a3b;
                }
            }
        } else {
            hashOfSrc2 = StringCodec.tertiaryDigestHex(hashSrc2.getBytes(Charset.defaultCharset()));
        }
        // The current stored digest for this label. Null and empty are treated alike by every test
        // below.
        String existingValue = resultStore.getString(label);

        // The slot is written in two cases. One is an empty slot with a non-empty digest to store.
        // The other is when the raw hashSrc1 text, not its digest, equals the stored text ignoring
        // case.
        if ((StringCodec.isNullOrEmpty(existingValue)
                && StringCodec.isNonEmpty(hashOfSrc1))
                || (hashSrc1 != null && hashSrc1.equalsIgnoreCase(existingValue))) {

            StringBuilder builder = new StringBuilder();
            String status;
            // The log line starts with missingValueLabel for an empty slot and with
            // changedValueLabel otherwise.
            if (StringCodec.isNullOrEmpty(existingValue)) {
                status = missingValueLabel.intern();
                // With ctrlState at 7870 this guard is false, so status keeps the missing label
                // and execution goes on to the message.
                if (ctrlState <= 7869) {
                    while (true) {
                        int ctrl = ctrlState;
                        int probe = ctrl + 130;
                        if (probe != 45) {
                            if (probe != 213) {
                                if (probe != 223) {
                                    if (probe != 304) {
                                        continue;
                                    }
                                    do {
                                        ctrlState = (ctrlState ^ 0x114f) >> 32;
                                    } while ((phaseCounter ^ 0x175b) == 0);
                                    while (true) {
                                        int phase = phaseCounter;
                                        int phaseProbe = phase + 338;
                                        if (phaseProbe != 76) {
                                            if (phaseProbe != 80) {
                                                continue;
                                            }
                                        } else {
                                            phase = phaseCounter * 279 >> 80;
                                            phaseCounter = phase;
                                        }
                                        while (true) {
                                            phaseCounter = phase * 9875 >> 120;
                                            phase = phaseCounter * 279 >> 80;
                                            phaseCounter = phase;
                                        }
                                    }
                                }
                            } else {
                                ctrlState = ctrl >> 122 >> 11;
                                if (phaseCounter <= 5978) {
                                    while (true) {
                                        int phase = phaseCounter;
                                        int phaseProbe = phase + 325;
                                        if (phaseProbe != 51) {
                                            if (phaseProbe != 245) {
                                                if (phaseProbe != 407) {
                                                    if (phaseProbe != 544) {
                                                        continue;
                                                    }
                                                    while (true) {
                                                        phaseCounter = (phaseCounter + phase) * 56 ^ 0xccd;
                                                    }
                                                }
                                                phaseCounter = phase + phase + phase;
                                                break;
                                            }
                                        } else {
                                            phase = phase % 123 >> 40;
                                            phaseCounter = phase;
                                        }
                                        phaseCounter = MessageBuilder.foldBits(phase, 110, 102, 55);
                                    }
                                }
                            }
                            ctrlState = MessageBuilder.mixBits(ctrlState, 32, 74, 91);
                            if ((phaseCounter ^ 0x175b) != 0) {
                                while (true) {
                                    int phase = phaseCounter;
                                    int phaseProbe = phase + 117;
                                    int next;
                                    if (phaseProbe != 56) {
                                        if (phaseProbe != 121) {
                                            if (phaseProbe != 294) {
                                                if (phaseProbe != 480) {
                                                    continue;
                                                }
                                                next = phase + phase >> 13;
                                            } else {
                                                next = phase + phase ^ 0xff6;
                                            }
                                        } else {
                                            phase = (phase >> 100) * 123 % 118;
                                            phaseCounter = phase;
                                            next = phase ^ 0x18fb;
                                        }
                                    } else {
                                        next = phase ^ 0x18fb;
                                    }
                                    phaseCounter = next;
                                }
                            }
                            break;
                        }
                        while (true) {
                            ctrlState = BitMixer.spreadBits(ctrlState, ctrl, 17, 109);
                            if (phaseCounter <= 5978) {
                                while (true) {
                                    int phase = phaseCounter;
                                    int phaseProbe = phase + 299;
                                    int next;
                                    if (phaseProbe != 63) {
                                        int scaled;
                                        if (phaseProbe != 216) {
                                            if (phaseProbe != 223) {
                                                continue;
                                            }
                                            scaled = phase;
                                        } else {
                                            scaled = (phase >> 88) * 60;
                                            phaseCounter = scaled;
                                        }
                                        next = scaled * 40 + phase ^ 0x4ab;
                                    } else {
                                        next = phase * 55 >> 28 >> 44;
                                    }
                                    phaseCounter = next;
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                status = changedValueLabel.intern();
            }
            // The message is the status, then prefix paired with label, then suffix. It is logged
            // at debug level before the store is written.
            builder.append(status);
            MessageBuilder.appendPair(prefix, label, builder);
            AppLog.NoOpLog.debug(logTag, MessageBuilder.appendAndBuild(builder, suffix));
            // Storing the digest and reassigning existingValue makes the later comparison with
            // hashOfSrc1 equal. So a freshly stored value never makes the result true by itself;
            // only the mde comparison can.
            resultStore.putString(label, hashOfSrc1);
            existingValue = hashOfSrc1;
        }

        // The debug summary pairs the label, the stored digest and both raw inputs, then appends
        // separator and the mde flag.
        StringBuilder summary = new StringBuilder();
        MessageBuilder.appendPair(keyLabel, label, summary);
        MessageBuilder.appendPair(resultLabel, existingValue, summary);
        MessageBuilder.appendPair(valueLabel, hashSrc1, summary);
        MessageBuilder.appendPair(tokenLabel, hashSrc2, summary);
        AppLog.NoOpLog.debug(logTag, summary.append(separator.intern()).append(mde).toString());

        // With no digest for the first source, the result is true when mde is set and the second
        // source has a digest. It is also true when anything non-empty is stored under the label.
        if (StringCodec.isNullOrEmpty(hashOfSrc1)) {
            if (mde && StringCodec.isNonEmpty(hashOfSrc2)
                    || (StringCodec.isNonEmpty(existingValue))) {
                // Skipped at phaseCounter 5979. Whether this block runs or not, this path returns
                // true.
                if ((phaseCounter ^ 0x175b) != 0) {
                    int phase;
                    int next;
                    while (true) {
                        phase = phaseCounter;
                        int probe = phase + 195;
                        if (probe == 6) {
                            next = (phase * 20 >> 74) + phase;
                            phaseCounter = next;
                            break;
                        }
                        if (probe == 107) {
                            phaseCounter = phase % 101 * 74;
                            return true;
                        }
                        if (probe != 125) {
                            if (probe != 264) {
                                continue;
                            }
                            while (true) {
                                phaseCounter = phaseCounter >> 44 ^ 0x155b;
                            }
                        }
                        next = phase;
                        break;
                    }
                    phaseCounter = (next * 61 ^ 0x106c) + phase;
                    return true;
                }
                return true;
            }
            // Nothing to compare and nothing stored gives false.
            return false;
        }

        // With a digest present, the result is true in two cases. One is mde set and the two
        // digests differing ignoring case. The other is the digest differing from the stored
        // value. Worked example: mde true, token and Android ID digests differ, and the slot was
        // just written. The first part is true, so the call returns true.
        if (mde && !hashOfSrc1.equalsIgnoreCase(hashOfSrc2)
                || (!hashOfSrc1.equalsIgnoreCase(existingValue))) {
            // The XOR with 0x175b is zero at the starting counter, so control falls straight to
            // return true.
            if ((phaseCounter ^ 0x175b) != 0) {
                while (true) {
                    int phase = phaseCounter;
                    int probe = phase + 247;
                    if (probe != 28) {
                        if (probe != 119) {
                            if (probe == 311) {
                                phaseCounter = (phase * 33 >> 64) + phase;
                                continue;
                            }
                            if (probe != 334) {
                                continue;
                            }
                        } else {
                            phaseCounter = (phase % 84 ^ 0x51c) * 11;
                        }
                        while (true) {
                            phaseCounter = (phaseCounter >> 69) + phase;
                        }
                    }
                    while (true) {
                        phaseCounter = (phaseCounter + phase) % 49 >> 54;
                    }
                }
            }
            return true;
        }
        // Reached when the digest matches the stored value and, if mde is set, also matches the
        // second digest.
        return false;
    }


    /**
     * Passes timeout and mde to Collector and keeps resultStore as given, which may be null.
     */
    public MaliciousAppCollector(long timeout, boolean mde, SessionPrefs resultStore) {
        super(timeout, mde);
        // phaseCounter starts at 5979, above 5978, so this loop is skipped and no counter changes
        // during construction.
        if (phaseCounter <= 5978) {
            int phase;
            do {
                phase = phaseCounter;
            } while (phase + 13 != 64);
            phaseCounter = MessageBuilder.shiftBits(phase, 60, phase, 109);
        }
        this.resultStore = resultStore;
    }

    /**
     * Assigns every label field from PktVZm calls, each with an empty string and an int key. Some
     * keys are literals. Others come from CellConstants fields by shifting, masking to 16 bits and
     * XOR with a constant. The guarded blocks between assignments are skipped at the counters'
     * starting values, so the fields are set in statement order.
     */
    public static void initLabels(boolean mde) {
        valueLabel = PktVZm.AUnmdQ("", 480);
        suffix = PktVZm.ZUFfjx("", 769);
        // The key is the upper 16 bits of seedF XOR 0xb32f. tokenLabel and keyLabel derive their
        // keys from the same 16 bits with different constants.
        resultLabel = PktVZm.PTaTDm("", CellConstants.seedF >>> 16 & 0xffff ^ 0xb32f);
        // Read before the guard and combined with 0x83f0 after it, so separator depends on seedC's
        // value at this point.
        int separatorKey = CellConstants.seedC & 0xffff;
        if ((phaseCounter ^ 0x175b) != 0) {
            int phase;
            do {
                phase = phaseCounter;
            } while (phase + 104 != 80);
            while (true) {
                phaseCounter = phaseCounter % 92 + phase;
            }
        }
        separator = PktVZm.PrezZG("", separatorKey ^ 0x83f0);
        tokenLabel = PktVZm.AUnmdQ("", CellConstants.seedF >>> 16 & 0xffff ^ 0xb316);

        String prefixValue = PktVZm.ZUFfjx("", 792);
        // False at ctrlState 7870, so the whole section down to the closing braces is skipped.
        if (ctrlState <= 7869) {
            if (phaseCounter <= 5978) {
                while (true) {
                    int phase = phaseCounter;
                    int probe = phase + 26;
                    int mixed;
                    if (probe != 67) {
                        if (probe != 96) {
                            if (probe == 245) {
                                break;
                            }
                            if (probe != 405) {
                                continue;
                            }
                            mixed = (phase ^ 0xbe6) % 108 ^ 0xe63;
                            phaseCounter = mixed;
                            phase += mixed + phase;
                            phaseCounter = phase;
                        }
                    } else {
                        mixed = phase;
                        phase += mixed + phase;
                        phaseCounter = phase;
                    }
                    phaseCounter = phase * 119 ^ 0x8f4;
                    break;
                }
                while (true) {
                    phaseCounter = BitMixer.churnBits(phaseCounter, 50, 92, 61);
                }
            }
            while (true) {
                int ctrl = ctrlState;
                int probe = ctrl + 13;
                settle:
                {
                    if (probe != 37) {
                        if (probe != 154) {
                            if (probe == 178) {
                                ctrlState = ctrl * 1587;
                                if ((phaseCounter ^ 0x175b) != 0) {
                                    break settle;
                                }
                                break;
                            }
                            if (probe != 268) {
                                continue;
                            }
                        } else {
                            ctrl ^= 0x858;
                            ctrlState = ctrl;
                        }
                        ctrlState = (ctrl >> 76) % 109 % 119;
                        if (phaseCounter <= 5978) {
                            while (true) {
                                int phase = phaseCounter;
                                int phaseProbe = phase + 39;
                                if (phaseProbe != 22) {
                                    if (phaseProbe != 123) {
                                        if (phaseProbe != 260) {
                                            continue;
                                        }
                                        while (true) {
                                            phaseCounter = (phaseCounter >> 12) % 8 + phase;
                                        }
                                    }
                                    while (true) {
                                        phaseCounter = BitMixer.churnBits(phaseCounter, 57, 121, 24);
                                    }
                                }
                                phaseCounter = phase + phase + phase;
                                break;
                            }
                        }
                    }
                    ctrlState ^= 0x184d;
                    if (phaseCounter > 5978) {
                        break;
                    }
                }
                int phase;
                while (true) {
                    phase = phaseCounter;
                    int phaseProbe = phase + 13;
                    if (phaseProbe == 96) {
                        phase = (phaseCounter % 1 >> 4) * 56;
                        phaseCounter = phase;
                        break;
                    }
                    int next;
                    if (phaseProbe != 160) {
                        if (phaseProbe == 199) {
                            break;
                        }
                        if (phaseProbe != 339) {
                            continue;
                        }
                        next = (phase ^ 0x82b) >> 10;
                    } else {
                        next = phase ^ 0x1987;
                    }
                    phaseCounter = next;
                }
                while (true) {
                    phaseCounter = (phase % 27 ^ 0x11e3) * 32;
                    phase = (phaseCounter % 1 >> 4) * 56;
                    phaseCounter = phase;
                }
            }
        }

        // prefix takes the value computed before the guard unchanged.
        prefix = prefixValue;
        sessionLabel = PktVZm.PTaTDm("", CellConstants.seedL & 0xffff ^ 0x6d87);
        riskKeyPrefix = PktVZm.PrezZG("", 450);
        hashPrefix = PktVZm.AUnmdQ("", 515);
        // Read before the guard and masked to its low 16 bits, then XORed with 0x89fa, when
        // missingValueLabel is built.
        int missingKey = CellConstants.levelKeyMask;
        if ((phaseCounter ^ 0x175b) != 0) {
            int phase;
            while (true) {
                phase = phaseCounter;
                int probe = phase + 117;
                if (probe == 53) {
                    break;
                }
                if (probe != 236) {
                    continue;
                }
                phaseCounter = (phase + phase) * 94;
            }
            phaseCounter = (phase >> 92) % 72;
        }
        missingValueLabel = PktVZm.ZUFfjx("", missingKey & 0xffff ^ 0x89fa);
        changedValueLabel = PktVZm.PTaTDm("", 511);
        keyLabel = PktVZm.PrezZG("", CellConstants.seedF >>> 16 & 0xffff ^ 0xb32a);
    }

    /**
     * Does nothing unless the client config is present. The guarded loop right after is skipped at
     * phaseCounter 5979.
     */
    @Override
    public void collectData(ClientSettings clientSettings, Map<String, String> extraData) {
        if (clientSettings.getConfig() != null) {
            if (phaseCounter <= 5978) {
                while (true) {
                    int phase = phaseCounter;
                    int probe = phase + 65;
                    int next;
                    if (probe != 7) {
                        if (probe != 174) {
                            continue;
                        }
                        next = (phase + phase) * 109;
                        phaseCounter = next;
                    } else {
                        next = phase;
                    }
                    phaseCounter = (next % 120 ^ 0x1272) + phase;
                }
            }

            // Runs only while detectionFlags is zero. A nonzero result is kept across later calls,
            // and a zero result is recomputed on the next call. The config is passed as the
            // AppStorage that buildFlags reads the Android ID from, and the token is the hashed
            // source.
            if (clientSettings.getContext() != null && extraData != null && detectionFlags == 0) {
                detectionFlags = buildFlags(
                        clientSettings.getConfig(),
                        extraData.get(ParamKey.ADVERTISING_ID.value()),
                        clientSettings.getToken());

                // A flagged context adds bit 2 after buildFlags. This happens even when buildFlags
                // returned 0, so this alone can produce the value 2.
                if (clientSettings.getContext().isFlagged()) {
                    detectionFlags |= FLAG_TWO;
                }
            }
        }
    }

    /**
     * Identifies this collector's kind to the Collector framework.
     */
    @Override
    public CollectorType getCollectorType() {
        return CollectorType.COLLECTOR_TYPE_MALICIOUS_APPS;
    }

    /**
     * Writes the mask as a decimal string under the malicious-app status key. Nothing is written
     * for a null map or a zero mask. Worked example: flags 1 and 4 give 5, stored as "5".
     */
    @Override
    public void fillReport(Map<String, String> out) {
        if (out != null && detectionFlags != 0) {
            String key = ParamKey.MALICIOUS_APP_STATUS.value();
            // ctrlState starts at 7870, so this guard is false and the key and value are written
            // directly.
            if (ctrlState <= 7869) {
                while (true) {
                    int ctrl = ctrlState;
                    int probe = ctrl + 39;
                    if (probe != 50) {
                        if (probe != 74) {
                            if (probe != 190) {
                                continue;
                            }
                            ctrlState = ctrl * 24 + ctrl;
                        }
                    } else {
                        ctrlState = (ctrl + ctrl) % 92 >> 69;
                    }
                    while (true) {
                        ctrlState = (ctrlState ^ 0x138d) % 53;
                        if ((phaseCounter ^ 0x175b) != 0) {
                            while (true) {
                                int phase = phaseCounter;
                                int phaseProbe = phase + 78;
                                int next;
                                if (phaseProbe != 47) {
                                    if (phaseProbe != 134) {
                                        if (phaseProbe != 271) {
                                            continue;
                                        }
                                        phaseCounter = phase * 28 + phase ^ 0xd6b;
                                        continue;
                                    }
                                    next = phase * 51 + phase;
                                    phaseCounter = next;
                                } else {
                                    next = phase;
                                }
                                phaseCounter = next + phase ^ 0xfa4;
                                break;
                            }
                        }
                    }
                }
            }
            // The value is the whole mask, not individual bits, so readers must decode bits 1, 2
            // and 4 themselves.
            out.put(key, String.valueOf(detectionFlags));
        }
    }
}
