/*
 * Checks LocationSmartChecker.evaluateResult on two answers, sharing one DataStore with the
 * RequestTimeoutChecker it uses. Dependencies this path must not touch are dynamic proxies that
 * error on any call. The compliant answer must come back with its DTO and store its expiration in
 * epoch milliseconds. The VPN answer must come back blocked, with no DTO, and remove the stored
 * request timeout seeded just before.
 */
package unnamed

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * LocationSmartChecker's rules on a creq answer: a compliant answer keeps its expiration, a VPN
 * blocks the customer and drops the stored request state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class LocationSmartComplianceTest {
    /**
     * Any call on the proxy throws "not called", so passing one proves that dependency is not used
     * on the path tested.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not called") } as T

    @Test
    fun compliantKeepsExpirationAndVpnBlocks() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val store = PreferenceDataStoreFactory.create { File(app.filesDir, "ls_${System.nanoTime()}.preferences_pb") }
        val json = Json { ignoreUnknownKeys = true }
        // The test reads and writes the same store the checker's timeout logic uses, so its keys
        // can be checked directly.
        val timeouts = RequestTimeoutChecker(store)
        val checker = LocationSmartChecker(
            unused(), ThreatMetrixProfiler(ThreatMetrixInitializer(app)), WalletRepository(OkHttpClient()),
            SizeFetcher(Analytics(unused(), CustomerDataParser(json), Dispatchers.IO)), timeouts, json, null,
        )

        val compliant = LocationSmartComplianceDto(complianceResult = "Compliant", complianceExpiration = "2030-01-01T00:00:00.000Z")
        val kept = checker.evaluateResult(compliant, strictMode = true)
        assertEquals(ComplianceState2(ComplianceState.compliant, compliant), kept)
        // The expiration "2030-01-01T00:00:00.000Z" is kept as epoch milliseconds: 1893456000
        // seconds times 1000.
        assertEquals(1893456000000L, store.data.first()[RequestTimeoutChecker.EXPIRATION_KEY])

        // Seeded so that its removal by the VPN answer can be observed.
        store.edit { it[RequestTimeoutChecker.REQ_TIMEOUT_KEY] = 42L }
        val vpn = LocationSmartComplianceDto(complianceResult = "NonCompliant", proxy = ProxyDto(type = "Commercial VPN"))
        // The VPN answer is blocked even with strictMode off, and the result carries no DTO.
        assertEquals(ComplianceState2(ComplianceState.Blocked, null), checker.evaluateResult(vpn, strictMode = false))
        assertNull(store.data.first()[RequestTimeoutChecker.REQ_TIMEOUT_KEY])
    }
}
