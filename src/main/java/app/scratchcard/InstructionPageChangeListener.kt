/*
 * Keeps the instruction dialog's page indicator and its Continue and Start buttons in step with
 * the banner's current page.
 */
package app.scratchcard

import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import com.youth.banner.listener.OnPageChangeListener

class InstructionPageChangeListener(private val fragment: ScratchCardInstructionDialog) :
    OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        fragment.binding.viewIndicator.setSelectedIndex(position)

        // On the last real page, Start replaces Continue and auto-looping stops so the carousel
        // rests there. Moving back restores Continue but leaves looping off.
        if (position == fragment.binding.banner.realCount - 1) {
            fragment.binding.btnContinue.setGone()
            fragment.binding.btnStart.showIfNotVisible()
            fragment.binding.banner.isAutoLoop(false)
        } else {
            fragment.binding.btnContinue.showIfNotVisible()
            fragment.binding.btnStart.setGone()
        }
    }
}
