/*
 * Declares an empty response type with no properties or body.
 */
package com.pelnotro.loyalty.data.api.response.egifting

class EGiftingDigitalEShopRemoveExpiredProductsResponse
