/*
 * Plays a YouTube video in a full-screen blurred dialog with close, play/pause and two zoom
 * controls. Once the nested ViewBinder has bound the layout, createBackgroundDrawable moves the
 * close icon below the status bar and attaches the player view to this fragment's lifecycle along
 * with a player listener. getGravity then sets each control's click listener to an object built
 * from this fragment. Because those objects receive the fragment itself, its public fields are
 * open to them.
 */
package com.pelnotro.loyalty.ui.dialog

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.updateLayoutParams
import app.base.FullscreenBlurDialogFragment
import com.pelnotro.loyalty.databinding.DialogYoutubeBinding
import app.callbacks.YoutubeCloseClickListener
import app.callbacks.YoutubeDialogFragmentArgs
import app.callbacks.YoutubeDialogPlayerListener
import app.callbacks.YoutubePlayClickListener
import app.callbacks.YoutubeZoomInClickListener
import app.callbacks.YoutubeZoomOutClickListener
import androidx.navigation.NavArgsLazy as LazyArgs
import app.ui.helpers.getStatusBarHeight
import app.ui.helpers.viewBindingOf
import androidx.viewbinding.ViewBindings
import com.pelnotro.loyalty.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class YoutubeDialogFragment : FullscreenBlurDialogFragment(R.layout.dialog_youtube) {
    val binding by viewBindingOf(ViewBinder.FACTORY)
    val args by LazyArgs(YoutubeDialogFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Reading this forces args to be parsed at once and wraps the result in an already-initialized
     * Lazy. It throws just as args does when arguments are null.
     */
    val argsLazy: Lazy<YoutubeDialogFragmentArgs> get() = lazyOf(args)

    /**
     * Starts false and is public, so any object holding this fragment can read or change it.
     */
    var isPlaying = false

    /**
     * Drag start coordinates, 0f until something assigns them; public like isPlaying.
     */
    var dragStartX = 0f
    var dragStartY = 0f

    override fun createBackgroundDrawable() {
        binding.ivClose.run {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Adds to the current margin instead of replacing it: a 16 px margin and a 24 px
                // status bar give 40 px, and each further call adds the height again.
                topMargin += requireContext().getStatusBarHeight()
            }
        }

        binding.youtubePlayerView.let {
            // Uses the fragment's lifecycle, not the view lifecycle, so the player view follows
            // the fragment's lifecycle events.
            lifecycle.addObserver(it)
            // The listener gets this fragment, so player callbacks can reach its fields and views.
            it.addYouTubePlayerListener(
                YoutubeDialogPlayerListener(this)
            )
        }
    }

    override fun getGravity() {
        // The backward icon zooms out and the forward icon zooms in.
        binding.ivBackward.setOnClickListener(
            YoutubeZoomOutClickListener(this)
        )

        binding.ivForward.setOnClickListener(
            YoutubeZoomInClickListener(this)
        )

        binding.ivClose.setOnClickListener(
            YoutubeCloseClickListener(this)
        )

        // One listener serves both play and pause, so it must decide which to do at click time.
        binding.ivPlayPause.setOnClickListener(
            YoutubePlayClickListener(this)
        )
    }

    class ViewBinder : (View) -> DialogYoutubeBinding {
        override fun invoke(view: View): DialogYoutubeBinding {
            // The guideline is only checked for presence, it is not kept in the binding
            ViewBindings.findChildViewById<View>(view, com.pelnotro.loyalty.R.id.guideline_center) as Guideline?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                    com.pelnotro.loyalty.R.id.guideline_center)}")
            // The root must be a ConstraintLayout; the other children follow the constructor's
            // order, and each throws NullPointerException naming its resource if absent.
            return DialogYoutubeBinding(
                view as ConstraintLayout,
                ViewBindings.findChildViewById<View>(view, com.pelnotro.loyalty.R.id.iv_backward) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                        com.pelnotro.loyalty.R.id.iv_backward)}"),
                ViewBindings.findChildViewById<View>(view, com.pelnotro.loyalty.R.id.iv_close) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                        com.pelnotro.loyalty.R.id.iv_close)}"),
                ViewBindings.findChildViewById<View>(view, com.pelnotro.loyalty.R.id.iv_forward) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                        com.pelnotro.loyalty.R.id.iv_forward)}"),
                ViewBindings.findChildViewById<View>(view, com.pelnotro.loyalty.R.id.iv_play_pause) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                        com.pelnotro.loyalty.R.id.iv_play_pause)}"),
                ViewBindings.findChildViewById<View>(view, com.pelnotro.loyalty.R.id.youtube_player_view) as YouTubePlayerView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                        com.pelnotro.loyalty.R.id.youtube_player_view)}"))
        }

        companion object {
            /**
             * A single stateless instance shared by every fragment of this class.
             */
            @JvmField val FACTORY = ViewBinder()
        }

    }
}
