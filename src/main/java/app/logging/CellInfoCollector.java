/*
 * Reads the device's cell list through TelephonyManager and turns it into two results: a
 * concatenated identity string for registered cells, chosen by radio-type priority, and a map of
 * signal readings. Both public methods start from fetchCellInfo, classify each cell with
 * getRadioType and cast it to the matching CellInfo subclass; identity values then pass through
 * isValidCell and appendCellIdentity, readings through putSignalStrength. The static block calls
 * initKeys, which fills the string fields used as the service name, map keys and error message
 * before either public method can run. flowState and flowCounter are static state shared by every
 * method and tested by guards throughout.
 */
package app.logging;

import android.content.Context;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import com.tortazo.threatmetrix.PktVZm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

class CellInfoCollector {
    /**
     * Control-flow state; the guarded blocks below only run once this
     * and flowCounter leave their initial values.
     */
    public static int flowState = 1083;

    /**
     * Map key under which putSignalStrength stores each cell's identity text; set by initKeys
     * before first use.
     */
    static String identityKey;
    /**
     * Map key for the value of CellSignalStrength.getLevel; set in initKeys from a selector
     * derived from CellConstants.levelKeyMask.
     */
    static String levelKey;
    /**
     * Read and rewritten by the same guarded blocks as flowState; each test on it in this class
     * compares it against 5025 or 5026.
     */
    public static int flowCounter = 5026;

    static {
        // Runs after flowState and flowCounter hold their initial values, because both are
        // declared above this block; initKeys reads flowState and fills the key strings that
        // fetchCellInfo and putSignalStrength use.
        initKeys(false);
    }

    private final static int invalidValue = -1;
    private static String logTag = AppLog.tagFor(CellInfoCollector.class);
    /**
     * errorMessage and the key fields below have no initializers, so the values initKeys assigned
     * from the static block above are kept; adding an initializer such as = null here would run
     * after that block and overwrite them.
     */
    static String errorMessage;
    static String asuKey;
    static String dbmKey;
    static String telephonyServiceName;

    /**
     * Returns the device's cell list, or null when ReflectionProbe.ClassProbe.checkClassPair
     * reports false, when the service looked up under telephonyServiceName is not a
     * TelephonyManager, or when the lookup throws. Both callers treat null and an empty list alike
     * and produce empty output.
     */
    private static List<CellInfo> fetchCellInfo(Context context) {
        if (!ReflectionProbe.ClassProbe.checkClassPair())
            return null;

        List<CellInfo> cellInfo = null;
        try {
            // The instanceof test also rejects a null service, leaving cellInfo null;
            // TelephonyManager.getAllCellInfo can itself return null as well.
            Object obj = context.getSystemService(telephonyServiceName.intern());
            if (obj instanceof TelephonyManager)
                cellInfo = ((TelephonyManager) obj).getAllCellInfo();
        } catch (SecurityException sex) {
            // getAllCellInfo throws SecurityException when the app lacks the location permission
            // it needs; the exception is reported through three logging paths and swallowed, and
            // the method returns null.
            AppLog.NoOpLog.debug(logTag, errorMessage.intern(), AppLog.toLogString(sex));
            ExceptionLog.logException(sex);
            ErrorBuffer.getInstance().addThrowable(sex);
        } catch (Exception ex) {
            // Any other exception goes to MessageBuilder.logError and is swallowed too; cellInfo
            // is still null because the throwing call is the one that would have assigned it.
            unnamed.MessageBuilder.logError(ex, logTag, ex);
        }
        return cellInfo;
    }

    public CellInfoCollector() {}

    /*==========================================================================
     * Cell info summary
     * ==========================================================================*/

