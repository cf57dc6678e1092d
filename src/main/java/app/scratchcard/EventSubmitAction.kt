/*
 * Submit handler for the draw-code form: an empty code shows an error dialog, and any other code
 * starts the view model's validation request.
 */
package app.scratchcard

import com.pelnotro.loyalty.databinding.ScratchCardEventBinding
import app.scratchcard2.validateDrawCodeRequest
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment

class EventSubmitAction(
    private val fragment: ScratchCardEventFragment,
    private val binding: ScratchCardEventBinding
) : () -> Unit {
    override fun invoke() {
        val text = binding.etDrawCode.text
        // The emptiness check reads the binding passed in, while the request below reads the field
        // under fragment.binding.layoutArc.
        if (text.toString().isEmpty()) {
            fragment.showErrorDialog(fragment.getString(R.string.luckyDraw_please_enter))
            return
        }
        val viewModel = fragment.drawViewModel
        val code = fragment.binding.layoutArc.etDrawCode.text?.toString()
        // orEmpty() turns a null text into an empty string before the request is built.
        viewModel.validateCodeWrapper.startRequest { validateDrawCodeRequest(viewModel, code.orEmpty()) }
    }
}
