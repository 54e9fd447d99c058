/*
 * Resumes one suspended coroutine from either of two callback APIs. As a Retrofit Callback, it
 * resumes with the response body or with a failure. As a Primer headless checkout listener, it
 * resumes with a CompletedResult from n or a FailedResult from C. The other listener methods are
 * empty. The two checkout paths check isActive before resuming.
 */
package unnamed;

import io.primer.android.components.PrimerHeadlessUniversalCheckoutListener;
import io.primer.android.components.implementation.completion.DefaultPostResumeHandler$createManualDecisionHandler$1;
import io.primer.android.components.implementation.completion.DefaultPostTokenizationHandler$createManualDecisionHandler$1;
import io.primer.android.domain.PrimerCheckoutData;
import io.primer.android.domain.action.models.PrimerClientSession;
import io.primer.android.domain.error.models.PrimerError;
import io.primer.android.domain.tokenization.models.PrimerPaymentMethodTokenData;
import io.primer.android.payments.core.additionalInfo.PrimerCheckoutAdditionalInfo;

import java.lang.reflect.Method;
import java.util.List;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Invocation;
import retrofit2.Response;

public final class PrimerCheckoutResultListener implements Callback, PrimerHeadlessUniversalCheckoutListener {
    /**
     * The waiting coroutine, which is resumed with a body, a checkout result object or a failed
     * Result.
     */
    public final CancellableContinuation continuation;

    public PrimerCheckoutResultListener(CancellableContinuation suspendedCall) {
        this.continuation = suspendedCall;
    }

    @Override
    public void A(PrimerClientSession session) {
    }

    @Override
    public void B(PrimerError error) {
    }

    @Override
    public void C(PrimerError error, PrimerCheckoutData data) {
        // Resuming a cancellable continuation that was already resumed throws, so an inactive one
        // is left alone.
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(new FailedResult(error, data));
        }
    }

    @Override
    public void D(PrimerCheckoutAdditionalInfo defaultAdditionalInfo) {
    }

    @Override
    public void d(PrimerPaymentMethodTokenData token, DefaultPostTokenizationHandler$createManualDecisionHandler$1 decisionHandler) {
    }

    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable t) {
        // The throwable is wrapped as a failed Result, so the awaiting coroutine rethrows it.
        this.continuation.resumeWith(ResultKt.createFailure(t));
    }

    @Override
    public void j(String resumeToken, DefaultPostResumeHandler$createManualDecisionHandler$1 decisionHandler) {
    }

    @Override
    public void n(PrimerCheckoutData resumeData) {
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(new CompletedResult(resumeData));
        }
    }

    @Override // retrofit2.Callback
    public void onResponse(Call call, Response response) {
        // Only a 2xx status counts as success. Any other status becomes an HttpException that
        // carries the response.
        boolean zIsSuccessful = response.raw().isSuccessful();
        CancellableContinuation suspendedCall = this.continuation;
        if (zIsSuccessful) {
            Object obj = response.body();
            // A successful response with a null body becomes a NullValueException instead. It
            // names the service interface and method, read from the Invocation tag Retrofit
            // attaches to each request.
            if (obj != null) {
                suspendedCall.resumeWith(obj);
                return;
            }
            Invocation invocationInfo = call.request().tag(Invocation.class);
            Class cls = invocationInfo.service();
            Method method = invocationInfo.method();
            NullValueException nullValueException = new NullValueException("Response from " + cls.getName() + '.' + method.getName() + " was null but response body type was declared as non-null");
            suspendedCall.resumeWith(ResultKt.createFailure(nullValueException));
            return;
        }
        suspendedCall.resumeWith(ResultKt.createFailure(new HttpException(response)));
    }

    @Override
    public void r(String vaultedPaymentMethodId) {
    }

    @Override
    public void u(List aphms) {
    }

    @Override
    public void v() {
    }

    @Override
    public void z(PrimerCheckoutAdditionalInfo additionalInfo) {
    }
}
