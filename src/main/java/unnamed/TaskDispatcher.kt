/*
 * Wraps many small one-argument operations in one function object, picking the operation by the
 * byte taskId fixed at construction. Every branch first casts its argument to the type it expects,
 * so passing the wrong kind of value throws ClassCastException instead of yielding null. The
 * branches do several kinds of work: registering JSON element kinds, rendering a map entry,
 * decoding a JSONObject through a deserializer read by reflection, unwrapping Contexts and views,
 * and navigation-node lookups. Others whitelist log keys or read a key from an item. The only
 * state is taskId, so repeated calls with the same code behave alike.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.dramenix.gameservices.R
import io.primer.android.banks.implementation.rpc.data.models.IssuingBankDataResponse
import io.primer.android.banks.implementation.rpc.data.models.IssuingBankResultDataResponse
import io.primer.android.configuration.data.model.OrderDataResponse
import io.primer.android.configuration.data.model.PaymentMethodCapability
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import io.primer.android.klarna.implementation.session.data.models.SessionOrderLines
import io.primer.android.ui.fragments.klarna.components.KlarnaPaymentCategoryLayout
import io.primer.android.vault.implementation.vaultedMethods.data.model.PaymentMethodVaultTokenInternal
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * taskId is widened with toInt before matching. The codes 0 through 28 each have their own branch,
 * and any other value, negatives included, reaches the final branch.
 */
class TaskDispatcher(val taskId: Byte) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (taskId.toInt()) {
        3 -> {
            val receiver = p1 as JsonElementRegistrar
            // Each name is paired with a selector in the same order, so JsonPrimitive gets 8,
            // JsonNull 9 and so on up to JsonArray with 12.
            JsonElementRegistrar.addElement(receiver, "JsonPrimitive", ElementKindAdapter(ElementKindSelector(8)))
            JsonElementRegistrar.addElement(receiver, "JsonNull", ElementKindAdapter(ElementKindSelector(9)))
            JsonElementRegistrar.addElement(receiver, "JsonLiteral", ElementKindAdapter(ElementKindSelector(10)))
            JsonElementRegistrar.addElement(receiver, "JsonObject", ElementKindAdapter(ElementKindSelector(11)))
            JsonElementRegistrar.addElement(receiver, "JsonArray", ElementKindAdapter(ElementKindSelector(12)))
            Unit
        }

        4 -> {
            val entry = p1 as Map.Entry<*, *>
            val key = entry.key as String
            val value = entry.value as JsonElementValue
            val builder = StringBuilder()
            // The key goes through writeKey, then a colon is added, then the value's own string
            // form, so the value is not written through writeKey.
            JsonStringWriter.writeKey(builder, key)
            builder.append(':')
            builder.append(value).toString()
        }

        24 -> {
            val receiver = p1 as JSONObject
            // The field is read with get(null), which only works for a static field, and
            // getDeclaredField throws if no field of that name exists. The type check is exact
            // equality, so a field declared with a subtype is logged and gives null.
            val field =
                PaymentMethodVaultTokenInternal::class.java.getDeclaredField("A")
            if (field.type == JSONObjectDeserializer::class.java) {
                (field.get(null) as JSONObjectDeserializer<*>).a(receiver) as PaymentMethodVaultTokenInternal
            } else {
                Logger3.log("Deserializer is not of the type JSONObjectDeserializer")
                null
            }
        }

        11 -> {
            val receiver = p1 as Context
            // Only one layer is removed: a Context that is not a ContextWrapper gives null rather
            // than itself.
            if (receiver is ContextWrapper) receiver.baseContext else null
        }

        9 -> {
            val et = p1 as LoyaltyChallenge
            // Codes 9 and 8 differ only in the status passed, OPTED_IN here and CLAIMED below.
            LoyaltyChallenge.withStatus(et, OfferStatus.OPTED_IN)
        }

        8 -> {
            val et = p1 as LoyaltyChallenge
            LoyaltyChallenge.withStatus(et, OfferStatus.CLAIMED)
        }

        21 -> {
            val receiver = p1 as JSONObject
            val field =
                OrderDataResponse.LineItemDataResponse::class.java
                    .getDeclaredField("z")
            if (field.type == JSONObjectDeserializer::class.java) {
                (field.get(null) as JSONObjectDeserializer<*>).a(receiver) as OrderDataResponse.LineItemDataResponse
            } else {
                Logger3.log("Deserializer is not of the type JSONObjectDeserializer")
                null
            }
        }

