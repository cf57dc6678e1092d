/*
 * Sound effects identified by the integer values one to three.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class SoundEffect(val value: Int) {
    object SoundEffectA : SoundEffect(1)
    object SoundEffectB : SoundEffect(2)
    object SoundEffectC : SoundEffect(3)
}
