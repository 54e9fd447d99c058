/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.components.implementation.completion;

/** Decision handler handed to the app when payments are handled manually: continue with success or with an error. */
public class DefaultPostResumeHandler$createManualDecisionHandler$1 {
    private final kotlin.jvm.functions.Function1<String, kotlin.Unit> onDecision;

    public DefaultPostResumeHandler$createManualDecisionHandler$1(kotlin.jvm.functions.Function1<String, kotlin.Unit> onDecision) {
        this.onDecision = onDecision;
    }

    /** Continue the checkout as paid. */
    public void handleSuccess() {
        onDecision.invoke(null);
    }

    /** End the checkout with [errorMessage]. */
    public void handleFailure(String errorMessage) {
        onDecision.invoke(errorMessage == null ? "" : errorMessage);
    }
}
