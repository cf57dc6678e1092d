package com.pelnotro.loyalty.data.api.model

/**
 * Data of LotteryDetailResponse. Nothing in the app reads its fields (the lottery screens use
 * LotteryActivityDetailResponse), so none are declared.
 */
class LotteryDetailModel
