/*
 * Supplies pick-up branch data from two sources: API wrappers tagged for the common-branch and
 * branch-with-capacity calls, and per-region branch lists read from string-array resources.
 * getBranchNames reads only the common-branch wrapper's latest observable value, so it has names
 * only after that wrapper has delivered a response. The companion functions need no instance, and
 * getRegionBranchMap calls getBranchesForRegion once for each of the three regions.
 */
package app.checkout

import android.content.Context
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.response.BranchWithCapacityResponse
import com.pelnotro.loyalty.data.api.response.StoreListResponse
import app.ui.helpers.pickByLanguage
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the two branch API wrappers, both running in the given scope.
 */
class PickUpBranchRepository(
    owner: CoroutineScope
) {
    val commonBranchWrapper = RestfulAPIWrapper<List<StoreListResponse.ListData>>(
        APITag.ElvaToCommonBranch, owner, false
    )
    val branchWithCapacityWrapper = RestfulAPIWrapper<BranchWithCapacityResponse>(
        APITag.ElvaToBranchWithCapacity, owner, false
    )

    fun getBranchNames(): List<String> {
        // Gives an empty list while the wrapper holds no value or no response; entries for which
        // pickByLanguage yields null are dropped by mapNotNull.
        return commonBranchWrapper.observable.value?.response?.mapNotNull {
            it.location_eng.pickByLanguage(it.location_chi)
        } ?: emptyList()
    }

    companion object {
        fun getBranchesForRegion(context: Context, region: String): List<String> {
            // The region is compared with the localized region strings, so callers must pass the
            // name in the current locale; any other string selects no array and returns an empty
            // list, and the resource's "all" entry is removed from the result.
            return when (region) {
                context.getString(R.string.branch_hong_kong_island) -> intArrayOf(R.array.branch_hk)
                context.getString(R.string.branch_kowloon) -> intArrayOf(R.array.branch_kln)
                context.getString(R.string.branch_new_territories) -> intArrayOf(R.array.branch_nt)
                else -> intArrayOf()
            }.flatMap { context.resources.getStringArray(it).toList() }
                .filterNot { it == context.getString(R.string.branch_all) }
        }

        fun getRegionBranchMap(context: Context): Map<String, List<String>> = mapOf(
            context.getString(R.string.branch_hong_kong_island) to getBranchesForRegion(
                context, context.getString(R.string.branch_hong_kong_island)
            ),
            context.getString(R.string.branch_kowloon) to getBranchesForRegion(
                context, context.getString(R.string.branch_kowloon)
            ),
            context.getString(R.string.branch_new_territories) to getBranchesForRegion(
                context, context.getString(R.string.branch_new_territories)
            )
        )
    }
}
