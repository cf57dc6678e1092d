/*
 * Applies a media file to playerHolder's player: each call resets the repeat mode from
 * playWhenReady, but the item is replaced and prepared only when it differs from the current one.
 */
package app.viewmodel

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import java.io.File

class PlayerSourceAction(
    private val playWhenReady: Boolean,
    private val playerHolder: PlayerViewModel
) : (File?) -> Unit {

    override fun invoke(file: File?) {
        val mediaItemBuilder = MediaItem.Builder()
            .setUri(file?.let { Uri.fromFile(file) })
        val player = playerHolder.player
        val mediaItem = mediaItemBuilder.build()
        if (playWhenReady) {
            player.repeatMode = Player.REPEAT_MODE_ALL

        } else {
            player.repeatMode = Player.REPEAT_MODE_OFF
        }
        // Only reload the player when the media has changed
        if (!mediaItem.equals(player.currentMediaItem)) {
            player.setMediaItem(mediaItem)
            // Playback starts only when loadingState is exactly false, so a never-set (null) value
            // holds it too; the playWhenReady argument does not affect this.
            player.playWhenReady = playerHolder.loadingState.value == false
            player.prepare()
        }
    }

}