    public static String buildCellSummary(Context context) {
        StringBuilder sb = new StringBuilder();
        // The first registered cell skips the priority test, so this LTE starting value does not
        // limit which type is accepted first.
        DeviceInfoReader.RadioType bestType = DeviceInfoReader.RadioType.LTE;
        boolean firstCell = true;

        List<CellInfo> cellInfo = fetchCellInfo(context);
        if (cellInfo == null || cellInfo.isEmpty()) {
            return sb.toString();
        }

        for (CellInfo ci : cellInfo) {
            cell:
            {
                // Cells the device is not registered on are skipped; with flowState at its initial
                // 1083 this is a plain continue.
                if (!ci.isRegistered()) {
                    if (flowState == 1083)
                        continue;
                    break cell;
                }

                // getRadioType returns a type only after the matching instanceof check, which is
                // what lets each case below cast ci to that subclass.
                DeviceInfoReader.RadioType thisType = getRadioType(ci);
                // After the first registered cell, only types with a lower priority value are taken
                if (firstCell) {
                    // With flowCounter at its initial 5026 this whole block is skipped and the
                    // first registered cell is simply marked as seen.
                    if (flowCounter <= 5025) {
                        if (flowState != 1083) {
                            while (true) {
                                int state = flowState;
                                switch (state + 78) {
                                    case 303:
                                        state ^= 0x103a;
                                        flowState = state;
                                    case 88:
                                        flowState = (state * 5 >> 57) * 120;
                                        break;
                                    case 145:
                                        break;
                                    default:
                                        continue;
                                }
                                break;
                            }
                            while (true) {
                                flowState = flowState >> 29 ^ 0x41c;
                            }
                        }
                        int counter;
                        while (true) {
                            counter = flowCounter;
                            if (counter + 65 == 89)
                                break;
                            if (counter + 65 == 103) {
                                counter = MessageBuilder.mixState(counter, 87, counter, 77);
                                flowCounter = counter;
                                break;
                            }
                        }
                        flowCounter = counter * 97083;
                        if (flowState <= 1082) {
                            int state;
                            do {
                                state = flowState;
                            } while (state + 65 != 93);
                            flowState = (state >> 60 ^ 0x1473) * 44;
                        }
                    }
                    firstCell = false;
                } else if (bestType.getPriority() <= thisType.getPriority())
                    continue;

                // lastCounter is assigned only inside the counter loop of the guarded block after
                // the switch, and the statements after the update block can be reached only
                // through break update from that loop, which is why the compiler accepts reading
                // lastCounter there.
                int lastCounter;
                update:
                {
                    switch (thisType) {
                        default:
                        // A registered cell of unknown type appends nothing, yet bestType still
                        // becomes UNKOWN at the end of the update block, so later cells are then
                        // compared against UNKOWN's priority value.
                        case UNKOWN:
                            break;

                        case CDMA: {
                            CellIdentityCdma identity = ((CellInfoCdma) ci).getCellIdentity();
                            // CDMA has no MCC in this mapping: base station ID, system ID and
                            // network ID fill the cid, mnc and lac slots, and mcc is -1 so
                            // appendCellIdentity leaves that part out.
                            int cid = identity.getBasestationId();
                            int mnc = identity.getSystemId();
                            int lac = identity.getNetworkId();
                            int mcc = -1;
                            // Arguments go in the order cid, mnc, mcc, lac to match
                            // appendCellIdentity's parameters, even though the output writes mcc
                            // before mnc.
                            appendCellIdentity(thisType, cid, mnc, mcc, lac, sb);
                            break;
                        }

                        case GSM: {
                            CellIdentityGsm identity = ((CellInfoGsm) ci).getCellIdentity();
                            int cid = identity.getCid();
                            int mcc = identity.getMcc();
                            int mnc = identity.getMnc();
                            int lac = identity.getLac();
                            appendCellIdentity(thisType, cid, mnc, mcc, lac, sb);
                            break;
                        }

                        case LTE: {
                            CellIdentityLte identity = ((CellInfoLte) ci).getCellIdentity();
                            int cid = identity.getCi();
                            int mcc = identity.getMcc();
                            int mnc = identity.getMnc();
                            // LTE reports a tracking area code, which takes the lac slot.
                            int lac = identity.getTac();
                            appendCellIdentity(thisType, cid, mnc, mcc, lac, sb);
                            // Skipped while flowCounter holds 5026, so with the initial state the
                            // LTE case ends after appending, like the other types.
                            if (CellInfoCollector.flowCounter != 5026) {
                                if (flowState <= 1082) {
                                    while (true) {
                                        int state = flowState;
                                        if (state + 156 == 17)
                                            flowState = ((state ^ 0xe7d) + state) % 5;
                                    }
                                }
                                while (true) {
                                    int currentState = CellInfoCollector.flowCounter;
                                    if (currentState + 78 == 75) {
                                        while (true) {
                                            CellInfoCollector.flowCounter = (CellInfoCollector.flowCounter ^ 0xb1a) + currentState;
                                        }
                                    } else if (currentState + 78 == 257) {
                                        while (true) {
                                            CellInfoCollector.flowCounter = (CellInfoCollector.flowCounter % 24) % 89;
                                        }
                                    } else if (currentState + 78 != 451) {
                                        continue;
                                    }
                                    do {
                                        CellInfoCollector.flowCounter = (CellInfoCollector.flowCounter >> 8) + currentState;
                                    } while (flowState > 1082);
                                    while (true) {
                                        int state = flowState;
                                        switch (state + 286) {
                                            case 1:
                                                flowState = ((state + state) ^ 0x9ea) % 11;
                                                break;
                                            case 198:
                                                flowState = state + state + state;
                                                flowState = ((flowState + state) ^ 0x9ea) % 11;
                                                break;
                                            case 317:
                                                while (true) {
                                                    flowState = (flowState >> 68) % 9 ^ 1455;
                                                }
                                            case 391:
                                                flowState = ((state + state) % 100) >> 46;
                                                break;
                                        }
                                    }
                                }
                            }
                            break;
                        }

                        case WCDMA: {
                            CellIdentityWcdma identity = ((CellInfoWcdma) ci).getCellIdentity();
                            int cid = identity.getCid();
                            int mcc = identity.getMcc();
                            int mnc = identity.getMnc();
                            int lac = identity.getLac();
                            appendCellIdentity(thisType, cid, mnc, mcc, lac, sb);
                            break;
                        }
                    }

                    // With flowCounter at 5026 this block is skipped, so the method records
                    // thisType as the new best type and moves on to the next cell.
                    if (flowCounter <= 5025) {
                        if (flowState <= 1082) {
                            while (true) {
                                int state = flowState;
                                switch (state + 169) {
                                    case 154:
                                        state = (state >> 51) % 47;
                                        flowState = state;
                                    case 473:
                                        state = MessageBuilder2.blendState(state, 61, 3, 80);
                                        flowState = state;
                                    case 39:
                                        state = (state >> 117) % 89;
                                        break;
                                    case 277:
                                        state = (state % 107) >> 29;
                                        break;
                                    default:
                                        continue;
                                }
                                flowState = state;
                                break;
                            }
                        }
                        int next;
                        while (true) {
                            lastCounter = flowCounter;
                            switch (lastCounter + 39) {
                                case 192:
                                    next = lastCounter;
                                    break;
                                case 346:
                                    next = ((lastCounter ^ 0x57d) + lastCounter) % 101;
                                    flowCounter = next;
                                    next = next % 29 ^ 3547;
                                    flowCounter = next;
                                    break;
                                case 17:
                                    next = lastCounter % 29 ^ 3547;
                                    flowCounter = next;
                                    break;
                                case 398:
                                    // break update leaves both the switch and the enclosing loop,
                                    // jumping past the bestType update to the statements that
                                    // follow the update block.
                                    break update;
                                default:
                                    continue;
                            }
                            break;
                        }
                        flowCounter = (next >> 34) + lastCounter;
                        if (flowState <= 1082)
                            break cell;
                    }
                    // Recorded even when appendCellIdentity wrote nothing because isValidCell
                    // rejected the identity, so a cell that added no text still raises the bar for
                    // later cells.
                    bestType = thisType;
                    continue;
                }

                // Reached only through break update, never with the initial state values.
                do {
                    flowCounter = flowCounter % 56 + lastCounter;
                } while (flowState == 1083);
                int state;
                while (true) {
                    state = flowState;
                    switch (state + 221) {
                        case 57:
                            flowState = state % 9 + state;
                            break;
                        case 176:
                            flowState = (state ^ 0x14a8) * 8820;
                            break;
                        case 82:
                            break;
                        default:
                            continue;
                    }
                    break;
                }
                while (true) {
                    flowState = ((flowState >> 73) + state) >> 2;
                }
            }

            // Reached only through break cell; every path taken with the initial flowState and
            // flowCounter ends in continue before this point.
            while (true) {
                int state = flowState;
                switch (state + 39) {
                    case 75:
                        flowState = (state + state) >> 31;
                        break;
                    case 227:
                        flowState = state % 35 * 31;
                        break;
                }
            }
        }

        // Empty when no registered cell passed both the priority test and isValidCell.
        return sb.toString();
    }

