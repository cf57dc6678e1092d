/*
 * Declares an empty response type with no fields or behaviour.
 */
package com.pelnotro.loyalty.data.api.response

class LogErrorResponse()
