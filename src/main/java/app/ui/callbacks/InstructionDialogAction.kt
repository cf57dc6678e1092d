/*
 * Acts as a no-argument callback that shows the instruction dialog from the home fragment's child
 * fragment manager. The response data is passed as an array argument. A null response, null data
 * or an empty list shows nothing.
 */
package app.ui.callbacks

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.InstructionResponse
import com.pelnotro.loyalty.ui.dialog.InstructionDialogFragment
import com.pelnotro.loyalty.ui.fragment.HomeFragment
import app.callbacks.InstructionDialogFragmentArgs

class InstructionDialogAction(val resources: Resources<*>, val fragment: HomeFragment) : () -> Unit{
    override fun invoke() {
        (resources.response as InstructionResponse?)?.data?.let {
            if (it.isNotEmpty()) InstructionDialogFragment().apply { arguments = InstructionDialogFragmentArgs(it.toTypedArray()).toBundle() }.show(fragment.childFragmentManager, null)
        }
    }
}
