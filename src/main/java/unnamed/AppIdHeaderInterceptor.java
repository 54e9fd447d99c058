package unnamed;

import com.dramenix.gameservices.core.network.SendAppId;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AppIdHeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) {
        // Throws NullPointerException on a null chain before any request is read.
        chain.getClass();
        Request request = chain.request();
        RequestTag requestTag = request.tag(RequestTag.class);
        // Only calls whose method is annotated with @SendAppId get the header.
        if (requestTag != null && requestTag.method.isAnnotationPresent(SendAppId.class)) {
            // header() replaces any existing appId value rather than adding a second one.
            return chain.proceed(request.newBuilder().header("appId", "games").build());
        }
        return chain.proceed(request);
    }
}
