package com.pelnotro.loyalty.ui.custom

import com.google.android.exoplayer2.ExoPlayer

/** Game audio on or off: the shared player plays at full volume or silently. */
fun ExoPlayer.setAudioEnabled(enabled: Boolean) {
    volume = if (enabled) 1f else 0f
}
