/*
 * Turns a list of payment method codes into icon checkbox models, keeping the input order and
 * dropping codes it does not know.
 */
package app.download

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.DimmableCheckBoxModel
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod

class PaymentMethodList(paymentMethods: List<String>?) {
    val paymentMethodCodes = paymentMethods

    /**
     * Google Pay is included only when isPurchaseCardsEnabled is true. A null code list gives an
     * empty list, and duplicate codes give duplicate models. For example, codes for CreditCard and
     * GooglePay plus an unknown string, with the flag false, give one credit card model.
     */
    fun buildPaymentModels(isPurchaseCardsEnabled: Boolean) = paymentMethodCodes?.mapNotNull { code ->
        when (code) {
            PaymentMethod.CreditCard.value -> { createPaymentModel(R.drawable.payment_credit_card, PaymentMethod.CreditCard) }
            PaymentMethod.GooglePay.value -> when (isPurchaseCardsEnabled) {
                true ->  { createPaymentModel(R.drawable.payment_google_pay, PaymentMethod.GooglePay) }
                else -> null
            }
            PaymentMethod.Octopus.value -> { createPaymentModel(R.drawable.payment_octopus, PaymentMethod.Octopus) }
            PaymentMethod.AliPay.value -> { createPaymentModel(R.drawable.alipayhk_logo, PaymentMethod.AliPay) }
            PaymentMethod.PayMe.value -> { createPaymentModel(R.drawable.payment_payme, PaymentMethod.PayMe) }
            else -> null
        }
    }?.toMutableList() ?: ArrayList()

    companion object {
        fun createPaymentModel(drawableId: Int, methodType: PaymentMethod) = DimmableCheckBoxModel(
            icon = drawableId,
            data = methodType
        )
    }
}
