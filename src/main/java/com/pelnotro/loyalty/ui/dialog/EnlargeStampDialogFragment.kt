/*
 * Shows an enlarged stamp in a fullscreen blurred dialog: StampCache.loadStampInto draws it into
 * the image view from the stamp count and both URLs in the navigation arguments, and the close
 * button dismisses.
 */
package com.pelnotro.loyalty.ui.dialog

import android.os.Bundle
import androidx.navigation.fragment.navArgs
import app.base.FullscreenBlurDialogFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogImageFullBinding
import app.download.StampCache
import app.callbacks.EnlargeStampDialogFragmentArgs
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf

class EnlargeStampDialogFragment : FullscreenBlurDialogFragment(R.layout.dialog_image_full) {

    private val binding by viewBindingOf(DialogImageFullBinding::bind)
    private val args: EnlargeStampDialogFragmentArgs by navArgs()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no context, as when the fragment is detached, nothing is loaded and the view stays
        // empty.
        context?.let { context ->
            StampCache.loadStampInto(context, binding.receiptImage, args.stampQty, args.url, args.punchImageUrl)
        }

        binding.closeButton.setOnClickAction { dismiss() }
    }
}
