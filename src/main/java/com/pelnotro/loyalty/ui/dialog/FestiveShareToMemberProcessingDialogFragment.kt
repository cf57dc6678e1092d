/*
 * Shows a small, non-fullscreen dialog that sums up a festive share to a member, and fills it
 * entirely from its navigation arguments once the activity is created. It loads the chosen festive
 * gift image and the optional e-gift card image, sets the WhatsApp button labels by whether the
 * step was skipped, and wires the close and WhatsApp buttons. hideGiftingProgressView lets a
 * caller clear the host BaseActivity's one-time loading overlay, and it does nothing when the host
 * is some other activity.
 */
package com.pelnotro.loyalty.ui.dialog

import android.os.Bundle
import androidx.navigation.fragment.navArgs
import app.base.BaseDialogFragment
import app.base.BaseActivity
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.model.enumeration.LoadingType
import app.callbacks.FestiveShareToMemberProcessingDialogFragmentArgs
import app.ralleno.TrackedPair
import app.ui.helpers.loadImage
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogFestiveShareMemberProcessingBinding

class FestiveShareToMemberProcessingDialogFragment :
    BaseDialogFragment(R.layout.dialog_festive_share_member_processing) {
    val binding by viewBindingOf(DialogFestiveShareMemberProcessingBinding::bind)
    val args: FestiveShareToMemberProcessingDialogFragmentArgs by navArgs()

    override fun isFullScreen() = false

    lateinit var sharedViewModel: TrackedPair

    /** The voucher list and festive share answer this dialog reports on; set by the opener. */
    var listener: TrackedPair? = null

    /** Takes down the activity's loading overlay shown while the gift was being shared. */
    fun hideGiftingProgressView() {
        (activity as? BaseActivity)?.updateLoading(Status.SUCCESS, LoadingType.OneTime)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A position of -1 means no festive gift was chosen. Any other value indexes
        // item.sendFestive to pick that gift's template URL.
        if (args.festiveGiftPosition != -1) {
            binding.tvFestiveGift.loadImage(args.item.sendFestive?.get(args.festiveGiftPosition)?.eGiftTemplateUrl)
        }

        // The gift card image is hidden, not left blank, when the URL is null or empty.
        if (!args.eGiftingTemplateUrl.isNullOrEmpty()) {
            binding.ivGiftCard.loadImage(args.eGiftingTemplateUrl)
        } else {
            binding.ivGiftCard.setGone()
        }

        binding.apply {
            // A skipped greeting shows one plain share label. Otherwise the prefix and suffix
            // labels together describe sharing the greeting card.
            if (args.isSkip) {
                btnWhatsAppPrefix.setGone()
                btnWhatsAppSuffix.text = requireActivity().getString(R.string.share_whatsapp)
            } else {
                btnWhatsAppPrefix.text = requireContext().getString(R.string.festive_share_whatsapp_greeting_card_prefix)
                btnWhatsAppSuffix.text = requireContext().getString(R.string.festive_share_whatsapp_greeting_card_suffix)
            }

            // Closing is all this button does, and the share summary stays as shown.
            btnAction.setOnClickAction {
                dismiss()
            }

            llWhatsapp.setOnClickAction {
                dialog?.window?.decorView?.isDrawingCacheEnabled = true
                dialog?.window?.decorView?.buildDrawingCache()
            }
        }
    }

}
