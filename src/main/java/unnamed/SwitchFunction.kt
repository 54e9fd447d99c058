/*
 * Maps a small byte variant to one of many unrelated one-argument bodies, so a single class can
 * serve as many different lambdas. Each call to invoke casts its untyped input to the type that
 * variant expects, so a wrong input type fails with ClassCastException rather than returning null.
 * Some variants pass field names to a WhitelistedKeyBuilder, and variant 5 nests a new variant 6
 * instance under "orderLines". Others deserialize JSON, format bytes, choose a forced-update url
 * or test single characters. The variant is fixed at construction, and calls share no state.
 */
package unnamed

import com.google.firebase.sessions.FirebaseSessionsComponent

import io.primer.android.analytics.data.models.AnalyticsEvent
import io.primer.android.analytics.data.models.BaseAnalyticsEventRequest
import io.primer.android.analytics.data.models.RawAnalyticsEvent
import io.primer.android.clientSessionActions.domain.models.PrimerPhoneCode
import io.primer.android.configuration.data.model.OrderDataResponse
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.logging.WhitelistedHttpBodyKeysProvider
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import io.primer.android.klarna.implementation.session.data.models.CreateSessionDataResponse
import io.primer.android.klarna.implementation.session.data.models.PaymentCategory

import java.net.InetAddress

import okhttp3.Dns

import org.json.JSONObject

// One function object per small lambda; the variant selects which body runs.
class SwitchFunction(val variant: Byte) : Function1<Any?, Any?> {
   override operator fun invoke(input: Any?): Any? {
      // Any variant outside 0 to 28, including a negative byte, falls past the when to the digit
      // test at the end.
      when (variant.toInt()) {
         0  -> return input as? IoDispatcher
         1  -> {
            val json: JSONObject = input as JSONObject
            var deserializedObject: Any? = null
            // The deserializer is read by reflection from a static field named v. A missing field
            // throws NoSuchFieldException, and get(null) works only because the field is static.
            val deserializerField = PrimerPhoneCode::class.java.getDeclaredField("v")
            if (deserializerField.type == JSONObjectDeserializer::class.java) {
               @Suppress("UNCHECKED_CAST")
               val deserializer = deserializerField.get(null) as JSONObjectDeserializer<PrimerPhoneCode>
               deserializedObject = deserializer.a(json) as PrimerPhoneCode?
            } else {
               // When the field has another type, nothing is thrown: the log line is written and
               // null is returned.
               Logger3.i("Deserializer is not of the type JSONObjectDeserializer")
            }
            return deserializedObject
         }
         // Variants 2, 4 and 9 pass the same three key names.
         2  -> {
            val builder = input as WhitelistedKeyBuilder
            builder.b("countryCode")
            builder.b("currencyCode")
            builder.b("localeCode")
            return Unit
         }
         3  -> {
            val builder = input as WhitelistedKeyBuilder
            builder.b("unitAmount")
            builder.b("quantity")
            builder.b("discountAmount")
            builder.b("taxAmount")
            return Unit
         }
         4  -> {
            val builder = input as WhitelistedKeyBuilder
            builder.b("countryCode")
            builder.b("currencyCode")
            builder.b("localeCode")
            return Unit
         }
         5  -> {
            val builder = input as WhitelistedKeyBuilder
            @Suppress("UNCHECKED_CAST")
            builder.a("orderLines", SwitchFunction(6) as (WhitelistedKeyBuilder) -> Unit)
            return Unit
         }
         6  -> {
            val builder = input as WhitelistedKeyBuilder
            builder.b("type")
            builder.b("quantity")
            builder.b("unit_price")
            builder.b("total_amount")
            builder.b("total_discount_amount")
            return Unit
         }
         7  -> {
            val json: JSONObject = input as JSONObject
            val keysProvider: WhitelistedHttpBodyKeysProvider = CreateSessionDataResponse.m
            var deserializedObject: Any? = null
            val deserializerField = PaymentCategory::class.java.getDeclaredField("v")
            if (deserializerField.type == JSONObjectDeserializer::class.java) {
               @Suppress("UNCHECKED_CAST")
               val deserializer = deserializerField.get(null) as JSONObjectDeserializer<PaymentCategory>
               deserializedObject = deserializer.a(json) as PaymentCategory?
            } else {
               Logger3.i("Deserializer is not of the type JSONObjectDeserializer")
            }
            return deserializedObject
         }
         8  -> {
            val builder = input as WhitelistedKeyBuilder
            builder.b("identifier")
            builder.b("name")
            builder.b("descriptiveAssetUrl")
            builder.b("standardAssetUrl")
            return Unit
         }
         9  -> {
            val builder = input as WhitelistedKeyBuilder
            builder.b("countryCode")
            builder.b("currencyCode")
            builder.b("localeCode")
            return Unit
         }
         10  -> {
            // Formats the byte as two lowercase hex digits with zero padding. A byte of 10 gives
            // 0a, and a byte of -1 gives ff, because Formatter adds 256 to negative bytes.
            return String.format("%02x", input as Byte)
         }
         11  -> {
            return Dns.Record.ServiceMetadata.a(input as InetAddress)
         }
         12  -> {
            val appVersion = input as AppVersion
            val forcedDownload = appVersion.downloadUrl
            var url: String? = null
            // Only an https url is accepted for the forced update
            if (isHttpsUrl(forcedDownload)) {
               url = forcedDownload
            }
            // url stays null when the https check fails. ForcedUpdateUrl is still returned,
            // carrying null, after the log line.
            if (url == null) {
               val logger = AppLog.logger
               logger.tag("DrawerUpdate")
               logger.log("drawer force update url is not https")
            }
            return ReinstallRequired(url)
         }
         13  -> {
            // Ignores its input and always returns false.
            return false
         }
         14  -> {
            val json = input as JSONObject
            val event: AnalyticsEvent = try {
               BaseAnalyticsEventRequest.i.a(json) as AnalyticsEvent
            } catch (e: Exception) {
               RawAnalyticsEvent(json)
            }
            return event
         }
         15  -> {
            val entry = input as Map.Entry<*, *>
            // Both key and value must be Strings, or the cast throws. The key is passed with p_,
            // and the value is passed with a limit of 100.
            val key = entry.key as String
            val value = entry.value as String
            return ParamKeys.prefixed(key, "p_") to TextLimits.truncate(100, value)
         }
         16  -> {
            return FirebaseSessionsComponent.MainModule.Companion.c(input as SessionsArgument)
         }
         17  -> {
            return input
         }
         18  -> {
            // Ignores its input and builds a new Builder on each call.
            return ObjectContainer.Builder()
         }
         19  -> {
            return (input as Keyed).key
         }
         20  -> {
            return (input as OngoingMatchBannerUi).banner.value
         }
         21  -> {
            return (input as Identifiable).id
         }
         22  -> {
            return (input as EnumType).name
         }
         23  -> {
            val response = input as OrderDataResponse.LineItemDataResponse
            // A null e becomes an empty string, so this variant never returns null.
            return response.e ?: ""
         }
         24  -> {
            return (input as Char) == '-'
         }
         25  -> {
            return (input as Char) == '-'
         }
         26  -> {
            // Matches T in either case and rejects every other character.
            val c = input as Char
            return c == 'T' || c == 't'
         }
         27  -> {
            return (input as Char) == ':'
         }
         28  -> {
            return (input as Char) == ':'
         }
      }
      // Default branch: ':' comes right after '9' in ASCII, so the range holds exactly the digits
      // '0' to '9'. A non-Char input throws.
      val c = input as Char
      return c >= '0' && c < ':'
   }
}
