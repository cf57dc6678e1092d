/*
 * Wraps a language code string. As a data class, two instances with equal codes compare equal.
 */
package com.pelnotro.loyalty.data.model.enumeration

data class Language(val code: String) {

    companion object {
        val EN = Language("en")
        val HK = Language("hk")
    }
}
