/*
 * Reacts to card-form updates for a CardFormFragment, with mode choosing what p1 carries and how
 * it is cast, so mode and value source must match or the cast fails. Branches adjust the billing
 * address section's visibility, whether the view at q().d is enabled, which card inputs exist and
 * the card number listeners, the country code text, focus movement between inputs, and the
 * selected card network in the view model's state flow. The branches that change which inputs
 * exist or are shown finish by calling fragment.x(), p() and E() in that order.
 */
package unnamed

import android.view.View

import io.primer.android.SessionState
import io.primer.android.analytics.data.models.AnalyticsAction
import io.primer.android.analytics.data.models.ObjectId
import io.primer.android.analytics.data.models.ObjectType
import io.primer.android.analytics.domain.models.UIAnalyticsParams
import io.primer.android.clientSessionActions.domain.models.PrimerCountry
import io.primer.android.components.domain.core.models.card.PrimerCardData
import io.primer.android.components.domain.inputs.models.PrimerInputElementType
import io.primer.android.components.manager.raw.PrimerHeadlessUniversalCheckoutRawDataManager
import io.primer.android.configuration.data.model.CardNetwork
import io.primer.android.configuration.data.model.CountryCodeKt
import io.primer.android.configuration.domain.model.CheckoutModule
import io.primer.android.ui.FieldFocuser
import io.primer.android.ui.TextInputMask
import io.primer.android.ui.components.TextInputWidget
import io.primer.android.ui.fragments.CardFormFragment
import io.primer.android.ui.fragments.`CardFormFragment$renderCardNumberInput$$inlined$addTextChangedListener$default$1`
import io.primer.android.utils.KeyboardUtilsKt
import io.primer.android.viewmodel.CardNetworksState
import io.primer.android.viewmodel.TokenizationStatus

import kotlin.jvm.functions.Function1

/**
 * mode is compared only as an int: values 0 to 5 pick their own branch, and any other value is
 * treated as a card network selection.
 */
