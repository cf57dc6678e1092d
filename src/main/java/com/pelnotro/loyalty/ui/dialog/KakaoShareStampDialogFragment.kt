/*
 * Shows a small dialog where the user picks how many of their pending stamps to hand on. It shows
 * the stamp icon and the pending count, and it offers a counter capped at that count. Confirm
 * passes the choice on, and cancel simply closes.
 */
package com.pelnotro.loyalty.ui.dialog

import androidx.navigation.navGraphViewModels
import app.base.BaseDialogFragment
import app.callbacks.FragmentActionSupplier
import app.ui.helpers.loadImage
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.viewmodel.RedemptionInfoViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogKakaoShareStampBinding

class KakaoShareStampDialogFragment : BaseDialogFragment(R.layout.dialog_kakao_share_stamp) {

    val binding by viewBindingOf(DialogKakaoShareStampBinding::bind)
    /**
     * Scoped to the nested_nav_event_kakao graph, so this dialog reads the same activity info and
     * pending count as the other screens in that graph.
     */
    private val viewModel: RedemptionInfoViewModel by navGraphViewModels(R.id.nested_nav_event_kakao)

    override fun isFullScreen(): Boolean = false

    override fun onSetupViews() {
        binding.ivStampIcon.loadImage(
            viewModel.activityInfoModel?.activityInfo?.stampIconImage
        )
        // The string's format placeholder is filled with the pending stamp count.
        binding.tvStampCount.text = getString(R.string.kakao_e_stamp_count).format(viewModel.pendingStampCount)

        handleOptionCounterView()
    }

    /**
     * Confirm hands the chosen count on (REQUEST_KEY_STAMP_QUANTITY); cancel only dismisses.
     */
    override fun onLoadData() {
        binding.btnConfirm.setOnClickAction {
            FragmentActionSupplier(this, 0)()
        }
        binding.btnCancel.setOnClickAction { dismiss() }
    }

    private fun handleOptionCounterView() {
        val counterView = binding.viewCounter
        counterView.countListener = {
        }
        // The counter cannot go above the pending stamps. It starts at 0, so the user raises it
        // from zero up to that limit.
        counterView.maxCount = viewModel.pendingStampCount
        counterView.binding.editText.setText(0.toString())
    }
}
