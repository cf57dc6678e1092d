/*
 * Fixed set of payment methods, each carrying its string code in value; every object is
 * @Parcelize, so it can be passed through an Intent or Bundle.
 */
package com.pelnotro.loyalty.data.model.enumeration

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PaymentMethod(val value: String) : Parcelable {
    @Parcelize
    object AliPay : PaymentMethod("ALIPAYHK")

    @Parcelize
    object Octopus : PaymentMethod("OCTOPUS")

    @Parcelize
    object CreditCard : PaymentMethod("cc")

    @Parcelize
    object GooglePay : PaymentMethod("googlepay")

    @Parcelize
    object PayMe : PaymentMethod("PAYME")

    @Parcelize
    object ZeroDollar : PaymentMethod("")
}
