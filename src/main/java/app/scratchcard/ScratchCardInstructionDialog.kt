/*
 * Shows the scratch-card how-to-play carousel as a dialog that only its own controls can close.
 * onSetupViews themes the title and buttons from the shared event view model and fills the banner
 * with the event's instruction images. InstructionPageChangeListener then swaps Continue for Start
 * on the last page. onLoadData wires the close icon and the Continue and Start buttons to their
 * click listeners.
 */
package app.scratchcard

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.base.BaseDialogFragment
import app.lottery.LuckyDrawEventBaseViewModel
import app.scratchcard2.ScratchCardEventViewModel
import app.ui.helpers.setHexTextColor
import app.ui.helpers.styleButton
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig
import com.pelnotro.loyalty.databinding.DialogScratchCardInstructionBinding

class ScratchCardInstructionDialog :
    BaseDialogFragment(R.layout.dialog_scratch_card_instruction) {

    val binding by viewBindingOf(DialogScratchCardInstructionBinding::bind)
    /**
     * Scoped to the scratch-card graph, like LuckyDrawFragment.drawViewModel, so this dialog reads
     * the same event state as the screen that opened it.
     */
    private val viewModel: ScratchCardEventViewModel by lazy {
        // getBackStackEntry throws if the scratch-card nested graph is not on the back stack, so
        // the dialog must be shown from inside that graph.
        ViewModelProvider(findNavController().getBackStackEntry(R.id.nested_nav_event_scratch_card))[ScratchCardEventViewModel::class.java]
    }

    override fun onSetupViews() {
        // Back presses and outside taps do not dismiss it.
        isCancelable = false

        viewModel.getConfigValue(LuckyDrawConfig.ThemeTextColorCode)?.let {
            binding.tvHowToPlay.setHexTextColor(it)
        }

        val imageList = viewModel.activityDetail?.howToPlayImageList.orEmpty()
        binding.viewIndicator.setItemCount(imageList.size)
        binding.banner.setAdapter(HowToPlayImageAdapter(imageList))
            .addBannerLifecycleObserver(viewLifecycleOwner)
            .setIndicator(binding.viewIndicator, false)
        // With images, the banner advances every 5000 ms. An empty list leaves the banner still
        // and sets the indicator to zero items.
        if (imageList.isNotEmpty()) {
            binding.banner.isAutoLoop(true)
            binding.banner.setLoopTime(5000)
        } else {
            binding.banner.isAutoLoop(false)
        }

        val buttonColor = LuckyDrawEventBaseViewModel.getButtonColor(viewModel)
        val buttonColorSub = LuckyDrawEventBaseViewModel.getButtonColorSub(viewModel)
        binding.btnContinue.styleButton(requireContext(), buttonColor, buttonColorSub)
        binding.btnStart.styleButton(requireContext(), buttonColor, buttonColorSub)

        binding.banner.addOnPageChangeListener(InstructionPageChangeListener(this))
    }

    override fun onLoadData() {
        binding.ivCancel.setOnClickListener(ExitClickListener(this))
        binding.btnContinue.setOnClickListener(NextPageClickListener(this))
        binding.btnStart.setOnClickListener(DismissClickListener(this))
    }
}
