/*
 * Shows a greeting card dialog built from navigation arguments. It has a Glide-loaded image, an
 * optional title and message, an action button that only dismisses, and a play icon that opens a
 * video when one is given. Text and visibility are set at once. Corner rounding and play icon
 * sizing wait for layout, since both depend on measured widths.
 */
package com.pelnotro.loyalty.ui.dialog

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.navArgs
import app.base.BaseDialogFragment
import app.callbacks.FestiveGreetingCardDialogArgs
import app.ui.helpers.runWhenLaidOut
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import com.bumptech.glide.Glide
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogReceiveFestiveGreetingCardBinding
import com.google.android.material.shape.CornerFamily

class ReceiveFestiveGreetingCardDialogFragment : BaseDialogFragment(R.layout.dialog_receive_festive_greeting_card) {

    val binding by viewBindingOf(DialogReceiveFestiveGreetingCardBinding::bind)
    val args by navArgs<FestiveGreetingCardDialogArgs>()

    override fun onSetupViews() {
        with(binding) {
            // --- 1. INITIALIZATION & DATA BINDING ---
            Glide.with(this@ReceiveFestiveGreetingCardDialogFragment)
                .load(args.imageUrl)
                .into(ivGiftCard)

            tvTitle.text = args.title
            tvMessage.text = args.message

            btnAction.text = args.buttonText
            btnAction.setOnClickListener {
                dismiss()
            }

            // Manage visibility for optional fields from args
            if (args.title.isNullOrEmpty()) tvTitle.setGone()
            // A missing message also centres the scroll content inside its FrameLayout parent
            // instead of leaving its earlier layout gravity.
            if (args.message.isNullOrEmpty()) {
                tvMessage.setGone()
                // Adjust layout if message is removed
                llScrollContent.updateLayoutParams<FrameLayout.LayoutParams> {
                    gravity = Gravity.CENTER
                }
            }

            // --- 2. PLAY ICON ALIGNMENT (TRICK) ---
            ivGiftCard.runWhenLaidOut {
                // Only the top-left corner is replaced, with a rounded corner of the d_25
                // dimension, and toBuilder keeps the other three corners of the current shape.
                ivGiftCard.shapeAppearanceModel = ivGiftCard.shapeAppearanceModel
                    .toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, resources.getDimension(R.dimen.d_25))
                    .build()
            }
            // Widths are read inside this callback because they are 0 until layout. With a card
            // width of 1000 px, the assumed 16:9 video height is 562.5, the icon becomes 150 ×
            // 150, and the translations place its centre at (500, 281.25) measured from its
            // parent's origin.
            llContainer.runWhenLaidOut {
                val realVideoW = ivGiftCard.width.toFloat()
                val realVideoH = realVideoW * 9f / 16f

                val lp = ivPlay.layoutParams
                lp.width = (realVideoW * 0.15f).toInt()
                lp.height = lp.width
                ivPlay.layoutParams = lp

                // Position Play icon at the center of the REAL video rectangle
                ivPlay.translationX = realVideoW / 2f - ivPlay.x - lp.width / 2f
                ivPlay.translationY = realVideoH / 2f - ivPlay.y - lp.height / 2f
            }

            // --- 3. VIDEO INTERACTION ---
            val videoUrl = args.videoUrl
            // A null or empty video URL hides the play icon, so no video action is offered.
            if (!videoUrl.isNullOrEmpty()) {
                ivPlay.showIfNotVisible()
                ivPlay.setOnClickListener {
                    // Open the greeting video in a player
                    startActivity(
                        Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(args.videoUrl), "video/*")
                    )
                }
            } else {
                ivPlay.setGone()
            }
        }
    }

    override fun isFullScreen(): Boolean = false
}
