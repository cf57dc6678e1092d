/*
 * Suspends on APIManager.getPointRewardDetail for one reward id.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

suspend fun fetchPointRewardDetail(rewardId: Int) =
    APIManager.getPointRewardDetail(rewardId)