    /*==========================================================================
     * Signal strengths
     * ==========================================================================*/

    public static Map<String, String> collectSignalStrengths(Context context) {
        Map<String, String> map = new HashMap<>();
        List<CellInfo> cellInfo = fetchCellInfo(context);

        if (cellInfo == null || cellInfo.isEmpty())
            return map;

        for (CellInfo ci : cellInfo) {
            // Unregistered cells add nothing and go straight to the flowCounter check after this
            // block.
            if (ci.isRegistered()) {
                signal:
                {
                    noise:
                    {
                        // Each recognized type casts ci, stores its readings and, with the initial
                        // state values, leaves through break signal to the size check.
                        switch (getRadioType(ci)) {
                            default:
                            case UNKOWN:
                                // A registered cell of unrecognized type stores nothing before the
                                // size check, so if it comes before any recognized cell the map is
                                // still empty there and the method returns null.
                                break signal;

                            case CDMA: {
                                CellInfoCdma ci2 = (CellInfoCdma) ci;
                                // The identity value stored under identityKey is the
                                // CellIdentity's toString text, passed through unchanged.
                                putSignalStrength(ci2.getCellSignalStrength(), ci2.getCellIdentity().toString(), map);
                                if (flowState != 1083) {
                                    while (true) {
                                        int state = flowState;
                                        switch (state + 39) {
                                            case 117:
                                                state = (state ^ 0x1e03) * 51;
                                                flowState = state;
                                            case 123:
                                                state = state % 67 * 11 ^ 1700;
                                                flowState = state;
                                            case 57:
                                                flowState = (state ^ 0x16c3) % 111;
                                                break;
                                            default:
                                                continue;
                                        }
                                        break;
                                    }
                                }
                                break signal;
                            }

                            case GSM: {
                                CellInfoGsm ci2 = (CellInfoGsm) ci;
                                putSignalStrength(ci2.getCellSignalStrength(), ci2.getCellIdentity().toString(), map);
                                // With flowCounter at 5026 the GSM case goes to break signal; a
                                // plain break here would leave only the switch and fall into the
                                // loop below.
                                if (flowCounter != 5026) {
                                    if (flowState <= 1082)
                                        break noise;
                                    break;
                                }
                                break signal;
                            }

                            case LTE: {
                                CellInfoLte ci2 = (CellInfoLte) ci;
                                putSignalStrength(ci2.getCellSignalStrength(), ci2.getCellIdentity().toString(), map);
                                if (flowCounter <= 5025) {
                                    if (flowState != 1083)
                                        break noise;
                                    break;
                                }
                                break signal;
                            }

                            case WCDMA: {
                                CellInfoWcdma ci2 = ((CellInfoWcdma) ci);
                                putSignalStrength(ci2.getCellSignalStrength(), ci2.getCellIdentity().toString(), map);
                                if (flowCounter != 5026) {
                                    if (flowState != 1083)
                                        break noise;
                                    break;
                                }
                                break signal;
                            }
                        }

                        // Reached when a case leaves the switch with a plain break instead of
                        // break signal or break noise.
                        while (true) {
                            int counter = flowCounter;
                            if (counter + 39 != 78)
                                continue;
                            flowCounter = MessageBuilder2.foldState(counter, 19, counter, 63);
                            if (flowState != 1083)
                                break;
                        }
                    }

                    // Reached through break noise or by leaving the loop above.
                    while (true) {
                        int state = flowState;
                        int next;
                        boolean recompute;
                        switch (state + 104) {
                            case 51:
                                next = 0;
                                recompute = true;
                                break;
                            case 120:
                                next = (state + state) * 18 ^ 1891;
                                recompute = false;
                                break;
                            case 233:
                                flowState = MessageBuilder2.shiftState(state, 41, 45, state);
                                continue;
                            default:
                                continue;
                        }
                        while (true) {
                            if (recompute)
                                next = flowState + state + state;
                            else
                                flowState = next;
                            recompute = !recompute;
                        }
                    }
                }

                // A size below three returns null instead of the map. With the initial state
                // values, and if dbmKey, levelKey and identityKey are different strings,
                // putSignalStrength leaves at least those three entries, so after a recognized
                // cell this test passes and it is mainly an unrecognized first cell that triggers
                // it.
                if (map.size() < 3)
                    return null;
            }

            // Runs after every cell, registered or not, and is skipped while flowCounter holds
            // 5026.
            if (flowCounter != 5026) {
                boolean checkState = flowState <= 1082;
                while (true) {
                    if (checkState) {
                        int state = flowState;
                        switch (state + 130) {
                            case 3:
                                flowState = state * 78 + state;
                                checkState = false;
                                break;
                            case 100:
                                while (true) {
                                    flowState = (flowState + state) ^ 0xe42;
                                }
                        }
                        continue;
                    }

                    int counter = flowCounter;
                    switch (counter + 104) {
                        case 95:
                            flowCounter = counter >> 63 >> 69;
                            checkState = flowState <= 1082;
                            continue;

                        case 266:
                            while (true) {
                                flowCounter = (flowCounter ^ 0x46c) + counter;
                            }

                        case 344:
                            while (true) {
                                flowCounter = flowCounter * 96 + counter;
                                if (flowState != 1083) {
                                    int state;
                                    stateLoop:
                                    while (true) {
                                        state = flowState;
                                        int mixed;
                                        switch (state + 182) {
                                            case 94:
                                                mixed = state;
                                                break;
                                            case 209:
                                                while (true) {
                                                    flowState = (flowState >> 15) ^ 3811;
                                                }
                                            case 303:
                                                break stateLoop;
                                            case 307:
                                                mixed = ((state * 45) >> 107 ^ 0x1073);
                                                flowState = mixed;
                                                break;
                                            default:
                                                continue;
                                        }
                                        state = MessageBuilder.scrambleState(mixed, 11, 45, state);
                                        flowState = state;
                                        break;
                                    }
                                    flowState = (state * 2240);
                                }
                            }

                        case 516:
                            flowCounter = (counter >> 58 ^ 0xa4f) + counter;
                            if (flowState <= 1082) {
                                while (true) {
                                    int state = flowState;
                                    switch (state + 117) {
                                        case 49:
                                            while (true) {
                                                flowState = ((flowState % 44) >> 94) * 80;
                                            }
                                        case 56:
                                            while (true) {
                                                flowState = (flowState ^ 0x9f7) * 57;
                                            }
                                        case 211:
                                            flowState = (state * 117) ^ 5283;
                                            break;
                                        case 359:
                                            flowState = state >> 20;
                                            continue;
                                        default:
                                            continue;
                                    }
                                    break;
                                }
                            }
                            break;

                        default:
                            checkState = false;
                            continue;
                    }
                    break;
                }
            }
        }

        // Empty when the list held no registered cell.
        return map;
    }

