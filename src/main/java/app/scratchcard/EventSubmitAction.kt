package app.scratchcard

import com.pelnotro.loyalty.databinding.DrawCodeInputBinding
import app.scratchevent.SubmitDrawCodeRequest
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment

class EventSubmitAction(
    private val fragment: ScratchCardEventFragment,
    private val binding: DrawCodeInputBinding
) : () -> Unit {
    override fun invoke() {
        val text = binding.codeEdit.text
        // Only an empty field is rejected. Whitespace-only input passes and is submitted.
        if (text.toString().isEmpty()) {
            fragment.showErrorDialog(fragment.getString(R.string.luckyDraw_please_enter))
            return
        }
        val viewModel = fragment.getDrawViewModel()
        // The code is read through the fragment's own binding, not the binding passed in.
        val code = fragment.binding.drawCodeInput.codeEdit.text?.toString()
        viewModel.apiWrapper.startRequest(block = SubmitDrawCodeRequest(viewModel, code, null))
    }
}
