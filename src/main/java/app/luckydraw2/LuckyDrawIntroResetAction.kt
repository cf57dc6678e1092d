/*
 * Asks the intro view's game view model to open the page by setting OpenPageEvent on its events
 * holder.
 */
package app.luckydraw2

import app.viewmodel.SharedStateViewModel
import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawIntroView

class LuckyDrawIntroResetAction(private val introView: LuckyDrawIntroView) : () -> Unit {
    override fun invoke() {
        val viewModel = introView.luckyDrawGameVM
        val event = SharedStateViewModel.UiEvent.OpenPageEvent
        viewModel.events.value = event
    }
}
