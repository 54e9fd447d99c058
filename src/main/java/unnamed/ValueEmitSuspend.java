/*
 * Suspend lambda that writes a fixed string into a PreferenceEditor under one of four keys, chosen
 * by kind. invoke calls create to build a fresh instance holding the first argument as
 * preferences, then runs its invokeSuspend at once. invokeSuspend rethrows any failed result it is
 * resumed with, makes one put, and returns Unit without ever suspending.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ValueEmitSuspend extends SuspendLambda implements Function2 {
    /**
     * Set only by create; invokeSuspend casts it to PreferenceEditor, so any other object throws
     * ClassCastException.
     */
    public Object preferences;
    /**
     * 0 writes PRIMARY_VALUE, 1 writes SECONDARY_VALUE, 2 writes EXTRA_VALUE, and any other value
     * writes OnboardingRepository.STORED_VALUE.
     */
    public final byte kind;
    public final String value;

    public ValueEmitSuspend(String value, Continuation2 continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Continuation2 completion = (Continuation2) p2;
        switch (this.kind) {
            case 0:
                // Every branch does the same thing; kind only matters later, in create and
                // invokeSuspend.
                return ((ValueEmitSuspend) create(p1, completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ValueEmitSuspend) create(p1, completion)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ValueEmitSuspend) create(p1, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ValueEmitSuspend) create(p1, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        ValueEmitSuspend valueEmitSuspend;
        switch (this.kind) {
            case 0:
                valueEmitSuspend = new ValueEmitSuspend(this.value, continuation, (byte) 0);
                valueEmitSuspend.preferences = obj;
                break;
            case 1:
                valueEmitSuspend = new ValueEmitSuspend(this.value, continuation, (byte) 1);
                valueEmitSuspend.preferences = obj;
                break;
            case 2:
                valueEmitSuspend = new ValueEmitSuspend(this.value, continuation, (byte) 2);
                valueEmitSuspend.preferences = obj;
                break;
            // Any kind above 2 comes out as 3 in the copy, which still takes the STORED_VALUE
            // branch.
            default:
                valueEmitSuspend = new ValueEmitSuspend(this.value, continuation, (byte) 3);
                valueEmitSuspend.preferences = obj;
                break;
        }
        return valueEmitSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                CoroutineSingletons marker = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows the failure if obj is a failed result; otherwise execution goes on to
                // the write.
                ResultUtils.throwOnFailure(obj);
                ((PreferenceEditor) this.preferences).put(EventKey.PRIMARY_VALUE, this.value);
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineSingletons marker = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                ((PreferenceEditor) this.preferences).put(EventKey.SECONDARY_VALUE, this.value);
                return Unit.INSTANCE;
            }
            case 2: {
                CoroutineSingletons marker = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                StringValue2 primaryKey = EventKey.PRIMARY_VALUE;
                ((PreferenceEditor) this.preferences).put(EventKey.EXTRA_VALUE, this.value);
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons marker = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                ((PreferenceEditor) this.preferences).put(OnboardingRepository.STORED_VALUE, this.value);
                return Unit.INSTANCE;
            }
        }
    }
}
