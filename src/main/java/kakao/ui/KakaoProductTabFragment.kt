/*
 * Shows the Kakao event's activity detail list in a vertical list with dividers. The data comes
 * from a view model shared across the nested Kakao event graph. Taps on each row's detail image go
 * to an ActivityItemClickListener bound to this fragment.
 */
package kakao.ui

import app.kakao.ui.ActivityDetailItemProvider
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.helpers.addDividerDecoration
import app.ui.helpers.viewBindingOf
import app.viewmodel.RedemptionInfoViewModel
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentKakaoProductTabBinding

class KakaoProductTabFragment : BaseFragment(R.layout.fragment_kakao_product_tab) {
    val binding by viewBindingOf(FragmentKakaoProductTabBinding::bind)

    // Scoped to the back stack entry of the nested Kakao event graph
    val viewModel by navGraphViewModels<RedemptionInfoViewModel>(R.id.nested_nav_event_kakao)

    /**
     * Created together with the fragment, so the same adapter is reused whenever the view is bound
     * again.
     */
    val adapter = ActivityDetailItemProvider(R.layout.holder_kakao_product_tab)

    override fun onBindActivity() {
        binding.rvProduct.apply {
            // The labelled this is needed because the RecyclerView's own adapter property would
            // shadow the fragment's inside apply.
            adapter = this@KakaoProductTabFragment.adapter
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            addDividerDecoration(R.drawable.cumulus_divider)
        }

        adapter.apply {
            addChildViewId(R.id.iv_detail)
            setClickListener(
                ActivityItemClickListener(this@KakaoProductTabFragment))
            // Null entries are dropped, and a missing model or list gives an empty list.
            submitList(
                viewModel.activityInfoModel?.activityDetailList?.filterNotNull()?.toMutableList()
                    ?: arrayListOf()
            )
        }
    }
}