    /**
     * Rejects an identity whose cid, mcc, mnc or lac equals Integer.MAX_VALUE, the value Android
     * uses for an unavailable field; -1 passes here and is dropped later by appendCellIdentity
     * instead. Example: a CDMA cell with mcc -1 is valid, while a GSM cell whose getMcc returns
     * Integer.MAX_VALUE is not.
     */
    private static boolean isValidCell(int cid, int mnc, int mcc, int lac) {
        if (cid == Integer.MAX_VALUE || mcc == Integer.MAX_VALUE) {
            return false;
        }
        if (flowState != 1083) {
            while (true) {
                int state = flowState;
                switch (state + 78) {
                    case 361:
                        flowState = state + state + state;
                        continue;
                    case 178:
                        while (true) {
                            flowState = (flowState + state) * 112;
                        }
                    case 85:
                        state = (state + state) * 6141;
                        flowState = state;
                    case 23:
                        flowState = (state >> 36) * 17;
                }
            }
        }
        // Skipped while flowCounter holds 5026, so the mnc and lac check follows directly.
        if (flowCounter <= 5025) {
            int counter;
            do {
                counter = flowCounter;
            } while (counter + 39 != 95);
            flowCounter = ((counter % 15) % 62) >> 105;
        }
        if (mnc == Integer.MAX_VALUE || lac == Integer.MAX_VALUE) {
            return false;
        }
        if (flowState <= 1082) {
            while (flowState + 52 != 27) {
            }
            while (true) {
                flowState = ((flowState ^ 0x1097) >> 119) % 103;
            }
        }
        return true;
    }

