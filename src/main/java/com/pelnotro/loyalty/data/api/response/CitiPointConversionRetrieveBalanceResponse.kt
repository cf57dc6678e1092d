/*
 * Models a point-balance lookup result: nullable balance, redemption limits, conversion rate and
 * extra-reward tiers. Each is exposed again through lowercase get() aliases that only read the
 * constructor properties and hold no state of their own.
 */
package com.pelnotro.loyalty.data.api.response

class CitiPointConversionRetrieveBalanceResponse(
    val Data: APIData?
) : BaseResponse() {
    /**
     * JvmName is required because Data and data would both compile to getData(), a JVM signature
     * clash; with it, this alias compiles to data().
     */
    @get:JvmName("data") val data get() = Data

    data class APIData(
        val AvailablePointBalance: Long?,
        val ExtraRewardsConfigs: List<ExtraRewardsConfig>?,
        val MaxExtraRewardsValue: Int?,
        val MaximumPointsToRedeem: Int?,
        val MinimumPointsToRedeem: Int?,
        val IsShowExtraRewards: Boolean?,
        val ProgramConversionRate: Double?
    ) {
        @get:JvmName("availablePointBalance") val availablePointBalance get() = AvailablePointBalance
        @get:JvmName("extraRewardsConfigs") val extraRewardsConfigs get() = ExtraRewardsConfigs
        @get:JvmName("maxExtraRewardsValue") val maxExtraRewardsValue get() = MaxExtraRewardsValue
        @get:JvmName("minimumPointsToRedeem") val minimumPointsToRedeem get() = MinimumPointsToRedeem
        /**
         * No JvmName needed here: an is-prefixed property compiles to isShowExtraRewards(), which
         * does not clash with getIsShowExtraRewards().
         */
        val isShowExtraRewards get() = IsShowExtraRewards
        @get:JvmName("programConversionRate") val programConversionRate get() = ProgramConversionRate

        data class ExtraRewardsConfig(
            val ExtraRewardsAmount: Int?,
            val RedemptionCashAmountBiggerThan: Int?
        ) {
            @get:JvmName("extraRewardsAmount") val extraRewardsAmount get() = ExtraRewardsAmount
            @get:JvmName("redemptionCashAmountBiggerThan") val redemptionCashAmountBiggerThan get() = RedemptionCashAmountBiggerThan
        }
    }
}
