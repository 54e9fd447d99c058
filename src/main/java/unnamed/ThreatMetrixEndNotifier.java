/*
 * Completion callback for a profiling run that resumes a waiting coroutine with exactly one
 * result. It reads the profiling handle from profileHolder and resumes with an error if there is
 * none. Otherwise it maps the result status through TmxStatusCodeMapping: mapped values 1, 2 and 3
 * each trigger a package scan and then produce a ready, pending or retry-partial event carrying
 * the session id and handle, or an error if the id is null or blank. Any other mapped status
 * resumes with an error whose message is the status text.
 */
package unnamed;

import com.tortazo.threatmetrix.TMXEndNotifier;
import com.tortazo.threatmetrix.TMXProfiling;
import com.tortazo.threatmetrix.TMXProfilingHandle;
import com.tortazo.threatmetrix.TMXStatusCode;

import kotlin.text.StringsKt;
import kotlinx.coroutines.CancellableContinuation;

public final class ThreatMetrixEndNotifier implements TMXEndNotifier {
    public final ProfilingHandleRef profileHolder;
    public final CancellableContinuation continuation;

    /**
     * Only the holder and the continuation are kept; the profiler argument is not stored.
     */
    public ThreatMetrixEndNotifier(ProfilingHandleRef stateFlowValue, CancellableContinuation cancellableContinuation, ThreatMetrixProfiler threatMetrixProfiler) {
        this.profileHolder = stateFlowValue;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void complete(TMXProfilingHandle.Result result) {
        // The handle is read when complete runs, not at construction, so it must be set in
        // profileHolder before the callback fires.
        TMXProfilingHandle tMXProfilingHandle = (TMXProfilingHandle) this.profileHolder.handle;
        if (tMXProfilingHandle == null) {
            ResultFactoryCompanion companion = ResultFactory.INSTANCE;
            this.continuation.resumeWith(new ErrorState(new UnknownFailure(new IllegalStateException("ThreatMetrix profile handle missing"))));
            return;
        }
        Integer numValueOf = null;
        TMXStatusCode status = result.getStatus();
        if (status != null) {
            // A null status leaves numValueOf null, so none of the three mapped branches below
            // run.
            numValueOf = Integer.valueOf(TmxStatusCodeMapping.$SwitchMap$com$tortazo$threatmetrix$TMXStatusCode[status.ordinal()]);
        }
        if (numValueOf != null && numValueOf.intValue() == 1) {
            // The package scan runs before the session id check, so it happens even when that
            // branch then resumes with an error.
            TMXProfiling.getInstance().scanPackages();
            String sessionID = result.getSessionID();
            // A blank id counts as missing: "  " ends in the session-id-missing error rather than
            // an event.
            if (sessionID == null || StringsKt.isBlank(sessionID)) {
                sessionID = null;
            }
            ResultFactoryCompanion companion2 = ResultFactory.INSTANCE;
            this.continuation.resumeWith(sessionID != null ? new SessionReadyEvent(sessionID, tMXProfilingHandle) : new ErrorState(new UnknownFailure(new IllegalStateException("ThreatMetrix session id missing"))));
            return;
        }
        // Same steps as the branch above, but produces a pending event.
        if (numValueOf != null && numValueOf.intValue() == 2) {
            TMXProfiling.getInstance().scanPackages();
            String sessionID2 = result.getSessionID();
            if (sessionID2 == null || StringsKt.isBlank(sessionID2)) {
                sessionID2 = null;
            }
            ResultFactoryCompanion companion3 = ResultFactory.INSTANCE;
            this.continuation.resumeWith(sessionID2 != null ? new SessionPendingEvent(sessionID2, tMXProfilingHandle) : new ErrorState(new UnknownFailure(new IllegalStateException("ThreatMetrix session id missing"))));
            return;
        }
        // Same steps again, producing a retry-partial event.
        if (numValueOf != null && numValueOf.intValue() == 3) {
            TMXProfiling.getInstance().scanPackages();
            String sessionID3 = result.getSessionID();
            if (sessionID3 == null || StringsKt.isBlank(sessionID3)) {
                sessionID3 = null;
            }
            ResultFactoryCompanion companion4 = ResultFactory.INSTANCE;
            this.continuation.resumeWith(sessionID3 != null ? new RetryPartial(sessionID3, tMXProfilingHandle) : new ErrorState(new UnknownFailure(new IllegalStateException("ThreatMetrix session id missing"))));
            return;
        }
        ResultFactoryCompanion companion5 = ResultFactory.INSTANCE;
        // Any status not mapped to 1 to 3 ends here, and its toString becomes the error message.
        this.continuation.resumeWith(new ErrorState(new UnknownFailure(new IllegalStateException(result.getStatus().toString()))));
    }
}
