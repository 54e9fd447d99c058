/*
 * Adds an appId header with the value games to OkHttp requests whose Retrofit service method
 * carries SendAppId; every other request goes through unchanged.
 */
package unnamed;

import com.dramenix.gameservices.core.network.SendAppId;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Invocation;

public final class AppIdHeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        chain.getClass();
        Request request = chain.request();
        // Retrofit attaches this tag to the requests it builds, so requests made elsewhere have
        // none and skip the header.
        Invocation requestTag = request.tag(Invocation.class);
        // Only calls whose method is annotated with @SendAppId get the header.
        if (requestTag != null && requestTag.method().isAnnotationPresent(SendAppId.class)) {
            // header replaces any appId value that is already present.
            return chain.proceed(request.newBuilder().header("appId", "games").build());
        }
        return chain.proceed(request);
    }
}
