/*
 * Checks an Android Location for mock-provider flags and reads its altitude, calling Location
 * methods through reflection instead of directly. The static initializer first fills the
 * method-name strings through initStrings, then resolves four Method handles on Location with
 * ReflectUtil.findMethod. Both public methods depend on those handles and invoke them with
 * ReflectUtil.invokeMethod. The stateA and stateB counters are shared by every method in the
 * class.
 */
package app.logging;

import android.location.Location;

import com.tortazo.threatmetrix.PktVZm;

import java.lang.reflect.Method;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

class LocationFlags extends ReflectUtil {
    // Scrambler state; the branches guarded by it only run once it leaves its initial value
    public static int stateA = 4079;
    /**
     * stateB starts at 9365, which equals 0x2495, so every test of the form (stateB ^ 0x2495) != 0
     * is false until stateB is changed.
     */
    public static int stateB = 9365;
    /**
     * Resolved once in the static initializer and read by isMockLocation and getAltitudeOrNull;
     * being final, whatever findMethod returned here is kept for the life of the class.
     */
    private static final Method isFromMockProviderMethod;
    private static final Method isMockMethod;
    private static final Method getAltitudeMethod;
    private static final Method hasAltitudeMethod;
    /**
     * Method names set by initStrings; they must hold values before the static initializer passes
     * them to findMethod, which is why initStrings is the first call there.
     */
    static String altitudeMethodName;
    static String hasAltitudeMethodName;
    static String isMockMethodName;
    static String mockMethodName;
    /**
     * Warning text logged by isMockLocation when it is handed a null location.
     */
    static String nullLocationMessage;
    /**
     * Tag obtained from AppLog.tagFor for this class and paired with nullLocationMessage when
     * logging.
     */
    private static String logTag;

    public LocationFlags() {
    }

    /**
     * Decodes the five name and message strings through PktVZm. Two of the keys come from
     * CellConstants seeds, so CellConstants must already be initialized when this runs.
     */
    public static void initStrings(boolean sysProperty) {
        // Key is the upper 16 bits of CellConstants.seedI XORed with 0xcda2, so it always lies
        // between 0 and 0xffff.
        nullLocationMessage = PktVZm.PTaTDm("",((CellConstants.seedI>>>16)&0xffff)^0xcda2);
        altitudeMethodName = PktVZm.PrezZG("",
                486);
        // With stateA at its start value 4079, the test 4079 <= 4078 fails, so this block is
        // skipped and decoding goes straight on to hasAltitudeMethodName.
        if (stateA <= 4078) {
            while (true) {
                int current = stateA;
                int probe = current + 13;
                if (probe != 88) {
                    if (probe != 242) {
                        continue;
                    }
                    while (true) {
                        stateA = (stateA + current) % 116;
                    }
                }
                stateA = MessageBuilder2.blend(current, current, 58, 8);
            }
        }
        hasAltitudeMethodName = PktVZm.AUnmdQ("", 78);
        mockMethodName = PktVZm.ZUFfjx("",((CellConstants.seedK>>>16)&0xffff)^0x814b);
        isMockMethodName = PktVZm.PTaTDm("", 492);
    }

    static {
        boolean flag = false;
        // initStrings has to run before any lookup below, because each findMethod call reads one
        // of the name fields it sets.
        initStrings(flag);

        logTag = AppLog.tagFor(LocationFlags.class);
        // This lookup passes only a name, while the isMock lookup further down passes an explicit
        // empty parameter array.
        isFromMockProviderMethod =
                ReflectUtil.findMethod(
                        Location.class,
                        mockMethodName.intern());
        // The interned name and the empty parameter array are prepared before the guarded block so
        // the isMock lookup after it can use them.
        String isMockName = isMockMethodName.intern();
        Class[] noParameters = new Class[0];
        // stateB starts at 0x2495, so the XOR is zero and this whole block is skipped on a normal
        // class load.
        if ((stateB ^ 0x2495) != 0) {
            while (true) {
                int probeB = stateB;
                int probeA = stateA;
                if (probeA <= 4078) {
                    while (true) {
                        int current = stateA;
                        int check = current + 130;
                        int value;
                        if (check != 2) {
                            if (check == 115) {
                                probeA = current * 7420 % 5;
                                stateA = probeA;
                                break;
                            }
                            if (check != 201) {
                                continue;
                            }
                            value = current;
                        } else {
                            value = (current ^ 0xbf9) % 59 * 13;
                            stateA = value;
                        }
                        stateA = ((value >> 58) + current) * 69;
                    }
                }
                probeB += 13;
                if (probeB != 38) {
                    if (probeB == 197) {
                        do {
                            stateB = (stateB ^ 0x144e) * 123 % 113;
                        } while ((stateA ^ 0xfef) == 0);
                        while (true) {
                            int current = stateA;
                            int check = current + 52;
                            if (check != 60) {
                                if (check != 160) {
                                    continue;
                                }
                            } else {
                                stateA = (current + current) % 11 ^ 0x1519;
                            }
                            while (true) {
                                stateA = stateA % 88 >> 52 ^ 0x12d7;
                            }
                        }
                    }
                    if (probeB != 267) {
                        continue;
                    }
                } else {
                    stateB = MessageBuilder.shuffle(stateB, 42, 9, 61);
                    if ((probeA ^ 0xfef) != 0) {
                        break;
                    }
                }
                do {
                    stateB = stateB % 39 >> 97;
                } while (stateA > 4078);
                break;
            }
            while (stateA + 65 != 9) {
            }
            while (true) {
                stateA ^= 0x7cb;
            }
        }
        isMockMethod =
                ReflectUtil.findMethod(
                        Location.class, isMockName, noParameters);
        // The handle is kept in a local and only stored into hasAltitudeMethod after the next
        // guarded block, which is skipped while stateA is 4079 because 4079 ^ 0xfef is zero.
        Method hasAltitude = ReflectUtil.findMethod(
                Location.class, hasAltitudeMethodName.intern());
        if ((stateA ^ 0xfef) != 0) {
            while (true) {
                int current = stateA;
                int check = current + 117;
                if (check != 52) {
                    if (check != 157) {
                        if (check != 319) {
                            continue;
                        }
                        stateA = current * 1911;
                    }
                    while (true) {
                        stateA = (stateA = (stateA >> 118) % 97 + current) * 1911;
                    }
                }
                while (true) {
                    stateA = (stateA ^ 0x126d) + current >> 102;
                }
            }
        }
        hasAltitudeMethod = hasAltitude;
        getAltitudeMethod =
                ReflectUtil.findMethod(
                        Location.class,
                        altitudeMethodName.intern());
    }

