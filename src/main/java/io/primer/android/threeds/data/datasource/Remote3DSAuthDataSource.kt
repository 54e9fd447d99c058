/*
 * Sends two 3DS authentication calls to the backend and turns their JSON replies into typed
 * responses. Both methods take the same path: build a URL from the configuration's base URL and
 * the auth id, attach API-version headers, read the request class's serializer from a static field
 * by reflection, and POST the JSON. They then read the response class's deserializer the same way
 * to parse the reply. Bad URLs, transport failures, error replies and encoding or decoding faults
 * each surface as a thrown exception, never as a returned value. The only state between calls is
 * the injected client and version provider.
 */
package io.primer.android.threeds.data.datasource

import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.PrimerApiVersion
import io.primer.android.core.data.datasource.apiVersionHeaders
import io.primer.android.core.data.error.model.APIError
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.data.network.PrimerResponse
import io.primer.android.core.data.network.exception.HttpException
import io.primer.android.core.data.network.exception.InvalidUrlException
import io.primer.android.core.data.network.exception.JsonDecodingException
import io.primer.android.core.data.network.exception.JsonEncodingException
import io.primer.android.core.data.network.extensions.responseHasError
import io.primer.android.core.data.network.retry.HttpTransportResult
import io.primer.android.core.data.network.utils.PrimerTimeouts
import io.primer.android.core.data.serialization.json.JSONArrayDeserializer
import io.primer.android.core.data.serialization.json.JSONArraySerializable
import io.primer.android.core.data.serialization.json.JSONArraySerializer
import io.primer.android.core.data.serialization.json.JSONDataUtils
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import io.primer.android.core.data.serialization.json.JSONSerializer
import io.primer.android.threeds.data.models.auth.BeginAuthDataRequest
import io.primer.android.threeds.data.models.auth.BeginAuthResponse
import io.primer.android.threeds.data.models.postAuth.BaseContinueAuthDataRequest
import io.primer.android.threeds.data.models.postAuth.BaseFailureContinueAuthDataRequest
import io.primer.android.threeds.data.models.postAuth.PostAuthResponse

import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.newRequestBuilder
import unnamed.withTimeout

/**
 * Holds no mutable state, so concurrent calls share only httpClient and the provider; the provider
 * is invoked on every request, so a changed version applies from the next call.
 */
