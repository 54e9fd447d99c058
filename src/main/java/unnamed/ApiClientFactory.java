package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public abstract class ApiClientFactory {
    public static ApiClient createRetrofit(OkHttpClient okHttpClient, ConfigBase config) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HttpUrl urlParseAndVerifyUrl = HttpUrl.get(System.getProperty("gameservices.api_base_url", "https://api-us.example/prod/"));
        Objects.requireNonNull(urlParseAndVerifyUrl, "baseUrl == null");
        List<String> listPathSegments = urlParseAndVerifyUrl.pathSegments();
        // The base URL must end in a slash, which shows as an empty last path segment; otherwise
        // it is rejected and no client is built.
        if (!"".equals(listPathSegments.get(listPathSegments.size() - 1))) {
            Failures.illegalArgument(urlParseAndVerifyUrl, "baseUrl must end in /: ");
            return null;
        }
        MediaType mediaType = MediaType.Companion.get("application/json");
        arrayList.add(new SerializationConverterFactory(mediaType, new JsonBodySerializer(config)));
        CallbackExecutor callbackExecutor = PlatformConfig.callbackExecutor;
        PlatformAdapters platformAdapters = PlatformConfig.platform;
        // Call adapters are the custom list, empty here, followed by the platform defaults.
        ArrayList arrayList3 = new ArrayList(arrayList2);
        List listM = platformAdapters.defaultCallAdapterFactories(callbackExecutor);
        arrayList3.addAll(listM);
        List list = platformAdapters.defaultConverterFactories();
        int size = 1 + arrayList.size() + list.size();
        // Converters are ordered with the standard built-ins first, then the JSON converter, then
        // the platform defaults.
        ArrayList arrayList4 = new ArrayList(size);
        arrayList4.add(new StandardConverters((byte) 0));
        arrayList4.addAll(arrayList);
        arrayList4.addAll(list);
        listM.size();
        return new ApiClient(okHttpClient, urlParseAndVerifyUrl, Collections.unmodifiableList(arrayList4), Collections.unmodifiableList(arrayList3), callbackExecutor);
    }
}
