package app.download

import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig

object LuckyDrawConfigs {

    /**
     * Finds the value of a specific configuration item from the activity detail response.
     */
    fun findConfigValue(activityDetail: LotteryActivityDetailResponse?, configName: LuckyDrawConfig): String? {
        // Matches the enum constant's name exactly and returns the first match. Null if the
        // detail, the list or a matching entry is missing.
        return activityDetail?.configList?.find { it?.configName == configName.name }?.configValue
    }
}
