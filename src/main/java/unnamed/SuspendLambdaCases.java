/*
 * One class backs thirteen two-argument suspend lambdas, told apart by caseId. create returns a
 * new instance with the same caseId and stores the first argument in scope; invoke casts its
 * argument, calls create, then runs invokeSuspend on that new instance with Unit. invokeSuspend
 * first passes the incoming result to ActivityHelper2.rethrowIfFailed, then does its case's work
 * directly and returns without suspending. Most cases remove or set keys in a MutablePreferences;
 * case 1 tests a DataState, and cases 7 and 8 wrap a ResultFactory value in a SuccessResult or
 * FailureResult.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Several preference and result suspend lambdas, selected by {@code caseId}. */
public final class SuspendLambdaCases extends SuspendLambda implements Function2 {
    /**
     * Holds the argument given to create, cast by each invokeSuspend branch to its own type; it
     * stays null on an instance built only through the constructor.
     */
    public Object scope;
    public final byte caseId;

    /**
     * arity goes to the superclass; create passes 2 for every instance it builds.
     */
    public SuspendLambdaCases(int arity, Continuation2 completion, byte caseId) {
        super(arity, completion);
        this.caseId = caseId;
    }

    @Override
    public final Continuation2 create(Object scope, Continuation2 completion) {
        // Each branch copies its own caseId into the new instance, so the new lambda runs the same
        // invokeSuspend branch; the default builds caseId 12, so any caseId above 11 or negative
        // ends up in invokeSuspend's default branch, which is the branch 12 reaches.
        switch (caseId) {
            case 0: {
                SuspendLambdaCases lambda = new SuspendLambdaCases(2, completion, (byte) 0);
                lambda.scope = scope;
                return lambda;
            }
            case 1: {
                SuspendLambdaCases lambda = new SuspendLambdaCases(2, completion, (byte) 1);
                lambda.scope = scope;
                return lambda;
            }
            case 2: {
                SuspendLambdaCases lambda = new SuspendLambdaCases(2, completion, (byte) 2);
                lambda.scope = scope;
                return lambda;
            }
            case 3: {
                SuspendLambdaCases lambda = new SuspendLambdaCases(2, completion, (byte) 3);
                lambda.scope = scope;
                return lambda;
            }
            case 4: {
                SuspendLambdaCases lambda = new SuspendLambdaCases(2, completion, (byte) 4);
                lambda.scope = scope;
                return lambda;
            }
            case 5: {
                SuspendLambdaCases lambda = new SuspendLambdaCases(2, completion, (byte) 5);
                lambda.scope = scope;
                return lambda;
            }
            case 6: {
                SuspendLambdaCases lambda = new SuspendLambdaCases(2, completion, (byte) 6);
                lambda.scope = scope;
                return lambda;
            }
            case 7: {
                SuspendLambdaCases lambda = new SuspendLambdaCases(2, completion, (byte) 7);
                lambda.scope = scope;
                return lambda;
            }
            case 8: {
                SuspendLambdaCases lambda = new SuspendLambdaCases(2, completion, (byte) 8);
                lambda.scope = scope;
                return lambda;
            }
            case 9: {
                SuspendLambdaCases lambda = new SuspendLambdaCases(2, completion, (byte) 9);
                lambda.scope = scope;
                return lambda;
            }
            case 10: {
                SuspendLambdaCases lambda = new SuspendLambdaCases(2, completion, (byte) 10);
                lambda.scope = scope;
                return lambda;
            }
            case 11: {
                SuspendLambdaCases lambda = new SuspendLambdaCases(2, completion, (byte) 11);
                lambda.scope = scope;
                return lambda;
            }
            default: {
                SuspendLambdaCases lambda = new SuspendLambdaCases(2, completion, (byte) 12);
                lambda.scope = scope;
                return lambda;
            }
        }
    }

