/*
 * Forwards player events to the video dialog fragment. Once the player is ready, it loads the
 * video named in the arguments from the start. It stores the current second and the duration on
 * the fragment, and keeps isPlaying and the play or pause icon in step with the player state.
 */
package app.callbacks

import app.ui.helpers.log as logMessage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.YoutubeDialogFragment
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class YoutubeDialogPlayerListener(
    private val fragment: YoutubeDialogFragment
) : AbstractYouTubePlayerListener() {

    override fun onReady(youTubePlayer: YouTubePlayer) {
        youTubePlayer.loadVideo(fragment.argsLazy.value.videoId ?: "", 0F)
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, f: Float) {
        // The current time in seconds is stored in dragStartX, while the duration goes to
        // dragStartY.
        fragment.dragStartX = f
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        logMessage("onStateChange , state : $state", this)
        // Only PLAYING counts as playing; buffering, paused, ended and every other state show the
        // play icon.
        when (state) {
            PlayerConstants.PlayerState.PLAYING -> {
                fragment.isPlaying = true
                fragment.binding.ivPlayPause.setImageResource(R.drawable.youtube_pause)
            }
            else -> {
                fragment.isPlaying = false
                fragment.binding.ivPlayPause.setImageResource(R.drawable.youtube_play)
            }
        }
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        logMessage("onVideoDuration , duration : $duration", this)
        fragment.dragStartY = duration
    }
}
