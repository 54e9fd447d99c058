/*
 * Runs BinDataSource against a local HttpServer that serves the bin-data path. BIN 411111 gets a
 * 200 with one VISA entry, and any other BIN gets a 404 with an error body. One test expects the
 * 200 body to decode into a BinDataResponse whose only entry is VISA. The other expects the 404 to
 * leave fetchBinData as an HttpException. Each request's base URL points at the server's OS-chosen
 * port.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import io.primer.android.configuration.data.model.CardNetwork
import io.primer.android.core.data.datasource.PrimerApiVersion
import io.primer.android.core.data.model.BaseRemoteHostRequest
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.data.network.exception.HttpException
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The payment SDK's BIN lookup: GET {base}/v1/bin-data/{bin}, decoded by the response model's deserializer. */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class BinDataSourceTest {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // A context path matches every request path that starts with it, so one handler serves
        // every BIN.
        createContext("/v1/bin-data/") { exchange ->
            val bin = exchange.requestURI.path.substringAfterLast('/')
            val (status, body) = if (bin == "411111") 200 to """{"firstDigits":"411111","binData":[{"network":"VISA",
                "displayName":"Visa","issuerCountryCode":"US","issuerName":null,"accountFundingType":"CREDIT",
                "prepaidReloadableIndicator":"N","productUsageType":"CONSUMER","productCode":"F","productName":"Classic",
                "issuerCurrencyCode":"USD","regionalRestriction":"NONE","accountNumberType":"PAN"}]}"""
            else 404 to """{"error":{"errorId":"not-found","description":"Unknown BIN"}}"""
            val bytes = body.toByteArray()
            // The declared length must equal the number of bytes written next, so it is taken from
            // the encoded bytes, not from the string length.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            // Closing the response body stream also finishes the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    /**
     * The trailing lambda answers PrimerApiVersion.LATEST whenever the source asks for a version.
     */
    private val source = BinDataSource(PrimerHttpClient(OkHttpClient())) { PrimerApiVersion.LATEST }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun knownBinIsDecoded() {
        // The cast fails the test if the decoded result is not a BinDataResponse.
        val response = runBlocking { source.fetchBinData(BaseRemoteHostRequest(base, "411111")) } as BinDataResponse

        // single() also demands exactly one bin-data entry.
        assertEquals(CardNetwork.Type.VISA, response.binData.single().network)
    }

    /**
     * Passes only if HttpException escapes runBlocking.
     */
    @Test(expected = HttpException::class)
    fun errorStatusBecomesHttpException() {
        // "000000" is not the served BIN, so the server answers 404 with its error body.
        runBlocking { source.fetchBinData(BaseRemoteHostRequest(base, "000000")) }
    }
}
