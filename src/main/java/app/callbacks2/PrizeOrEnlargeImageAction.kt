/*
 * Wraps two unrelated no-argument actions in one function type, picked by kind when invoked. Kind
 * 0 passes a splash result's pending-prize response to the API-level check. Every other kind opens
 * an image URL in an enlarge dialog from a detail fragment. Host and argument are cast only on
 * invoke, so a mismatch with the kind throws then, not at construction.
 */
package app.callbacks2

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.PendingPrizeResponse
import com.pelnotro.loyalty.ui.activity.SplashActivity
import com.pelnotro.loyalty.ui.dialog.EnlargeImageUrlDialogFragment
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecDetailFragment
import app.ui.helpers.showDialogOnce
import app.callbacks.EnlargeImageUrlDialogFragmentArgs

/**
 * kind 0 expects a SplashActivity host and a Resources argument holding a PendingPrizeResponse.
 * Any other kind expects an DrateTecDetailFragment host and a nullable URL string.
 */
class PrizeOrEnlargeImageAction(
    val kind: Int,
    val host: Any?,
    val argument: Any?,
) : () -> Unit {

    @JvmName("invokeStartupAction")
    private fun callback1() {
        val activity = host as SplashActivity
        val resources = argument as Resources<*>
        // A null response is passed on to the check as null.
        activity.checkAndroidApiLevel(resources.response as PendingPrizeResponse?)
    }

    @JvmName("invokeDrateTecDetailAction")
    private fun callback2() {
        val fragment = host as DrateTecDetailFragment
        val detailUrl = argument as String?
        val dialog = EnlargeImageUrlDialogFragment()
        // A null URL becomes an empty string before it goes into the dialog arguments.
        dialog.arguments = EnlargeImageUrlDialogFragmentArgs(detailUrl.orEmpty(), 1.0f, null).toBundle()
        val fragmentManager = fragment.childFragmentManager
        dialog.showDialogOnce(fragmentManager, "DIALOG_TAG_ENLARGE_IMAGE_URL")
    }

    override fun invoke() {
        when (kind) {
            0 -> callback1()
            else -> callback2()
        }
    }
}
