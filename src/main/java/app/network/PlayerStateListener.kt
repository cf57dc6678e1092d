/*
 * Listener that mirrors YouTube player events into mutable fields that callers can poll: playing
 * flag, last recorded error, video id and current playback second.
 */
package app.network

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

internal class PlayerStateListener : AbstractYouTubePlayerListener() {

    var ready: Boolean = false
    var isPlaying: Boolean = false
    var error: PlayerError? = null
    var videoId: String? = null
    var currentSecond: Float = 0f

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        currentSecond = second
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        // Only PLAYING, PAUSED and ENDED change the flag; other states such as buffering keep the
        // previous value.
        isPlaying = when (state) {
            PlayerState.PLAYING -> true
            PlayerState.PAUSED, PlayerState.ENDED -> false
            else -> isPlaying
        }
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        this.videoId = videoId
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        // Only HTML_5_PLAYER errors are stored; other errors are ignored, and nothing here resets
        // the field once set.
        if (error == PlayerError.HTML_5_PLAYER) {
            this.error = error
        }
    }
}