    /**
     * Returns true when either reflective mock check yields Boolean.TRUE, otherwise false. A null
     * location logs a warning and returns false without invoking anything; otherwise both methods
     * are invoked before either result is examined.
     */
    public static boolean isMockLocation(Location location) {
        if (location == null) {
            AppLog.warnFormatted(logTag, nullLocationMessage.intern());
            return false;
        }
        // The casts assume each invoked method returns a Boolean or null; a result of any other
        // type would throw ClassCastException here.
        Boolean isFromMock =
                (Boolean)
                        ReflectUtil.invokeMethod(location, isFromMockProviderMethod);
        Boolean isMock =
                (Boolean) ReflectUtil.invokeMethod(location, isMockMethod);
        if ((stateA ^ 0xfef) != 0) {
            int current;
            while (true) {
                current = stateA;
                int check = current + 195;
                int value;
                if (check != 90) {
                    if (check == 141) {
                        while (true) {
                            stateA = stateA % 13 >> 5 ^ 0x9a0;
                        }
                    }
                    if (check == 294) {
                        break;
                    }
                    if (check != 411) {
                        continue;
                    }
                    value = (current + current) % 6;
                    stateA = value;
                } else {
                    value = current;
                }
                stateA = (value % 75 ^ 0x1111) % 93;
                break;
            }
            while (true) {
                stateA = MessageBuilder2.blend(stateA, current, 105, 49);
            }
        }
        if (stateB <= 9364) {
            while (true) {
                int current = stateB;
                int check = current + 104;
                if (check != 83) {
                    if (check != 85) {
                        if (check != 94) {
                            continue;
                        }
                        while (true) {
                            stateB = (stateB >> 14 ^ 0xbc8) >> 26;
                        }
                    }
                    stateB = (current ^ 0x13d8) >> 6;
                    break;
                }
                while (true) {
                    stateB = (stateB >> 51) % 109;
                }
            }
        }

        // A null result counts as false, so only an explicit true decides; for example isMock null
        // and isFromMock TRUE gives true.
        boolean isMockValue = isMock != null && isMock;
        boolean isFromMockValue = isFromMock != null && isFromMock;
        if (!isMockValue && !isFromMockValue) {
            return false;
        }
        // Both paths return true; with stateA at 4079 the guarded loop is skipped and the final
        // return is taken.
        if (stateA <= 4078) {
            int current;
            do {
                current = stateA;
            } while (current + 104 != 55);
            stateA = current ^ 0x18c9;
            return true;
        }
        return true;
    }

    /**
     * Returns the altitude as a Float only when the hasAltitude call reports true; a null
     * location, a null hasAltitude result or false all give null.
     */
    public static Float getAltitudeOrNull(Location location) {
        if (location == null) {
            return null;
        }
        Object hasAltitudeResult =
                ReflectUtil.invokeMethod(location, hasAltitudeMethod);
        // state copies stateA so the later state <= 4078 check sees the value left by the block
        // below; with stateA at 4079 that block is skipped, state stays 4079 and the later check
        // fails as well.
        int state = stateA;
        if ((state ^ 0xfef) != 0) {
            int current;
            while (true) {
                current = stateA;
                int check = current + 52;
                if (check == 4) {
                    break;
                }
                if (check != 173) {
                    if (check != 250) {
                        continue;
                    }
                    while (true) {
                        stateA ^= 0x13f;
                    }
                }
                while (true) {
                    stateA = stateA * 72 + current;
                }
            }
            state = (current ^ 0x10c2) >> 14;
            stateA = state;
        }
        // The cast happens after the guarded block; a non-Boolean result would throw
        // ClassCastException here.
        Boolean hasAltitude = (Boolean) hasAltitudeResult;
        if (hasAltitude != null) {
            if (state <= 4078) {
                while (true) {
                    int current = stateA;
                    int check = current + 39;
                    int value;
                    if (check != 67) {
                        if (check == 254) {
                            while (true) {
                                stateA = (stateA ^ 0x117c) + current;
                            }
                        }
                        if (check != 325) {
                            if (check != 385) {
                                continue;
                            }
                            while (true) {
                                stateA = stateA % 117 ^ 0x12a2;
                            }
                        }
                        value = current;
                    } else {
                        value = (current >> 98) * 96 + current;
                        stateA = value;
                    }
                    stateA = (value ^ 0x10cd) + current;
                }
            }
            if (hasAltitude) {
                // The getAltitude result is cast to Float and returned as is, so a null result
                // also comes back as null.
                return (Float)
                        ReflectUtil.invokeMethod(location, getAltitudeMethod);
            }
        }
        return null;
    }
}