class CardFormCallback(val fragment: CardFormFragment, val mode: Byte) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode.toInt()) {
            0 -> {
                // For example, with a map of {a: true, b: false} the section is shown, the entry
                // of i whose element's d is a is shown, and the one whose d is b is hidden; keys
                // missing from the map also hide their field.
                val fieldVisibility = p1 as Map<*, *>?
                fragment.q().c.apply {
                    if (fieldVisibility != null && fieldVisibility.isNotEmpty()) {
                        visibility = if (fieldVisibility.values.contains(true)) View.VISIBLE else View.GONE
                        for ((element, view) in i) {
                            view.visibility = if (fieldVisibility[element.d] == true) View.VISIBLE else View.GONE
                        }
                    } else {
                        for (field in a()) {
                            field.onFocusChangeListener = null
                        }
                        visibility = View.GONE
                    }
                }
                // This uses the same null-or-empty test as above, but b stays visible for a
                // non-empty map even when every value is false and c is gone.
                fragment.q().b.visibility =
                    if (fieldVisibility == null || fieldVisibility.isEmpty()) View.GONE else View.VISIBLE
                fragment.x()
                fragment.p()
                fragment.E()
            }
            1 -> {
                val sessionState = p1 as SessionState
                // Only AWAITING_USER, ERROR and DONE count as idle; any other state disables the
                // view at q().d, and even when idle it also needs t().e() to be true.
                val isLoading = sessionState != SessionState.AWAITING_USER &&
                    sessionState != SessionState.ERROR &&
                    sessionState != SessionState.DONE
                fragment.D()
                fragment.q().d.isEnabled = !isLoading && fragment.t().e()
            }
            2 -> {
                // A non-null string marks tokenization as failed; null sends a pay button click
                // event, then calls e() on the view model's e and sets y.
                val error = p1 as String?
                if (error != null) {
                    fragment.t().x.updateState(null, TokenizationStatus.ERROR)
                } else {
                    fragment.k().e(
                        UIAnalyticsParams(
                            AnalyticsAction.CLICK,
                            ObjectType.BUTTON,
                            fragment.v().b(),
                            ObjectId.PAY,
                        ),
                    )

                    val model = fragment.t()
                    (model.e as PrimerHeadlessUniversalCheckoutRawDataManager).e()
                    model.y = true
                }
            }
            3 -> {
                val information = p1 as CheckoutModule.CardInformation?
                val order = information?.a
                // If the map has no "all" key or maps it to anything but true, each entry set to
                // false whose key matches an input type's d hides that input and drops it from
                // fragment.r(). A true "all" skips this pruning entirely.
                if (order != null && order["all"] != true) {
                    order.entries.forEach { keyValue ->
                        val field: String = keyValue.key
                        val visible: Boolean = keyValue.value
                        // Keys with no matching input type, such as "all" itself, are ignored.
                        val type = PrimerInputElementType.I.firstOrNull { it.d == field }
                        // hidden fields are removed from the form's inputs
                        if (type != null && !visible) {
                            fragment.r()[type]?.visibility = View.GONE
                            // Removing the entry means later lookups in r(), such as the card
                            // number setup below and the focus moves in mode 5, no longer find
                            // this input.
                            fragment.r().remove(type)
                        }
                    }
                }

                fragment.x()
                // If the card number input was removed or has no EditText, neither listener is
                // added. apply returns the EditText, so the mask and the fragment's listener go on
                // the same field, mask first.
                fragment.r()[PrimerInputElementType.CARD_NUMBER]?.editText?.apply {
                    val mask = TextInputMask.CardNumber()
                    addTextChangedListener(mask)
                }?.addTextChangedListener(
                    `CardFormFragment$renderCardNumberInput$$inlined$addTextChangedListener$default$1`(fragment),
                )
                fragment.p()
                fragment.E()
            }
            4 -> {
                val country = p1 as PrimerCountry?
                if (country != null) {
                    val countryCode = country.e

                    fragment.q().c.apply {
                        // The text is the result of CountryCodeKt.a for the code, a space, then
                        // the country's d; w, if set, then receives COUNTRY_CODE with the code's
                        // name.
                        val countryCodeText =
                            "${
                                CountryCodeKt.a(
                                    countryCode
                                )
                            } ${country.d}"
                        this.e.b.editText?.setText(countryCodeText)
                        w?.invoke(PrimerInputElementType.COUNTRY_CODE, countryCode.name)
                    }
                }
            }
            5 -> {
                val set = p1 as Set<*>

                // If no input has focus this is null, and the loop below moves no focus.
                val focusField = fragment.r().entries.find { it.value.hasFocus() }

                // Nothing happens while fragment.A is true or set is empty. At most one focus move
                // happens: the loop stops at the first element equal to the focused input's type,
                // and every path from there breaks.
                if (set.isNotEmpty() && !fragment.A) {
                    for (field in set) {
                        if (focusField?.key != field) continue
                        // move the focus on to the next input
                        when (focusField?.key) {
                            PrimerInputElementType.CARD_NUMBER ->
                                FieldFocuser.a(fragment.r()[PrimerInputElementType.EXPIRY_DATE])
                            PrimerInputElementType.EXPIRY_DATE ->
                                FieldFocuser.a(fragment.r()[PrimerInputElementType.CVV])
                            PrimerInputElementType.CVV -> {
                                // After CVV, focus goes to the cardholder name when the current
                                // card information says it is visible. Otherwise it goes to the
                                // first visible, blank, unfocused billing field. If that field is
                                // the country code, KeyboardUtilsKt.a is called on the billing
                                // view instead.
                                if (CardInformationValidation.isCardholderNameVisible(
                                        fragment.k().g0.d() as CheckoutModule.CardInformation?
                                    )
                                ) {
                                    FieldFocuser.a(fragment.r()[PrimerInputElementType.CARDHOLDER_NAME])
                                    break
                                }
                                val billingAddressView = fragment.q().c
                                // if billing address view is not visible, ignore
                                if (billingAddressView.visibility != View.VISIBLE) break
                                // The search follows the iteration order of i, so the earliest
                                // qualifying field wins; if none qualifies, focus stays where it
                                // is.
                                val firstEmptyBillingAddressField = billingAddressView.i
                                    .find { (_, view) ->
                                        val input = view as TextInputWidget
                                        input.editText?.text.isNullOrBlank() &&
                                            view.visibility == View.VISIBLE &&
                                            input.editText?.isFocused == false
                                    }
                                firstEmptyBillingAddressField?.let { (inputElementType, view) ->
                                    if (inputElementType != PrimerInputElementType.COUNTRY_CODE) {
                                        FieldFocuser.a(view)
                                    } else {
                                        KeyboardUtilsKt.a(billingAddressView)
                                    }
                                }
                                break
                            }
                            else -> break
                        }
                        break
                    }
                }
            }
            else -> {
                // Every mode other than 0 to 5 ends up here. When C is non-null, f receives card
                // data built from it and the chosen network.
                val cardNetwork = p1 as CardNetwork.Type
                val model = fragment.t()

                model.C?.let { model.f(PrimerCardData.a(it, cardNetwork)) }

                val stateFlow = model.A

                // compareAndSet checks against the value just read. If another writer changed the
                // flow in between, the loop reads again and rebuilds, keeping a, b and d from the
                // latest state and replacing only the network.
                do {
                    val currentState = stateFlow.value
                    val state = currentState as CardNetworksState
                    val newState = CardNetworksState(state.a, state.b, cardNetwork, state.d)
                    // retry if we failed to set a new state
                } while (!stateFlow.compareAndSet(currentState, newState))
            }
        }

        // Every mode returns Unit; results are passed on only through side effects on the fragment
        // and its view model.
        return Unit
    }
}