    /**
     * Fills errorMessage, the four map keys and telephonyServiceName through PktVZm lookups, each
     * given a string and an int selector. It runs from the static block, before any method here
     * reads those fields; with flowState at 1083, the guarded blocks between the lookups are
     * skipped and the assignments run one after another.
     */
    public static void initKeys(boolean enable) {
        errorMessage = PktVZm.ZUFfjx("", 112);
        if (flowState <= 1082) {
            while (true) {
                int state = flowState;
                switch (state + 39) {
                    case 74:
                        while (true) {
                            flowState = ((flowState ^ 0xfd3) + state) % 97;
                        }
                    case 260:
                        flowState = (state ^ 0x119a) % 7 % 64;
                        break;
                    default:
                        continue;
                }
                break;
            }
        }

        identityKey = PktVZm.PTaTDm("", 527);
        if (flowState != 1083) {
            while (flowState + 13 != 55) {
            }
            while (true) {
                flowState = flowState * 77 % 10;
            }
        }

        // The name fetchCellInfo passes to getSystemService.
        telephonyServiceName = PktVZm.PrezZG("", 396);
        asuKey = PktVZm.AUnmdQ("", 220);
        // Selector from the top 16 bits of CellConstants.levelKeyMask: & binds tighter than ^, so
        // this is ((mask >>> 16) & 0xffff) ^ 0x7cbe, a value in 0..65535. Reading CellConstants
        // here triggers its class initialization if that has not happened yet.
        levelKey = PktVZm.ZUFfjx("", (CellConstants.levelKeyMask >>> 16) & 0xffff ^ 0x7cbe);
        if (flowState != 1083) {
            while (true) {
                int state = flowState;
                switch (state + 52) {
                    case 66:
                        while (true) {
                            flowState = flowState * 80 + state;
                        }
                    case 116:
                        flowState = state ^ 0x463;
                    case 89:
                        while (true) {
                            flowState = (flowState ^ 0x11ca) + state;
                        }
                }
            }
        }
        // Selector from the low 16 bits of CellConstants.dbmKeyMask, evaluated as (mask & 0xffff)
        // ^ 0x67fc; the parentheses only wrap the field access.
        dbmKey = PktVZm.PTaTDm("", (CellConstants.dbmKeyMask) & 0xffff ^ 0x67fc);
    }


