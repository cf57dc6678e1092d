/*
 * Passes one dialog result to the caller's callback, skipping a missing result, then removes the
 * listener for its key from the launcher's fragment manager.
 */
package app.ui.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class DialogResultListener(
    val dialogLauncher:AppDialogLauncher,
    val uniqueKey:String,
    val callback:(AppDialogResult) -> Unit,
):FragmentResultListener {

    override fun onFragmentResult(
        requestKey:String,
        bundle:Bundle,
    ) {
        val result = bundle.getParcelable<AppDialogResult>("dialog_result")

        if (result != null) {
            callback(result)
        }

        dialogLauncher.fragmentManager.clearFragmentResultListener(uniqueKey)
    }
}
