package app.fragment.callbacks

import androidx.activity.OnBackPressedCallback

/** While enabled, back presses are swallowed: the screen stays, as during an OTP countdown. */
class BackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {}
}