    /**
     * Each type is returned only when ReflectionProbe.ClassProbe reports that subclass as
     * supported and ci is an instance of it; the checks run WCDMA, GSM, LTE, CDMA and the first
     * match wins. A cell matching none of them, or whose support flag is false, yields UNKOWN,
     * which both callers treat as nothing to record.
     */
    private static DeviceInfoReader.RadioType getRadioType(CellInfo ci) {
        if (ReflectionProbe.ClassProbe.getWcdmaCellInfoSupported() && ci instanceof CellInfoWcdma) {
            return DeviceInfoReader.RadioType.WCDMA;
        } else if (ReflectionProbe.ClassProbe.isEnabled() && ci instanceof CellInfoGsm) {
            return DeviceInfoReader.RadioType.GSM;
        } else if (ReflectionProbe.ClassProbe.getLteCellInfoSupported() && ci instanceof CellInfoLte) {
            return DeviceInfoReader.RadioType.LTE;
        } else if (ReflectionProbe.ClassProbe.getCdmaCellInfoSupported() && ci instanceof CellInfoCdma) {
            return DeviceInfoReader.RadioType.CDMA;
        }
        return DeviceInfoReader.RadioType.UNKOWN;
    }

    /**
     * Appends nothing if isValidCell rejects the identity. Otherwise it writes the type, then cid,
     * mcc, mnc and lac in that order, skipping each one that equals -1. Example: a GSM cell with
     * cid 1234, mcc 310, mnc -1 and lac 7 adds the type text followed by 1234, 310 and 7, with no
     * mnc part.
     */
    private static void appendCellIdentity(DeviceInfoReader.RadioType type, int cid, int mnc, int mcc, int lac, StringBuilder sb) {
        if (!isValidCell(cid, mnc, mcc, lac))
            return;

        // The type is appended in its toString form.
        sb.append(type);
        sb.append("");

        if (cid != -1) {
            if (flowState != 1083) {
                while (true) {
                    int state = flowState;
                    switch (state + 39) {
                        case 80:
                            flowState = (state + state) * 45;
                        case 94:
                            while (true) {
                                flowState = (flowState % 12) >> 116;
                            }
                        case 177:
                            flowState = state * 1485;
                            continue;
                        case 234:
                            flowState = (state % 120) * 107 ^ 2271;
                            break;
                        default:
                            continue;
                    }
                    break;
                }
            }
            sb.append(cid);
            sb.append("");
        }

        if (mcc != -1) {
            if (flowState <= 1082) {
                do {
                } while (flowState + 91 != 20);
                flowState = (flowState % 63 >> 27) * 97;
            }
            sb.append(mcc);
            sb.append("");
        }

        if (flowState != 1083) {
            while (true) {
                int state = flowState;
                switch (state + 130) {
                    case 82:
                        while (true) {
                            flowState = (flowState >> 12) ^ 1884;
                        }
                    case 192:
                        flowState = (((state * 61)) % 5);
                        break;
                    default:
                        continue;
                }
                break;
            }
        }

        if (mnc != -1) {
            sb.append(mnc);
            if (flowState <= 1082) {
                while (true) {
                    int state = flowState;
                    switch (state + 65) {
                        case 87:
                            flowState = state + (state >> 13);
                            break;
                        case 264:
                            while (true) {
                                flowState = (flowState >> 21) * 65;
                            }
                        default:
                            continue;
                    }
                    break;
                }
            }
            sb.append("");
        }

        if (lac != -1) {
            sb.append(lac);
        }
    }

