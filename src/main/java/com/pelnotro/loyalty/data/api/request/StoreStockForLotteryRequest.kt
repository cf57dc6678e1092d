/*
 * Single-field request holding a nullable integer activity id.
 */
package com.pelnotro.loyalty.data.api.request

class StoreStockForLotteryRequest(val activityId: Int?)
