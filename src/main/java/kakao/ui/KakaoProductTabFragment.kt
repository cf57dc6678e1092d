package kakao.ui

import app.kakao.ui.ActivityDetailItemProvider
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.helpers.addDivider
import app.ui.helpers.viewBindingOf
import app.viewmodel.RedemptionInfoViewModel
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentKakaoProductTabBinding

class KakaoProductTabFragment : BaseFragment(R.layout.fragment_kakao_product_tab) {
    private val binding by viewBindingOf(FragmentKakaoProductTabBinding::bind)

    // Scoped to the back stack entry of the nested Kakao event graph
    private val viewModel by navGraphViewModels<RedemptionInfoViewModel>(R.id.nested_nav_event_kakao)

    private val adapter = ActivityDetailItemProvider(R.layout.holder_kakao_product_tab)

    override fun onBindActivity() {
        binding.rvProduct.apply {
            // The qualified reference is needed because a bare adapter inside apply would name the
            // RecyclerView's own property.
            adapter = this@KakaoProductTabFragment.adapter
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            addDivider(R.drawable.cumulus_divider)
        }

        adapter.apply {
            // Only taps on iv_detail are routed to the click listener.
            addClickViewId(R.id.iv_detail)
            clickListener =
                ActivityItemClickListener(this@KakaoProductTabFragment)
            // A null model or detail list gives an empty list, and null entries are dropped before
            // binding.
            setItems(
                viewModel.activityInfoModel?.activityDetailList?.filterNotNull()?.toMutableList()
                    ?: arrayListOf()
            )
        }
    }
}
