/*
 * Gives each card network object a fixed upper-case string value.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class CreditCard(val value: String) {
    object MasterCard : CreditCard("MASTERCARD")
    object Visa : CreditCard("VISA")
}
