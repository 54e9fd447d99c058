/*
 * Checks which failures the transport from PrimerHttpClient retries under a three-attempt
 * RetryPolicy, against an in-process HttpServer on the loopback address. Each test queues the
 * statuses the server should answer with. The handler takes one status per request, answers 200
 * once the queue is empty, and counts every request. The tests then compare the settled status
 * code with the hit count.
 */
package io.primer.android.core.data.network.transport

import com.sun.net.httpserver.HttpServer
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.data.network.retry.HttpTransportResult
import io.primer.android.core.data.network.retry.RetryPolicy
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The payment SDK's transport: which failures it retries under a policy. */
class HttpTransportRetryTest {
    /**
     * Written by the server's handler thread and read by the test thread, hence an atomic counter.
     */
    private val hits = AtomicInteger()
    /**
     * ArrayDeque is not thread-safe, so both the test and the handler lock on it.
     */
    private val statuses = ArrayDeque<Int>()
    /**
     * Port 0 lets the OS choose a free port; post() reads the real one from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            hits.incrementAndGet()
            // With [503, 502] queued, hit 1 gets 503, hit 2 gets 502, and hit 3 gets the fallback
            // 200.
            val status = synchronized(statuses) { statuses.removeFirstOrNull() ?: 200 }
            // A response length of -1 tells HttpExchange that no body follows.
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        start()
    }
    /**
     * JUnit makes a new instance per test, so every test gets its own server, counter and queue.
     */
    private val transport = PrimerHttpClient(OkHttpClient()).transport
    private val policy = RetryPolicy(maxAttempts = 3, baseDelayMs = 1L)

    @After
    fun tearDown() = server.stop(0)

    private fun post(): HttpTransportResult = runBlocking {
        transport.executeRequest(
            RawHttpRequest(RawHttpMethod.POST, "http://127.0.0.1:${server.address.port}/payments", emptyMap(), "{}", 5_000L, "req-1"),
            policy,
        )
    }

    @Test
    fun serverErrorIsRetriedUntilItSucceeds() {
        synchronized(statuses) { statuses += listOf(503, 502) }

        // The cast fails the test if any result other than Settled comes back.
        val result = post() as HttpTransportResult.Settled

        assertEquals(200, result.response.statusCode)
        // Two queued 5xx answers plus the final 200 make three requests, all that maxAttempts = 3
        // permits.
        assertEquals(3, hits.get())
    }

    @Test
    fun clientErrorIsNotRetried() {
        synchronized(statuses) { statuses += 404 }

        val result = post() as HttpTransportResult.Settled

        assertEquals(404, result.response.statusCode)
        // The 404 was answered once and no second request arrived.
        assertEquals(1, hits.get())
    }
}
