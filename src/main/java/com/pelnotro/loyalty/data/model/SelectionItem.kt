/*
 * A labelled option that wraps optional data of type T, with an isAll flag that defaults to false.
 */
package com.pelnotro.loyalty.data.model

data class SelectionItem<T>(
    val isAll: Boolean = false,
    val label: String,
    val data: T? = null
)
