/*
 * Seeks the player to a fixed position in seconds, given at construction, when the player is
 * handed over.
 */
package app.callbacks

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class YoutubeSeekCallback(
    private val seekSeconds: Float
) : YouTubePlayerCallback {

    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        youTubePlayer.seekTo(seekSeconds)
    }
}
