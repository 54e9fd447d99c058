/*
 * Builds the Retrofit instance from a base URL read from the "gameservices.api_base_url" system
 * property, with a fixed fallback. The URL is checked before use, then paired with the given
 * OkHttp client and a kotlinx JSON converter built from the given Json.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import kotlinx.serialization.json.Json;

import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

public abstract class ApiClientFactory {
    public static Retrofit createRetrofit(OkHttpClient okHttpClient, Json config) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL. The fallback applies
        // only when the property is unset.
        HttpUrl urlParseAndVerifyUrl = HttpUrl.get(System.getProperty("gameservices.api_base_url", "https://api-us.example/prod/"));
        Objects.requireNonNull(urlParseAndVerifyUrl, "baseUrl == null");
        List<String> listPathSegments = urlParseAndVerifyUrl.pathSegments();
        // Retrofit resolves relative endpoint paths against the base URL, so its last path segment
        // must be empty. For example, ".../prod/" passes, while ".../prod" fails here.
        if (!"".equals(listPathSegments.get(listPathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + urlParseAndVerifyUrl);
        }
        // The content type the converter attaches to request bodies it writes.
        MediaType mediaType = MediaType.Companion.get("application/json");
        // Retrofit's builder: the platform's call adapters and converters around the JSON
        // converter, which reads and writes bodies with the given Json.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(urlParseAndVerifyUrl)
                .addConverterFactory(KotlinSerializationConverterFactory.create(config, mediaType))
                .build();
    }
}
