/*
 * Wraps the branch ID list in a CommonBranchRequest and returns ElvaToApiManager.getCommonBranch's
 * suspended result.
 */
package app.checkout

import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.request.CommonBranchRequest

suspend fun getCommonBranch(branchIdList: List<Int>) = ElvaToApiManager.getCommonBranch(
    CommonBranchRequest(branchIdList)
)
