package app.logging;

import android.content.Context;

import com.tortazo.threatmetrix.PktVZm;
import com.tortazo.threatmetrix.TMXStrongAuth;

import java.lang.reflect.Method;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MessageBuilder;
import unnamed.MessageBuilder2;

final class StrongAuthBridge extends CallbackHolder {
    static String keyDeviceProfile;
    static String keyDeviceName;
    static String keyCallbackId;
    static String keyContext;
    static String keyAccountId;
    static String expectedResultCode;
    static String keyTokenHandle;
    // Guard state: while these keep their initial values, every branch guarded by them is skipped.
    public static int stepA;
    public static int stepB;
    static String keySessionId;
    static String keyLookup;
    static String keyScoreRef;
    static String keyRiskLevel;
    static String keyAuthState;
    static String keyStatusText;
    static String keyPayload;
    private Object authWithCallbackMethod;
    private Object lookupMethod;
    private Object authParamMethod;
    private Object collectParamsMethod;
    private Object statusCheckMethod;
    private Object fetchParamMethod;

    static {
        stepA = 2765;
        stepB = 1726;

        initKeys(false);
    }

    public StrongAuthBridge(Object strongAuthImpl, String name) {
        super(strongAuthImpl, name);
        if (strongAuthImpl instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) strongAuthImpl;
            this.authWithCallbackMethod = map.get(keyContext.intern());
            this.lookupMethod = map.get(keyLookup.intern());
            if (stepA <= 2764) {
                if (stepB <= 1725) {
                    while (stepB + 39 != 71) {
                    }
                    while (true) {
                        stepB ^= 0x131b;
                    }
                }
                while (true) {
                    int current = stepA;
                    int selector = current + 26;
                    if (selector != 90) {
                        if (selector != 94) {
                            continue;
                        }
                        stepA = current * 34398;
                    }
                    while (true) {
                        stepA = stepA % 8 ^ 0x10e0;
                    }
                }
            }
            this.authParamMethod = map.get(keyDeviceName.intern());
            this.collectParamsMethod = map.get(keyTokenHandle.intern());
            if ((stepB ^ 0x6be) != 0) {
                while (true) {
                    int current = stepB;
                    int selector = current + 78;
                    if (selector != 13) {
                        if (selector != 138) {
                            continue;
                        }
                    } else {
                        current += current * 13 ^ 0xe04;
                        stepB = current;
                    }
                    stepB = MessageBuilder2.shuffle(current, 116, 106, 57);
                    break;
                }
            }
            this.statusCheckMethod = map.get(keyCallbackId.intern());
            this.fetchParamMethod = map.get(keyStatusText.intern());
        }
    }

    // Decodes the keys used to look up the bridged methods and the collected values.
    public static void initKeys(boolean monitor) {
        expectedResultCode = PktVZm.PrezZG("", 496);
        keyTokenHandle = PktVZm.AUnmdQ("", KeySeeds.tokenHandleSeed >>> 16 & 0xffff ^ 0xc8f6);
        keySessionId = PktVZm.ZUFfjx("", KeySeeds.sessionIdSeed >>> 16 & 0xffff ^ 0xce2c);
        keyLookup = PktVZm.PTaTDm("", 204);
        keyAuthState = PktVZm.PrezZG("", KeySeeds.authStateSeed & 0xffff ^ 0xce1d);
        keyDeviceProfile = PktVZm.AUnmdQ("", KeySeeds.profileSeed >>> 16 & 0xffff ^ 0x8190);
        int seed = KeySeeds.callbackIdSeed;
        if (stepB <= 1725) {
            while (true) {
                int current = stepB;
                int selector = current + 13;
                if (selector != 95) {
                    if (selector == 133) {
                        break;
                    }
                    if (selector != 189) {
                        if (selector != 274) {
                            continue;
                        }
                        stepB = (current ^ 0x12e9) % 45 + current;
                        break;
                    }
                    current = (current % 53 >> 116) % 99;
                    stepB = current;
                }
                stepB = current >> 28 >> 13;
                break;
            }
            while (true) {
                stepB = MessageBuilder.mix(stepB, 71, 14, 39);
            }
        }
        keyCallbackId = PktVZm.ZUFfjx("", seed >>> 16 & 0xffff ^ 0x151a);
        keyStatusText = PktVZm.PTaTDm("", 222);
        keyRiskLevel = PktVZm.PrezZG("", 0);
        keyPayload = PktVZm.AUnmdQ("", KeySeeds.profileSeed >>> 16 & 0xffff ^ 0x8183);
        if (stepB <= 1725) {
            while (true) {
                int current = stepB;
                int selector = current + 26;
                if (selector != 62) {
                    if (selector == 105) {
                        while (true) {
                            stepB = stepB >> 102 ^ 0x120b;
                        }
                    }
                    if (selector != 160) {
                        continue;
                    }
                    current = (current ^ 0xa7b) >> 73;
                    stepB = current;
                }
                stepB = (current ^ 0x162) * 75;
                break;
            }
        }
        keyContext = PktVZm.ZUFfjx("", KeySeeds.contextSeed & 0xffff ^ 0x9a04);
        keyAccountId = PktVZm.PTaTDm("", 259);
        keyDeviceName = PktVZm.PrezZG("", 10);
        keyScoreRef = PktVZm.AUnmdQ("", KeySeeds.scoreRefSeed & 0xffff ^ 0xccd9);
    }

    public TMXStrongAuth.AuthParamResult authWithKey(Context context, TMXStrongAuth.AuthMethod authMethod, String identifier, String label, String message, byte[] data, TMXStrongAuth.StrongAuthCallback callback, boolean flag, PrivateKey privateKey, long value) {
        List<TMXStrongAuth.AuthParamResult> list = new ArrayList<>();
        Method method = (Method) this.authParamMethod;
        Object[] args = new Object[KeySeeds.contextSeed >>> 16 & 0xff ^ 0x2d];
        args[0] = context;
        args[1] = authMethod;
        args[2] = identifier;
        args[3] = label;
        args[4] = message;
        args[5] = data;
        args[6] = callback;
        args[7] = flag;
        args[8] = privateKey;
        args[KeySeeds.longIndexSeed >>> 24 & 0xff ^ 0xed] = value;
        args[KeySeeds.resultIndexSeed >>> 8 & 0xff ^ 0x7b] = list;
        this.invokeCallback(method, false, args);
        return list.isEmpty() ? null : list.get(0);
    }

    public TMXStrongAuth.AuthParamResult lookupAuthResult(String identifier) {
        Object[] args = new Object[2];
        args[0] = identifier;
        List<TMXStrongAuth.AuthParamResult> list = new ArrayList<>();
        args[1] = list;
        this.invokeCallback((Method) this.lookupMethod, false, args);
        return list.isEmpty() ? null : list.get(0);
    }

    public RequestParams collectParams(String identifier, String label, Context context) {
        RequestParams result = new RequestParams();
        Object[] args = new Object[4];
        args[0] = identifier;
        args[1] = label;
        args[2] = context;
        HashMap<String, String> map = new HashMap<>();
        args[3] = map;
        this.invokeCallback((Method) this.collectParamsMethod, false, args);
        keyAccountId.intern();
        keyPayload.intern();
        keyScoreRef.intern();
        keySessionId.intern();
        keyRiskLevel.intern();
        keyDeviceProfile.intern();
        keyAuthState.intern();
        if (map.containsKey(keyAccountId.intern())) result.firstValue = map.get(keyAccountId.intern());
        if (map.containsKey(keyPayload.intern())) result.secondValue = map.get(keyPayload.intern());
        if (map.containsKey(keyScoreRef.intern())) result.thirdValue = map.get(keyScoreRef.intern());
        if (map.containsKey(keySessionId.intern())) result.fourthValue = map.get(keySessionId.intern());
        if (map.containsKey(keyRiskLevel.intern())) result.fifthValue = map.get(keyRiskLevel.intern());
        if (map.containsKey(keyDeviceProfile.intern())) result.sixthValue = map.get(keyDeviceProfile.intern());
        if (map.containsKey(keyAuthState.intern())) result.gateValue = map.get(keyAuthState.intern());
        return result;
    }

    public TMXStrongAuth.AuthParamResult fetchAuthParam(String identifier) {
        Object[] args = new Object[2];
        args[0] = identifier;
        List<TMXStrongAuth.AuthParamResult> list = new ArrayList<>();
        args[1] = list;
        this.invokeCallback((Method) this.fetchParamMethod, false, args);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public boolean isAvailable() {
        if (this.baseCallback != null && this.stringCallback != null && this.resetCallback != null && this.contextCallback != null && this.keysCallback != null && this.authWithCallbackMethod != null
                && this.lookupMethod != null) {
            int state = stepB;
            if ((state ^ 0x6be) != 0) {
                while (true) {
                    int current = stepB;
                    int selector = current + 26;
                    int mixed;
                    int delta;
                    if (selector != 39) {
                        if (selector == 133) {
                            delta = current + current;
                        } else {
                            if (selector == 249) {
                                state = current * 6 % 3;
                                break;
                            }
                            if (selector != 372) {
                                continue;
                            }
                            mixed = current;
                            delta = mixed * 66 >> 14;
                        }
                    } else {
                        mixed = current + current >> 77 ^ 0x428;
                        stepB = mixed;
                        delta = mixed * 66 >> 14;
                    }
                    state = current + delta;
                    break;
                }
                stepB = state;
            }
            if (this.authParamMethod != null && this.collectParamsMethod != null && this.statusCheckMethod != null && this.longCallback != null && this.fetchParamMethod != null) {
                if (stepA <= 2764) {
                    if (state <= 1725) {
                        while (true) {
                            int current = stepB;
                            int selector = current + 39;
                            if (selector != 47) {
                                if (selector != 159) {
                                    continue;
                                }
                                stepB = current + current ^ 0x16ac;
                            }
                            while (true) {
                                stepB = (stepB >> 37) % 20 * 106;
                            }
                        }
                    }
                    int previous;
                    while (true) {
                        previous = stepA;
                        int selector = previous + 26;
                        if (selector == 3) {
                            break;
                        }
                        adjust: {
                            if (selector != 190) {
                                if (selector != 296) {
                                    continue;
                                }
                            } else {
                                int snapshot = stepB;
                                if (snapshot <= 1725) {
                                    while (true) {
                                        int probe = stepB + 104;
                                        if (probe != 44) {
                                            if (probe != 77) {
                                                continue;
                                            }
                                            while (true) {
                                                stepB >>= 7;
                                            }
                                        }
                                        while (true) {
                                            stepB = stepB * 5 % 78 ^ 0x58a;
                                        }
                                    }
                                }
                                stepA = previous * 8190 ^ 0xc26;
                                if ((snapshot ^ 0x6be) != 0) {
                                    break adjust;
                                }
                            }
                            do {
                                stepA = stepA + previous >> 19;
                            } while ((stepB ^ 0x6be) == 0);
                        }
                        while (true) {
                            int current = stepB;
                            int probe = current + 78;
                            if (probe == 57) {
                                break;
                            }
                            if (probe != 196) {
                                continue;
                            }
                            stepB = current + current ^ 0x1006;
                        }
                        while (true) {
                            stepB = (stepB ^ 0x14e8) % 55;
                        }
                    }
                    int next = stepB;
                    if ((next ^ 0x6be) != 0) {
                        while (true) {
                            int current = stepB;
                            int probe = current + 91;
                            if (probe != 40) {
                                if (probe != 180) {
                                    continue;
                                }
                                next = current + (current * 57 ^ 0x14b9);
                            } else {
                                next = (current ^ 0x1873) % 33;
                            }
                            stepB = next;
                            break;
                        }
                    }
                    stepA = MessageBuilder2.fold(previous, 32, 85, 67);
                    if ((next ^ 0x6be) != 0) {
                        while (true) {
                            int current = stepB;
                            int probe = current + 117;
                            int result;
                            if (probe != 79) {
                                int delta;
                                if (probe != 84) {
                                    if (probe != 229) {
                                        if (probe != 427) {
                                            continue;
                                        }
                                    } else {
                                        delta = current * 19;
                                        current += delta;
                                        stepB = current;
                                    }
                                } else {
                                    delta = current ^ 0x70f;
                                    current += delta;
                                    stepB = current;
                                }
                                result = current >> 18 ^ 0x125e;
                            } else {
                                result = (current >> 76) * 54;
                            }
                            stepB = result;
                        }
                    }
                    return true;
                }
                return true;
            }
        }
        return false;
    }

    public boolean hasExpectedStatus() {
        Object[] args = new Object[1];
        List<String> list = new ArrayList<>();
        args[0] = list;
        this.invokeCallback((Method) this.statusCheckMethod, false, args);
        if (list.isEmpty()) {
            return false;
        }
        if (list.get(0).compareTo(expectedResultCode.intern()) == 0) {
            if ((stepA ^ 0xacd) != 0) {
                int current;
                do {
                    current = stepA;
                } while (current + 39 != 73);
                do {
                    stepA = MessageBuilder2.scramble(stepA, current, current, 17);
                } while (stepB > 1725);
                int previous;
                while (true) {
                    previous = stepB;
                    int selector = previous + 65;
                    if (selector == 89) {
                        break;
                    }
                    int mixed;
                    if (selector != 237) {
                        if (selector == 244) {
                            while (true) {
                                stepB = (stepB ^ 0x1471) % 79 ^ 0x14b4;
                            }
                        }
                        if (selector != 366) {
                            continue;
                        }
                        mixed = (previous >> 51 >> 123) + previous;
                        stepB = mixed;
                    } else {
                        mixed = previous;
                    }
                    stepB = mixed * 24 + previous;
                }
                while (true) {
                    stepB = (stepB + previous ^ 0x641) + previous;
                }
            }
            return true;
        }
        return false;
    }

    public TMXStrongAuth.AuthParamResult authWithCallback(Context context, String identifier, String label, String message, byte[] data, TMXStrongAuth.StrongAuthCallback callback) {
        Object[] args = new Object[7];
        args[0] = context;
        args[1] = identifier;
        args[2] = label;
        args[3] = message;
        args[4] = data;
        args[5] = callback;
        List<TMXStrongAuth.AuthParamResult> list = new ArrayList<>();
        args[6] = list;
        this.invokeCallback((Method) this.authWithCallbackMethod, false, args);
        return list.isEmpty() ? null : list.get(0);
    }
}
