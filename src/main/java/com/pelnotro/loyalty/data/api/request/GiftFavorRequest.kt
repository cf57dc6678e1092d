/*
 * Gift favor request keyed by article type, master id and optional event id.
 */
package com.pelnotro.loyalty.data.api.request

class GiftFavorRequest(val articleType: Int,
                       val masterID: Int,
                       val eventID: Int?,
                       val added: Boolean)
