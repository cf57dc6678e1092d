package com.pelnotro.loyalty.data.api.response

/**
 * Every field here and in the nested types is nullable, so each value needs a null check before
 * use.
 */
class CitiPointConversionRetrieveBalanceResponse(
    val Data: APIData?
) : BaseResponse() {

    data class APIData(
        val AvailablePointBalance: Long?,
        val ExtraRewardsConfigs: List<ExtraRewardsConfig>?,
        val MaxExtraRewardsValue: Int?,
        val MaximumPointsToRedeem: Int?,
        val MinimumPointsToRedeem: Int?,
        val IsShowExtraRewards: Boolean?,
        val ProgramConversionRate: Double?
    ) {

        /**
         * Pairs ExtraRewardsAmount with its RedemptionCashAmountBiggerThan threshold; either side
         * may be null.
         */
        data class ExtraRewardsConfig(
            val ExtraRewardsAmount: Int?,
            val RedemptionCashAmountBiggerThan: Int?
        )
    }
}
