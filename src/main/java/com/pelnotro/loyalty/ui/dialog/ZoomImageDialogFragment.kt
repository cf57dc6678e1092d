/*
 * Shows one image from a URL in a full-screen blurred dialog with a close button. The nested
 * ViewBinder binds the root, the close icon and a TouchImageView. createBackgroundDrawable moves
 * the close icon below the status bar and loads args.imageUrl, and getGravity attaches the close
 * click handler.
 */
package com.pelnotro.loyalty.ui.dialog

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.base.FullscreenBlurDialogFragment
import com.pelnotro.loyalty.databinding.DialogZoomImageBinding
import app.callbacks.CalendarNavClickHandler
import app.callbacks.ZoomImageDialogFragmentArgs
import androidx.navigation.NavArgsLazy as LazyArgs
import app.ui.helpers.getStatusBarHeight
import app.ui.helpers.loadImage
import app.ui.helpers.viewBindingOf
import androidx.viewbinding.ViewBindings
import com.pelnotro.loyalty.R
import com.ortiz.touchview.TouchImageView

class ZoomImageDialogFragment : FullscreenBlurDialogFragment(R.layout.dialog_zoom_image) {
    val binding by viewBindingOf(ViewBinder.FACTORY)
    val args by LazyArgs(ZoomImageDialogFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun createBackgroundDrawable() {
        binding.ivClose.run {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Adds the status bar height to the current margin, so each repeated call moves
                // the icon further down.
                topMargin += requireContext().getStatusBarHeight()
            }
        }

        // This is the first read of args here, so missing arguments throw IllegalStateException at
        // this point.
        binding.ivImage.loadImage(args.imageUrl)
    }

    override fun getGravity() {
        // The click goes to a CalendarNavClickHandler built with 0 and this fragment.
        binding.ivClose.setOnClickListener(
            CalendarNavClickHandler(0, this)
        )
    }

    class ViewBinder : (View) -> DialogZoomImageBinding {
        override fun invoke(view: View): DialogZoomImageBinding {
            // Arguments are the root, the close icon, then the image; the image must be a
            // TouchImageView, a zoomable ImageView, or the cast fails.
            return DialogZoomImageBinding(view as ConstraintLayout,
                ViewBindings.findChildViewById<View>(view, com.pelnotro.loyalty.R.id.iv_close) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                        com.pelnotro.loyalty.R.id.iv_close)}"),
                ViewBindings.findChildViewById<View>(view, com.pelnotro.loyalty.R.id.iv_image) as TouchImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                        com.pelnotro.loyalty.R.id.iv_image)}"))
        }

        companion object {
            @JvmField val FACTORY = ViewBinder()
        }
    }
}
