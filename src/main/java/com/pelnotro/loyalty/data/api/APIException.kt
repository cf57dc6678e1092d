/*
 * Exception holding an error code, an optional parsed error response and a message.
 */
package com.pelnotro.loyalty.data.api

import com.pelnotro.loyalty.data.api.response.BaseErrorResponse

class APIException(val errorCode: Int, val errorResponse: BaseErrorResponse? = null, val errorMessage : String?) : Exception()
