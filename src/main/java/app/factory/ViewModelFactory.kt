package app.factory

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.checkout.viewmodel.PaymentMethodViewModel

/**
 * Builds the checkout screens' view models, which take the screen's PaymentMethodViewModel and a
 * SavedStateHandle holding the navigation arguments (as ElvaToCheckoutFragment's own factory).
 */
class ViewModelFactory(
    private val paymentViewModel: PaymentMethodViewModel,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        modelClass.getConstructor(PaymentMethodViewModel::class.java, SavedStateHandle::class.java)
            .newInstance(paymentViewModel, handle)
}
