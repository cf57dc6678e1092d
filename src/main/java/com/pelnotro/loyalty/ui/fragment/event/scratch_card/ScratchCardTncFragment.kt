/*
 * Shows the lucky draw's terms screen with the shared background, header, audio control and themed
 * title, and fills the terms text from two config values chosen by language.
 */
package com.pelnotro.loyalty.ui.fragment.event.scratch_card

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig
import com.pelnotro.loyalty.databinding.FragmentScratchCardTncBinding
import app.ui.helpers.pickByLanguage
import app.ui.helpers.viewBindingOf
import app.scratchcard.LuckyDrawFragment

class ScratchCardTncFragment : LuckyDrawFragment(R.layout.fragment_scratch_card_tnc) {

    private val binding by viewBindingOf(FragmentScratchCardTncBinding::bind)

    override fun shouldShowBottomBar() = false

    /**
     * The terms text hands TnCEn first and TnC second to pickByLanguage, so swapping the arguments
     * would change which language shows.
     */
    override fun onBindActivity() {
        applyBackground(binding.ivBg)
        loadHeaderImage(binding.ivHeader)
        bindAudioView(binding.viewAudio)
        applyThemeTextColor(binding.tvTncTitle)

        // tnc
        binding.tvTnc.text = pickByLanguage(
            drawViewModel.getConfigValue(LuckyDrawConfig.TnCEn),
            drawViewModel.getConfigValue(LuckyDrawConfig.TnC)
        )
    }
}
