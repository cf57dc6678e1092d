package com.pelnotro.loyalty.data.api

// Retry API Data Model
data class RetryModel (
    val cancellable: Boolean = true,
    val action: (() -> Unit)? = null
)
