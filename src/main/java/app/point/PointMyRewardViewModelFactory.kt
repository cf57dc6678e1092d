/*
 * Supplies a ViewModel factory whose single initializer builds a GiftListViewModel through
 * RewardViewModelInitializer. Each invoke call builds and returns a new factory.
 */
package app.point

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.viewmodel.GiftListViewModel

class PointMyRewardViewModelFactory : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer<GiftListViewModel>(RewardViewModelInitializer())
        }
    }
}