    @Override
    public final Object invoke(Object arg, Object completion) {
        // The cast decides the expected argument type per case: DataState for 1, ResultFactory for
        // 7 and 8, MutablePreferences for every other case; a wrong type throws ClassCastException
        // before create runs.
        switch (caseId) {
            case 0:
                return ((SuspendLambdaCases) create((MutablePreferences) arg, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SuspendLambdaCases) create((DataState) arg, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((SuspendLambdaCases) create((MutablePreferences) arg, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((SuspendLambdaCases) create((MutablePreferences) arg, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((SuspendLambdaCases) create((MutablePreferences) arg, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((SuspendLambdaCases) create((MutablePreferences) arg, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((SuspendLambdaCases) create((MutablePreferences) arg, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            case 7: {
                ResultFactory wrapper = (ResultFactory) arg;
                Object value = wrapper.value;
                return ((SuspendLambdaCases) create(wrapper, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            }
            case 8: {
                ResultFactory wrapper = (ResultFactory) arg;
                Object value = wrapper.value;
                return ((SuspendLambdaCases) create(wrapper, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            }
            case 9:
                return ((SuspendLambdaCases) create((MutablePreferences) arg, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            case 10:
                return ((SuspendLambdaCases) create((MutablePreferences) arg, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            case 11:
                return ((SuspendLambdaCases) create((MutablePreferences) arg, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SuspendLambdaCases) create((MutablePreferences) arg, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (caseId) {
            case 0: {
                MutablePreferences scope = (MutablePreferences) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Called before any edit in every branch, so if it throws, the preferences stay as
                // they were.
                ActivityHelper2.rethrowIfFailed(result);
                // Both request keys are removed together, so a later read sees neither the state
                // nor the timeout.
                scope.remove(RequestTimeoutChecker.REQ_STATE_KEY);
                scope.remove(RequestTimeoutChecker.REQ_TIMEOUT_KEY);
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ActivityHelper2.rethrowIfFailed(result);
                DataState dataState = (DataState) this.scope;
                // Gives true unless the state is a FailureResult3; a null scope also gives true,
                // as instanceof is false for null.
                return !(dataState instanceof FailureResult3);
            }
            case 2: {
                MutablePreferences scope = (MutablePreferences) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ActivityHelper2.rethrowIfFailed(result);
                scope.remove(DataSource2.dataKey);
                return Unit.INSTANCE;
            }
            case 3: {
                MutablePreferences scope = (MutablePreferences) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ActivityHelper2.rethrowIfFailed(result);
                scope.remove(DataSource2.extraDataKey);
                return Unit.INSTANCE;
            }
            case 4: {
                MutablePreferences scope = (MutablePreferences) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ActivityHelper2.rethrowIfFailed(result);
                StringValue2 key = ConsentKeys.consentGivenKey;
                // Stores Boolean.TRUE under the consent key, replacing any earlier value under
                // that key.
                scope.set(ConsentKeys.consentGivenKey, Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 5: {
                MutablePreferences scope = (MutablePreferences) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ActivityHelper2.rethrowIfFailed(result);
                scope.remove(OnboardingRepository.onboardingStateKey);
                scope.remove(OnboardingRepository.onboardingAccountTypeKey);
                return Unit.INSTANCE;
            }
            case 6: {
                MutablePreferences scope = (MutablePreferences) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ActivityHelper2.rethrowIfFailed(result);
                StringValue2 key = OnboardingRepository.onboardingStateKey;
                // Sets the onboarding state to the string "COMPLETE".
                scope.set(OnboardingRepository.onboardingStateKey, "COMPLETE");
                return Unit.INSTANCE;
            }
            case 7: {
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ActivityHelper2.rethrowIfFailed(result);
                // Reads the value from the ResultFactory stored in scope and wraps it in a
                // SuccessResult; case 8 wraps the same kind of value in a FailureResult instead.
                Object value = ((ResultFactory) this.scope).value;
                return new SuccessResult(value);
            }
            case 8: {
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ActivityHelper2.rethrowIfFailed(result);
                Object value = ((ResultFactory) this.scope).value;
                return new FailureResult(value);
            }
            case 9: {
                MutablePreferences scope = (MutablePreferences) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ActivityHelper2.rethrowIfFailed(result);
                // Removes all four OnboardingApi keys: state, step, input and result.
                scope.remove(OnboardingApi.stateKey);
                scope.remove(OnboardingApi.stepKey);
                scope.remove(OnboardingApi.inputKey);
                scope.remove(OnboardingApi.resultKey);
                return Unit.INSTANCE;
            }
            case 10: {
                MutablePreferences scope = (MutablePreferences) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ActivityHelper2.rethrowIfFailed(result);
                // The map is cleared directly rather than key by key, so checkNotFrozen is called
                // first; if it throws, nothing is cleared.
                scope.checkNotFrozen();
                scope.map.clear();
                return Unit.INSTANCE;
            }
            case 11: {
                MutablePreferences scope = (MutablePreferences) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ActivityHelper2.rethrowIfFailed(result);
                // Removes both the access token and the refresh token.
                scope.remove(AuthRepository.tokenKey);
                scope.remove(AuthRepository.refreshTokenKey);
                return Unit.INSTANCE;
            }
            default: {
                MutablePreferences scope = (MutablePreferences) this.scope;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ActivityHelper2.rethrowIfFailed(result);
                // Reached by caseId 12 and by any caseId without its own branch; removes only the
                // events key.
                scope.remove(LoadEvents.eventsKey);
                return Unit.INSTANCE;
            }
        }
    }
}