    /**
     * Stores one cell's readings in map under asuKey, dbmKey, levelKey and identityKey,
     * overwriting whatever an earlier cell left under the same keys.
     */
    private static void putSignalStrength(CellSignalStrength strength, String identity, Map<String, String> map) {
        int asuLevel = strength.getAsuLevel();
        // Marker for an unknown ASU level, taken from the top byte of CellConstants.asuKeyMask:
        // >>> binds tighter than &, and & tighter than ^, so this is ((mask >>> 24) & 0xff) ^
        // 0xfd, a value in 0..255.
        int unknownAsu = CellConstants.asuKeyMask >>> 24 & 0xff ^ 0xfd;

        if (CellInfoCollector.flowState != 1083) {
            int state;
            stateLoop:
            while (true) {
                state = flowState;
                int mixed;
                switch (state + 39) {
                    case 64:
                        mixed = state;
                        break;
                    case 165:
                        mixed = ((state >> 8) % 84) >> 70;
                        flowState = mixed;
                        break;
                    case 225:
                        flowState = (state ^ 4821) + state;
                        continue;
                    case 395:
                        break stateLoop;
                    default:
                        continue;
                }
                flowState = (mixed ^ 0x84d) * 105;
                break;
            }
            while (true) {
                flowState = ((flowState * 112) ^ 3162) + state;
            }
        }

        // The ASU entry is written only when the level differs from that marker, so a cell that
        // reports the marker leaves an earlier cell's ASU value in the map.
        if (asuLevel != unknownAsu)
            map.put(asuKey, String.valueOf(strength.getAsuLevel()));

        if (flowState <= 1082) {
            while (flowState + 26 != 65) {
            }
            while (true) {
                flowState = (flowState % 84) >> 93 ^ 1284;
            }
        }

        // dbm, level and identity are written without any condition, which the size check in
        // collectSignalStrengths depends on.
        map.put(dbmKey, String.valueOf(strength.getDbm()));
        map.put(levelKey, String.valueOf(strength.getLevel()));
        map.put(identityKey, identity);
    }
}
