/*
 * Exception holding a server state code, a message, and the raw body texts.
 */
package com.pelnotro.loyalty.data.api

class ServerDefinedException(val stateCode: Int?,val errorMessage: String?,val bodyString: String?, val errorBodyString: String? = null) : Exception()
