/*
 * Presents a full-screen pager of instruction pages passed as navigation arguments, with a page
 * indicator sized to the same list. InstructionPageChangeListener watches scrolling and toggles
 * the finish button through the fragment's binding, so the button is visible only while the pager
 * rests on the last page. Tapping finish is then the only way to dismiss.
 * MemberSession.instructionShown is set as soon as the dialog is created, so it is recorded even
 * if the user never reaches the last page.
 */
package com.pelnotro.loyalty.ui.dialog

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import app.adapter.InstructionPagerAdapter
import app.base.BaseDialogFragment
import app.callbacks.InstructionDialogFragmentArgs
import app.download.MemberSession
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.InstructionResponse
import com.pelnotro.loyalty.databinding.DialogInstructionBinding

class InstructionDialogFragment : BaseDialogFragment(R.layout.dialog_instruction) {
    val binding: DialogInstructionBinding by viewBindingOf(DialogInstructionBinding::bind)
    private val args: InstructionDialogFragmentArgs by navArgs()

    override fun isFullScreen(): Boolean = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val datas = args.list
        val adapter = InstructionPagerAdapter(datas)
        binding.apply {
            vpInstructions.adapter = adapter
            // The listener keeps a reference to this fragment only to reach its binding when it
            // toggles the finish button.
            vpInstructions.addOnPageChangeListener(InstructionPageChangeListener(datas,this@InstructionDialogFragment))
            // One indicator dot per instruction, matching the pages the adapter builds from the
            // same array.
            pageIndicatorView.count = datas.size
        }

        // Back and outside touches cannot close the dialog, so the finish button is the only way
        // out. The dialog is shown by HomeFragment, not through navigation, so it dismisses itself.
        isCancelable = false
        binding.btnFinish.setOnClickAction {
            dismiss()
        }

        MemberSession.instructionShown = true
    }

    // Shows the finish button only on the last instruction page
    class InstructionPageChangeListener(
        private val datas: Array<InstructionResponse.InstructionData>,
        private val fragment: InstructionDialogFragment,
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        /**
         * Position is the page at the left edge of the current scroll. With 3 pages, position 2
         * shows the button and positions 0 and 1 hide it. While the user drags from page 1 toward
         * page 2, position stays 1, so the button appears only once the last page is reached. An
         * empty list never matches size - 1 = -1.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            when (position) {
                datas.size - 1 -> {
                    with(fragment) {
                        binding.btnFinish.showIfNotVisible()
                    }
                }
                else -> {
                    with(fragment) {
                        binding.btnFinish.setGone()
                    }
                }
            }
        }


        override fun onPageSelected(position: Int) {
        }

    }
}
