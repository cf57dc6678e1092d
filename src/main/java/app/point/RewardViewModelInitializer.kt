/*
 * Builds a GiftListViewModel with its constructor flag set to true and ignores the CreationExtras
 * it receives.
 */
package app.point

import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.GiftListViewModel

class RewardViewModelInitializer : (CreationExtras) -> GiftListViewModel {
    override fun invoke(extras: CreationExtras): GiftListViewModel {
        return GiftListViewModel(true)
    }
}
