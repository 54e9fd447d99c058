/*
 * Finds a push-token source by reflection once, when the class loads, and reads the token on
 * demand. The two static initializers first fill the string fields through initStrings, then look
 * up the methods named by getInstanceName and getTokenName on the instance-id class. If either is
 * missing, they look them up on the messaging class instead, together with three Task accessors.
 * refreshToken must run before getToken: it stores the raw value in token, which getToken either
 * returns as a String or treats as a Task and unwraps.
 */
package app.logging;

import com.tortazo.threatmetrix.PktVZm;

import java.lang.reflect.Method;

/**
 * FirebaseTokenProvider reads the Firebase push token via reflection.
 */
class FirebaseTokenProvider {
    /**
     * Raw value from the last successful refreshToken call. It holds a String in direct mode and a
     * Task-like object otherwise, and stays null until a fetch succeeds.
     */
    private static Object token;

    private static String logTag;

    private static final Method getInstanceMethod;
    private static final Method getTokenMethod;
    /**
     * True only when both methods were found on the instance-id class. It decides whether getToken
     * reads token directly or as a Task.
     */
    private static boolean directInstanceId;
    private static Method isCompleteMethod;
    private static Method isSuccessfulMethod;
    private static Method getResultMethod;
    static String tokenPrefix;
    static String resultMissingMessage;
    static String unexpectedTypeMessage;
    static String taskFailedMessage;
    static String resultLogPrefix;
    static String getInstanceName;
    static String getResultName;
    static String getTokenName;
    static String isCompleteName;
    static String isSuccessfulName;

    private FirebaseTokenProvider() {
    }

    static {
        // Must run before the lookup block below, because static initializers run in textual order
        // and that block calls intern() on the name fields set here.
        initStrings(false);
        logTag = AppLog.tagFor(FirebaseTokenProvider.class);
    }

    // Decodes the log messages and the names of the reflected methods.
    public static void initStrings(boolean z) {
        tokenPrefix = PktVZm.ZUFfjx("",
                StringKeys.Seeds.tokenPrefixSeed & 0xffff ^ 0xe854);
        resultMissingMessage = PktVZm.PTaTDm("",
                68);
        int unexpectedTypeKey = StringKeys.Seeds.unexpectedTypeSeed & 0xffff ^ 0x4763;
        unexpectedTypeMessage = PktVZm.PrezZG("",
                unexpectedTypeKey);
        taskFailedMessage = PktVZm.AUnmdQ("",
                0);
        resultLogPrefix = PktVZm.ZUFfjx("",
                416);
        int getInstanceKey = StringKeys.Seeds.getInstanceSeed >>> 16;
        getInstanceName = PktVZm.PTaTDm("", getInstanceKey & 0xffff ^ 0x14bd);
        getResultName = PktVZm.PrezZG("", 400);
        int getTokenKey = StringKeys.Seeds.getTokenSeed & 0xffff ^ 0xd5d9;
        getTokenName = PktVZm.AUnmdQ("", getTokenKey);
        isCompleteName = PktVZm.ZUFfjx("", 462);
        isSuccessfulName = PktVZm.PTaTDm("",
                StringKeys.Seeds.isSuccessfulSeed >>> 16 & 0xffff ^ 0x5bb0);
    }

    static {
        // Try the FirebaseInstanceId methods first. If either of them is missing, fall back to the
        // FirebaseMessaging methods, whose token is delivered through a Task.
        Class<?> instanceClass = ReflectUtil.findClass(ReflectUtil.KnownClass.FIREBASE_INSTANCE_ID);
        Class<?> messagingClass = ReflectUtil.findClass(ReflectUtil.KnownClass.FIREBASE_MESSAGING);
        Class<?> taskClass = ReflectUtil.findClass(ReflectUtil.KnownClass.TASK);

        Method getInstanceFn = ReflectUtil.findMethod(instanceClass, getInstanceName.intern());
        Method getTokenFn = ReflectUtil.findMethod(instanceClass, getTokenName.intern());

        // if firebase sdk uses deprecated instanceId methods, these vars must be null.
        isCompleteMethod = null;
        isSuccessfulMethod = null;
        getResultMethod = null;

        // Both methods are needed, so finding just one still sends the lookup to the messaging
        // class.
        if (getInstanceFn !=null && getTokenFn !=null) {
            directInstanceId = true;
        } else {
            getInstanceFn = ReflectUtil.findMethod(messagingClass, getInstanceName.intern());
            getTokenFn = ReflectUtil.findMethod(messagingClass, getTokenName.intern());

            // The Task accessors are resolved only in fallback mode, where token holds a Task
            // whose result must be unwrapped.
            isCompleteMethod = ReflectUtil.findMethod(taskClass, isCompleteName.intern());
            isSuccessfulMethod = ReflectUtil.findMethod(taskClass, isSuccessfulName.intern());
            getResultMethod = ReflectUtil.findMethod(taskClass, getResultName.intern());
            directInstanceId = false;
        }

        getInstanceMethod = getInstanceFn;
        getTokenMethod = getTokenFn;
    }

    public static void refreshToken() {
        if (isAvailable()) {
            // The reflected method is static, so it is invoked with a null receiver.
            Object instanceId = ReflectUtil.invoke(null, getInstanceMethod);
            if (instanceId != null) {
                // If no instance comes back, the earlier token is kept unchanged.
                token = ReflectUtil.invoke(instanceId, getTokenMethod);
            }
        }
    }

    public static String getToken() {
        if (token == null) {
            return null;
        }

        if (directInstanceId) {
            AppLog.NoOpLog.debug(logTag, tokenPrefix.intern() + token);
            // The value is logged whatever its type, but only a String is returned.
            return token instanceof String ? (String) token : null;
        }

        Object isCompleteResult = ReflectUtil.invoke(token, isCompleteMethod);
        Object isSuccessfulResult = ReflectUtil.invoke(token, isSuccessfulMethod);
        // A result that is not a Boolean, such as null from a failed reflective call, takes the
        // unexpected-type branch.
        if (isCompleteResult instanceof Boolean && isSuccessfulResult instanceof Boolean) {
            // Both values are Booleans here, so this passes only when the task reports it is both
            // complete and successful.
            if (!Boolean.FALSE.equals(isCompleteResult) && !Boolean.FALSE.equals(isSuccessfulResult)) {
                Object result = ReflectUtil.invoke(token, getResultMethod);
                if (result instanceof String) {
                    AppLog.NoOpLog.debug(logTag, resultLogPrefix.intern() + result);
                    return (String) result;
                }
                AppLog.NoOpLog.debug(logTag, resultMissingMessage.intern());
            } else {
                AppLog.NoOpLog.debug(logTag, taskFailedMessage.intern());
            }
        } else {
            AppLog.NoOpLog.debug(logTag, unexpectedTypeMessage.intern());
        }
        return null;
    }

    public static boolean isAvailable() {
        // Direct mode needs only the instance and token methods. Fallback mode also needs the Task
        // accessors that getToken calls.
        boolean instanceIdOrMessagingAvailable = getInstanceMethod != null && getTokenMethod != null;
        if (directInstanceId) {
            return instanceIdOrMessagingAvailable;
        }
        return instanceIdOrMessagingAvailable
                && getResultMethod != null && isCompleteMethod != null;
    }
}
