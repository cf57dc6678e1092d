/*
 * Wraps the four pick-up query values in a GetBranchWithCapacityRequest and returns the suspended
 * result of ElvaToApiManager.getBranchWithCapacity.
 */
package app.checkout

import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.request.GetBranchWithCapacityRequest

suspend fun getBranchWithCapacity(pickUpDate: String, areaName: String, branchIdList: List<Int>, pickUpTime: String) = ElvaToApiManager.getBranchWithCapacity(
    GetBranchWithCapacityRequest(
        pickUpDate,
        areaName,
        branchIdList,
        pickUpTime
    )
)
