/*
 * Names four loading modes as singleton objects that carry no data.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class LoadingType {
    object CountBased : LoadingType()
    object Silent : LoadingType()
    object Infinity : LoadingType()
    object OneTime : LoadingType()
}
