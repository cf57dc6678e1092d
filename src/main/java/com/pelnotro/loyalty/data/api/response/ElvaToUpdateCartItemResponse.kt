/*
 * Declares an empty class with no fields, so it carries no response data.
 */
package com.pelnotro.loyalty.data.api.response

class ElvaToUpdateCartItemResponse
