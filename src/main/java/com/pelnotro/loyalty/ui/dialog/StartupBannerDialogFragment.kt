/*
 * Shows a fullscreen blurred dialog with a carousel of banners from navigation arguments and a
 * close button. Once the activity is created, the banner list goes to the carousel with a
 * StartupBannerCallback bound to this fragment. The close button runs StartupBannerDismissAction.
 */
package com.pelnotro.loyalty.ui.dialog

import android.os.Bundle
import androidx.navigation.fragment.navArgs
import app.base.FullscreenBlurDialogFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogStartUpBannerBinding
import dialogs.StartupBannerCallback
import app.callbacks.StartupBannerDialogArgs
import dialogs.StartupBannerDismissAction
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf

class StartupBannerDialogFragment : FullscreenBlurDialogFragment(R.layout.dialog_start_up_banner) {
    private val binding by viewBindingOf(DialogStartUpBannerBinding::bind)

    private val args: StartupBannerDialogArgs by navArgs()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The binding needs the created view, so the wiring waits for this callback.
        binding.imgReceipt.setCarouselList(args.bannerList, StartupBannerCallback(this))
        binding.btnClose.setOnClickAction(StartupBannerDismissAction(this))
    }
}
