/*
 * Shows an image from a URL navigation argument in a dimmed fullscreen dialog. Glide loads it with
 * a placeholder, caching the fetched data on disk under a signature from GarraTecStore.keyFor, and
 * a listener sets the result and the zoom from the arguments. Tapping the image runs
 * EnlargeImageOrGroupTask and dismisses, while the close button clears the request and the view
 * before dismissing.
 */
package com.pelnotro.loyalty.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.navigation.fragment.navArgs
import app.base.DimmedDialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.Target
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogImageFullBinding
import app.download.DeepLinkTask
import app.download.FragmentViewBinding as FragmentViewBindingDelegate
import app.callbacks.EnlargeImageUrlDialogFragmentArgs
import app.callbacks.EnlargeImageOrGroupTask
import garratec.GarraTecStore
import app.ui.helpers.setOnClickAction
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException

class EnlargeImageUrlDialogFragment : DimmedDialogFragment(R.layout.dialog_image_full) {

    private val binding by FragmentViewBindingDelegate(this, DialogImageFullBinding::bind) { }
    val args: EnlargeImageUrlDialogFragmentArgs by navArgs()
    /**
     * Not assigned in this class; presenter returns null here instead of the exception that
     * reading an unset lateinit throws.
     */
    lateinit var deepLinkTask: DeepLinkTask

    /** The link action MainActivity set for this image, if any. */
    val presenter: DeepLinkTask? get() = if (this::deepLinkTask.isInitialized) deepLinkTask else null

    val zoomEnabled: Boolean = true

    /**
     * Uses the dialog_transparent_bg colour as the dialog background; requireContext throws if the
     * fragment is not attached.
     */
    public override fun createBackgroundDrawable() =
        ColorDrawable(requireContext().getColor(R.color.dialog_transparent_bg))

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val imageView = binding.receiptImage
        imageView.setImageDrawable(null)

        args.url.let {
            Glide.with(this).load(it)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .signature(ObjectKey(GarraTecStore.keyFor(it)))
            .placeholder(R.drawable.placeholder)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions().fitCenter())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    // Returning false lets Glide go on with its own failure handling on the
                    // target.
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // Returning true tells Glide the result is handled, so the drawable and zoom
                    // are set here by hand; once the fragment is detached the result is dropped.
                    if(!isAdded) return true
                    imageView.setImageDrawable((resource))
                    imageView.setZoom(args.zoom)
                    return true
                }

            })
            .into(
                imageView
            )

        }

        // Tapping the image opens its link (EnlargeImageOrGroupTask kind 0), then closes the dialog.
        imageView.setOnClickAction { EnlargeImageOrGroupTask(0, this).invoke(); dismiss() }

        binding.closeButton.setOnClickAction { clearImageAndDismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is in place when the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.ThemeOverlay_PelnoTro_FullscreenBlurDialog)
        super.onCreate(savedInstanceState)
    }

    /** Stops any pending load and empties the image view; a failure to clear is ignored. */
    fun clearImage() {
        runCatching {
            Glide.with(binding.receiptImage).clear(binding.receiptImage)
            binding.receiptImage.setImageDrawable(null)
        }
    }

    /**
     * Clearing cancels the pending Glide request, so a late result is not delivered into the view
     * of a dismissed dialog.
     */
    fun clearImageAndDismiss() {
        // Any exception while clearing is swallowed, so the dialog is still dismissed.
        runCatching {
            Glide.with(binding.receiptImage).clear(binding.receiptImage)
            binding.receiptImage.setImageDrawable(null)
        }
        dismiss()
    }

}
