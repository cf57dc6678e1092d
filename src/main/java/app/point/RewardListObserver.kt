/*
 * Pushes each new paged gift list from the observed LiveData into the fragment's rewardAdapter
 * through setList.
 */
package app.point

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.ui.fragment.point.PointMyRewardFragment

/**
 * 點數兌換獎勵列表資料更新監聽器
 *
 */
class RewardListObserver(
    private val fragment: PointMyRewardFragment
) : Observer<PagedList<GiftModel>> {
    override fun onChanged(newList: PagedList<GiftModel>) {
        fragment.rewardAdapter.setList(newList)
    }
}