        22 -> {
            val receiver = p1 as JSONObject
            val field =
                OrderDataResponse.FeeDataResponse::class.java
                    .getDeclaredField("i")
            if (field.type == JSONObjectDeserializer::class.java) {
                (field.get(null) as JSONObjectDeserializer<*>).a(receiver) as OrderDataResponse.FeeDataResponse
            } else {
                Logger3.log("Deserializer is not of the type JSONObjectDeserializer")
                null
            }
        }

        6 -> {
            val receiver = p1 as JSONObject
            val field =
                SessionOrderLines::class.java.getDeclaredField("z")
            if (field.type == JSONObjectDeserializer::class.java) {
                (field.get(null) as JSONObjectDeserializer<*>).a(receiver) as SessionOrderLines
            } else {
                Logger3.log("Deserializer is not of the type JSONObjectDeserializer")
                null
            }
        }

        1 -> {
            val receiver = p1 as JSONObject
            IssuingBankResultDataResponse.e
            val field =
                IssuingBankDataResponse::class.java.getDeclaredField("v")
            if (field.type == JSONObjectDeserializer::class.java) {
                (field.get(null) as JSONObjectDeserializer<*>).a(receiver) as IssuingBankDataResponse
            } else {
                Logger3.log("Deserializer is not of the type JSONObjectDeserializer")
                null
            }
        }

        17 -> (p1 as NavigationNode).pendingNode
        18 -> {
            val node = p1 as NavigationNode
            // Only a NavigationChildNode is searched, using the id of its own start anchor; any
            // other node gives null.
            if (node is NavigationChildNode) node.findChild(node.startAnchor.id) else null
        }
        // Codes 13 and 12 are the same: the pending node is returned only when its start anchor id
        // equals this node's anchor id, otherwise null.
        13 -> with(p1 as NavigationNode) { pendingNode?.takeIf { it.startAnchor.id == anchor.id } }
        12 -> with(p1 as NavigationNode) { pendingNode?.takeIf { it.startAnchor.id == anchor.id } }
        14 -> (p1 as NavigationNode).anchor.id
        15 -> ((p1 as Context) as? ContextWrapper)?.baseContext
        16 -> (p1 as Context) as? Activity
        20 -> {
            val receiver = p1 as View
            // The tag may hold the controller directly or through a WeakReference; a cleared
            // reference, a missing tag or any other tag type gives null.
            receiver.getTag(R.id.nav_controller_view_tag).let {
                when (it) {
                    is WeakReference<*> -> it.get() as NavController?
                    is NavController -> return@let it
                    else -> null
                }
            }
        }

        // A parent that is not a View, or no parent, gives null.
        19 -> (p1 as View).parent as? View
        7 -> (p1 as DialogBinding2).bodyTextView.setTextAppearance(R.style.TextAppearance_JackpotGameServices_DialogBodySecondary)

        5 -> {
            p1 as Int
            KlarnaPaymentCategoryLayout.w
            Unit
        }
        10 -> ServiceKey(ChallengeStatusMapper.resolve(p1 as ProducerSource))
        2 -> {
            val receiver = p1 as WhitelistedKeyBuilder
            // Codes 2 and 0 only register key names on the builder and return Unit.
            receiver.b("id")
            receiver.b("name")
            receiver.b("disabled")
            receiver.b("iconUrl")
            Unit
        }

        0 -> {
            val receiver = p1 as WhitelistedKeyBuilder
            receiver.b("paymentMethod")
            receiver.b("locale")
            Unit
        }

        25 -> {
            p1 as Error
            Unit
        }
        27 -> (p1 as ChallengeCardUi).challengeId
        28 -> (p1 as KeyedEntry).key
        26 -> (p1 as KeyedItem).key
        23 -> {
            val receiver = p1 as String
            // The match is exact and case-sensitive, so "foo", or a name differing only in case,
            // falls back to UNKNOWN.
            PaymentMethodCapability.v.find { receiver == it.name }
                ?: PaymentMethodCapability.UNKNOWN
        }

        else -> {
            // Like code 25, this branch only checks the argument's type by casting and returns
            // Unit.
            p1 as CompletionEvent
            Unit
        }
    }


}
