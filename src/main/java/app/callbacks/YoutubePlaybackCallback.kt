/*
 * Toggles playback when handed the player: it pauses if the fragment records it as playing, and
 * otherwise starts it. This callback reads isPlaying but does not change it; the state change
 * listener sets it.
 */
package app.callbacks

import com.pelnotro.loyalty.ui.dialog.YoutubeDialogFragment
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class YoutubePlaybackCallback(
    private val fragment: YoutubeDialogFragment
) : YouTubePlayerCallback {

    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        if (fragment.isPlaying) {
            youTubePlayer.pause()
        } else {
            youTubePlayer.play()
        }
    }
}