internal class Remote3DSAuthDataSource(
    private val httpClient: PrimerHttpClient,
    private val apiVersionProvider: () -> PrimerApiVersion
) {

    /**
     * Starts 3DS authentication for authId by POSTing to the auth endpoint; on success returns the
     * status code, the deserialized body and the response headers.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun get3dsAuthToken(
        data: ConfigurationData,
        authId: String,
        request: BeginAuthDataRequest
    ): PrimerResponse<BeginAuthResponse> {
        // A fresh timed client is built from httpClient on every call rather than kept in a field.
        val client = withTimeout(PrimerTimeouts.DEFAULT_TIMEOUT, httpClient)

        // For example, baseUrl "X" and authId "abc" give "X/3ds/abc/auth"; authId is inserted
        // without escaping.
        val url: String = "${data.baseUrl}/3ds/$authId/auth"

        val headers: Map<String, String> = apiVersionHeaders(apiVersionProvider())

        // The URL is checked before any request is built, so a malformed base URL fails fast with
        // InvalidUrlException and nothing is sent.
        if (url.toHttpUrlOrNull() == null) {
            throw InvalidUrlException(url)
        }

        val requestBuilder = newRequestBuilder(url)
            .headers(headers.toHeaders())

        // Every exception in this block becomes JsonEncodingException, including a missing field,
        // a wrong field type and a failed cast in the array branch.
        val requestBody = try {
            // The serializer is read reflectively from the request class's static field.
            val declaredField = BeginAuthDataRequest::class.java.getDeclaredField("i")
            // Only the two concrete serializer types are accepted, so the when below needs no else
            // branch.
            if (declaredField.type != JSONObjectSerializer::class.java &&
                declaredField.type != JSONArraySerializer::class.java
            ) {
                throw IllegalStateException("Serializer is not of the type JSONSerializer")
            }
            // The static field is read with a null receiver; an object serializer yields a JSON
            // object body and an array serializer a JSON array body, both sent as
            // application/json.
            when (val serializer = declaredField.get(null) as JSONSerializer<*>) {
                is JSONObjectSerializer<*> -> (serializer as JSONObjectSerializer<BeginAuthDataRequest>)
                    .serialize(request).toString()
                is JSONArraySerializer<*> -> (serializer as JSONArraySerializer<JSONArraySerializable>)
                    .serialize(request as JSONArraySerializable).toString()
            }.toRequestBody("application/json".toMediaType())
        } catch (e: Exception) {
            throw JsonEncodingException(e)
        }

        val httpRequest = requestBuilder.post(requestBody).build()
        // A Failed result rethrows its own error unwrapped; only a Settled result carries a
        // response to inspect.
        return when (val result = client.transport.executeWithNewRequestId(httpRequest, null)) {
            is HttpTransportResult.Failed -> throw result.error
            is HttpTransportResult.Settled -> {
                val response = result.response

                val responseBody = response.bodyText

                // A 2xx status is not enough: a body flagged as an error by responseHasError is
                // also rejected. The HttpException is thrown outside the decoding try, so it is
                // not wrapped.
                if (!response.isSuccessful || response.responseHasError()) {
                    throw HttpException(
                        response.statusCode,
                        APIError.fromBody(responseBody)
                    )
                }

                try {
                    // A null body is parsed as "{}", so it takes the object branch and the
                    // deserializer receives an empty object.
                    when (
                        val data = JSONDataUtils.parse(responseBody ?: "{}")
                    ) {
                        is JSONDataUtils.JSONData.JSONObjectData -> {
                            // The field type must match the parsed shape: an object reply needs an
                            // object deserializer, otherwise IllegalStateException is raised and
                            // then wrapped below.
                            val declaredField = BeginAuthResponse::class.java.getDeclaredField("m")
                            if (declaredField.type != JSONObjectDeserializer::class.java) {
                                throw IllegalStateException(
                                    "Deserializer is not of the type JSONObjectDeserializer"
                                )
                            }
                            PrimerResponse(
                                response.statusCode,
                                (declaredField.get(null) as JSONObjectDeserializer<BeginAuthResponse>)
                                    .deserialize(data.json),
                                response.headers
                            )
                        }
                        is JSONDataUtils.JSONData.JSONArrayData -> {
                            // Same field as the object branch, but here it must be an array
                            // deserializer; a class can hold only one of the two, so one JSON
                            // shape always fails for a given class.
                            val declaredField = BeginAuthResponse::class.java.getDeclaredField("m")
                            if (declaredField.type != JSONArrayDeserializer::class.java) {
                                throw IllegalStateException(
                                    "Deserializer is not of the type JSONArrayDeserializer"
                                )
                            }
                            PrimerResponse(
                                response.statusCode,
                                (declaredField.get(null) as JSONArrayDeserializer<BeginAuthResponse>)
                                    .deserialize(data.array),
                                response.headers
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Parse errors, field mismatches and deserializer failures all reach the
                    // caller as JsonDecodingException.
                    throw JsonDecodingException(e)
                }
            }
        }
    }

    /**
     * Sends the continuation of 3DS authentication for authId to the continue endpoint and returns
     * the parsed result with its status code and headers.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun continue3dsAuth(
        data: ConfigurationData,
        authId: String,
        request: BaseFailureContinueAuthDataRequest
    ): PrimerResponse<PostAuthResponse> {
        val client = withTimeout(PrimerTimeouts.DEFAULT_TIMEOUT, httpClient)

        // For example, baseUrl "X" and authId "abc" give "X/3ds/abc/continue".
        val url: String = "${data.baseUrl}/3ds/$authId/continue"
        val headers: Map<String, String> = apiVersionHeaders(apiVersionProvider())

        if (url.toHttpUrlOrNull() == null) {
            throw InvalidUrlException(url)
        }

        val requestBuilder = newRequestBuilder(url)
            .headers(headers.toHeaders())

        // The serializer is taken from BaseContinueAuthDataRequest, not from the parameter's own
        // declared type, and is applied to the request passed in.
        val requestBody = try {
            // The serializer is read reflectively from the request class's static field.
            val declaredField = BaseContinueAuthDataRequest::class.java.getDeclaredField("i")
            if (declaredField.type != JSONObjectSerializer::class.java &&
                declaredField.type != JSONArraySerializer::class.java
            ) {
                throw IllegalStateException("Serializer is not of the type JSONSerializer")
            }
            // Any cast or serialization failure here is caught below and rethrown as
            // JsonEncodingException.
            when (val serializer = declaredField.get(null) as JSONSerializer<*>) {
                is JSONObjectSerializer<*> -> (serializer as JSONObjectSerializer<BaseContinueAuthDataRequest>)
                    .serialize(request).toString()
                is JSONArraySerializer<*> -> (serializer as JSONArraySerializer<JSONArraySerializable>)
                    .serialize(request as JSONArraySerializable).toString()
            }.toRequestBody("application/json".toMediaType())
        } catch (e: Exception) {
            throw JsonEncodingException(e)
        }

        val httpRequest = requestBuilder.post(requestBody).build()
        // Transport handling matches get3dsAuthToken: a Failed result rethrows its error as is.
        return when (val result = client.transport.executeWithNewRequestId(httpRequest, null)) {
            is HttpTransportResult.Failed -> throw result.error
            is HttpTransportResult.Settled -> {
                val response = result.response

                val responseBody = response.bodyText

                // Error statuses and error-flagged bodies both raise HttpException carrying the
                // API error parsed from the raw body.
                if (!response.isSuccessful || response.responseHasError()) {
                    throw HttpException(
                        response.statusCode,
                        APIError.fromBody(responseBody)
                    )
                }

                // Decoding mirrors the begin-auth path, but reads the deserializer from
                // PostAuthResponse's static field "m".
                try {
                    when (
                        val data = JSONDataUtils.parse(responseBody ?: "{}")
                    ) {
                        is JSONDataUtils.JSONData.JSONObjectData -> {
                            val declaredField = PostAuthResponse::class.java.getDeclaredField("m")
                            if (declaredField.type != JSONObjectDeserializer::class.java) {
                                throw IllegalStateException(
                                    "Deserializer is not of the type JSONObjectDeserializer"
                                )
                            }
                            PrimerResponse(
                                response.statusCode,
                                (declaredField.get(null) as JSONObjectDeserializer<PostAuthResponse>)
                                    .deserialize(data.json),
                                response.headers
                            )
                        }
                        is JSONDataUtils.JSONData.JSONArrayData -> {
                            val declaredField = PostAuthResponse::class.java.getDeclaredField("m")
                            if (declaredField.type != JSONArrayDeserializer::class.java) {
                                throw IllegalStateException(
                                    "Deserializer is not of the type JSONArrayDeserializer"
                                )
                            }
                            PrimerResponse(
                                response.statusCode,
                                (declaredField.get(null) as JSONArrayDeserializer<PostAuthResponse>)
                                    .deserialize(data.array),
                                response.headers
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Every decoding failure for the continue reply is reported as
                    // JsonDecodingException, wrapping the original cause.
                    throw JsonDecodingException(e)
                }
            }
        }
    }
}
