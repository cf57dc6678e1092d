/*
 * Numeric language codes, where TC maps to 2 and EN maps to 3.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class LanguageCode(val code: Int) {
    object TC : LanguageCode(code = 2)
    object EN : LanguageCode(code = 3)
}
