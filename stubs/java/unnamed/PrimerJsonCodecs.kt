/* Stand-in for the payment SDK's (io.primer) JSON codecs that the tree names in package unnamed (the SDK
 * ships them as minified classes that pick a model by a number); only the models and numbers the
 * callers use, written from those models' fields. Any other number throws. */
package unnamed

import io.primer.android.configuration.data.model.CardNetwork
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import org.json.JSONObject

private fun JSONObject.stringOrNull(key: String): String? = if (isNull(key)) null else optString(key, null)

private fun unknown(kind: Byte): Nothing = throw IllegalArgumentException("No codec $kind")

/** How a processing run ended. */
data class TerminalState(val status: String, val paymentId: String?)

/** What the client is told to do next with a session. */
enum class ClientInstructionType { WAIT, COMPLETE, UNKNOWN }

internal class ProcessingResultDeserializer : JSONObjectDeserializer<ProcessingResult> {
    override fun deserialize(t: JSONObject): ProcessingResult = ProcessingResult(
        t.getString("newState"),
        t.optJSONObject("action")?.let {
            ResolvedAction(it.getString("id"), it.getString("type"), it.optString("params"),
                if (it.isNull("delayMs")) null else it.optLong("delayMs"))
        },
        t.optJSONObject("terminal")?.let { TerminalState(it.getString("status"), it.stringOrNull("paymentId")) },
        t.optJSONObject("error")?.let { StateProcessorError(it.getString("code"), it.getString("message"), it.getString("diagnosticsId")) },
    )
}

/** 5: a client session with its client instruction. */
internal class ClientInstructionDeserializer(private val kind: Int) : JSONObjectDeserializer<ClientSessionInstructionResponse> {
    override fun deserialize(t: JSONObject): ClientSessionInstructionResponse {
        if (kind != 5) unknown(kind.toByte())
        val instruction = t.getJSONObject("clientInstruction")
        return ClientSessionInstructionResponse(
            ClientInstructionDataResponse(
                runCatching { ClientInstructionType.valueOf(instruction.getString("type")) }.getOrDefault(ClientInstructionType.UNKNOWN),
                instruction.optLong("pollDelayMilliseconds"),
                instruction.stringOrNull("payload"),
            ),
            t.optJSONObject("currentAttempt")?.let {
                CurrentAttempt(it.getString("id"), it.stringOrNull("paymentInstrumentTokenId"), it.stringOrNull("paymentId"))
            },
        )
    }
}

internal class BinDataDeserializer : JSONObjectDeserializer<BinDataResponse> {
    override fun deserialize(t: JSONObject): BinDataResponse {
        val items = t.optJSONArray("binData")
        return BinDataResponse(t.getString("firstDigits"),
            (0 until (items?.length() ?: 0)).map { BinDataItemDeserializer(24).deserialize(items!!.getJSONObject(it)) })
    }
}

/** 24: one BIN data item. */
internal class BinDataItemDeserializer(private val kind: Int) : JSONObjectDeserializer<BinDataItemResponse> {
    override fun deserialize(t: JSONObject): BinDataItemResponse {
        if (kind != 24) unknown(kind.toByte())
        return BinDataItemResponse(
            t.stringOrNull("network")?.let { CardNetwork.Type.valueOrOther(it) }, t.getString("displayName"),
            t.getString("issuerCountryCode"), t.stringOrNull("issuerName"), t.getString("accountFundingType"),
            t.getString("prepaidReloadableIndicator"), t.getString("productUsageType"), t.getString("productCode"),
            t.getString("productName"), t.stringOrNull("issuerCurrencyCode"), t.getString("regionalRestriction"),
            t.getString("accountNumberType"),
        )
    }
}

/** 28: a client session info request; 29: its merchant part. */
internal class JsonObjectSerializers(private val kind: Byte) : JSONObjectSerializer<Any?> {
    override fun serialize(t: Any?): JSONObject = when (kind.toInt()) {
        28 -> (t as ClientSessionInfoDataRequest).let {
            JSONObject().put("locale", it.locale).put("platform", "ANDROID").put("returnUri", it.returnUri)
                .put("merchant", JsonObjectSerializers(29).serialize(it.merchant))
        }
        29 -> JSONObject().put("applicationId", (t as ClientSessionMerchantDataRequest).applicationId)
        else -> unknown(kind)
    }
}

/** 7: a payment attempt. */
internal class ObjectSerializerFactory(private val kind: Byte) : JSONObjectSerializer<CurrentAttempt> {
    override fun serialize(t: CurrentAttempt): JSONObject {
        if (kind.toInt() != 7) unknown(kind)
        return JSONObject().put("id", t.id).putOpt("paymentInstrumentTokenId", t.paymentInstrumentTokenId).putOpt("paymentId", t.paymentId)
    }
}

/** The analytics part of a KYC attempt. */
internal data class KycCurrentAttemptAnalytics(val attemptId: String, val sessionId: String?)

/** 8: the state an SDK-owned flow starts from. */
internal class JsonSerializerSet(private val kind: Int) : JSONObjectSerializer<SdkOwnedInitialState> {
    override fun serialize(t: SdkOwnedInitialState): JSONObject {
        if (kind != 8) unknown(kind.toByte())
        return JSONObject().put("sdk", JSONObject().put("pciUrl", t.sdkState.pciUrl).put("coreUrl", t.sdkState.coreUrl))
            .put("currentAttempt", t.currentAttempt?.let { JSONObject().put("attemptId", it.attemptId).putOpt("sessionId", it.sessionId) })
    }
}
