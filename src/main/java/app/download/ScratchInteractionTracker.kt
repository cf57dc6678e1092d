package app.download

import com.google.android.exoplayer2.ExoPlayer

/**
 * App-wide state of the scratch card game's sound: the shared player (FileMediaPreparer loads the
 * scratch sound and the result sound into it) and the flags the game screens set. The scratch
 * sound plays while a finger is on the card (setActive(true)) and pauses on release.
 */
object ScratchInteractionTracker {
    /** Set from the game result (GameFlagSetter); read by FileMediaPreparer before playing. */
    @JvmField
    var enabled = false

    @JvmField
    var musicEnabled = false

    /** Whether the card may be scratched, set when the game screen opens. */
    @JvmField
    var interactionEnabled = false

    /** True while the scratch sound is playing. */
    @JvmField
    var isActive = false

    /** Built by PlayerFactory on first access. */
    @JvmStatic
    val player: ExoPlayer by lazy(PlayerFactory())

    @JvmStatic
    fun getInstance(): ScratchInteractionTracker = this

    @JvmStatic
    fun instance(): ScratchInteractionTracker = this

    fun setActive(active: Boolean) {
        isActive = active
        if (active) player.play() else player.pause()
    }

    /** Disabling also stops the sound. */
    fun setEnabled(value: Boolean) {
        enabled = value
        if (!value) setActive(false)
    }
}
