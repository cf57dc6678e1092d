/*
 * Shows a drawable resource, passed as a navigation argument, enlarged in a fullscreen blurred
 * dialog whose close button dismisses it.
 */
package com.pelnotro.loyalty.ui.dialog

import android.os.Bundle
import androidx.navigation.fragment.navArgs
import app.base.FullscreenBlurDialogFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogImageFullBinding
import app.callbacks.EnlargeImageResourcesDialogFragmentArgs
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf

class EnlargeImageResourcesDialogFragment : FullscreenBlurDialogFragment(R.layout.dialog_image_full) {

    private val binding by viewBindingOf(DialogImageFullBinding::bind)
    private val args: EnlargeImageResourcesDialogFragmentArgs by navArgs()


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.receiptImage.apply {
            // args.image is used as a drawable resource id; the zoom is set to 1 after the image,
            // so the view starts at its base scale.
            setImageResource((args.image))
            setZoom(1f)
        }

        // Only the close button dismisses; tapping the image does nothing here.
        binding.closeButton.setOnClickAction {
            dismiss()
        }
    }

}
