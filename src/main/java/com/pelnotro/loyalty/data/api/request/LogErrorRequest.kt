/*
 * Error log entry naming a module with its non-null log text.
 */
package com.pelnotro.loyalty.data.api.request

data class LogErrorRequest(
        val module: String,
        val logText: String
)
