/*
 * Shared checkout state for a cart screen, where subclasses supply loadCart and validate and this
 * class keeps the cart sections, the products and a canProceed flag. Section edits go through
 * updateSectionItem, and updateSectionsComplete then checks whether every section has both a store
 * and a pick-up period. canProceed is recomputed whenever that completeness flag or the payment
 * method state changes, through the two mediator sources added in init.
 */
package app.checkout.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.base.BaseViewModel
import app.download.ChangeOnceLiveData
import com.pelnotro.loyalty.data.model.ElvaToCartProduct
import com.pelnotro.loyalty.data.model.ElvaToCartProduct.ValidationState
import com.pelnotro.loyalty.data.model.ElvaToCartProductSection

abstract class CheckoutViewModel(
    val paymentMethodViewModel: PaymentMethodViewModel,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    var needsRefresh = true

    abstract fun validate(context: Context): ValidationState

    abstract fun loadCart()

    var savedState: Bundle? = null

    val mutableSections = ChangeOnceLiveData<List<ElvaToCartProductSection>>()
    val sections: ChangeOnceLiveData<List<ElvaToCartProductSection>> = mutableSections

    val mutableProducts = MutableLiveData<List<ElvaToCartProduct>>()
    val products: MutableLiveData<List<ElvaToCartProduct>> = mutableProducts

    val mutableSectionsComplete = MutableLiveData(false)

    /**
     * Replaces the section with this id by transform's result and returns it; null when the
     * sections are not loaded or hold no such id.
     */
    fun updateSectionItem(
        id: String,
        transform: (ElvaToCartProductSection) -> ElvaToCartProductSection
    ): ElvaToCartProductSection? {
        // Captures the transformed section from inside map so it can be returned; it stays null
        // when no id matches, and the list is then reassigned with the same contents.
        var updated: ElvaToCartProductSection? = null
        mutableSections.value = sections.value?.map { section ->
            if (section.id == id) transform(section).also { updated = it } else section
        } ?: return null
        return updated
    }

    fun updateSectionsComplete() {
        // True only when sections are loaded and none lacks a store id or pick-up period; an empty
        // list counts as complete, and a null list counts as incomplete.
        mutableSectionsComplete.value = sections.value?.run {
            none { it.state.selectedStoreId == null || it.state.selectedPickUpPeriod == null }
        } == true
    }

    val mediatorCanProceed = MediatorLiveData<Boolean>()
    val canProceed: MediatorLiveData<Boolean> = mediatorCanProceed

    fun updateCanProceed() {
        // A payment method must be chosen only when the picker is shown; sections must also be
        // complete unless isDigitalProduct is true. For example, a hidden picker with
        // isDigitalProduct true gives true even while sections are incomplete.
        val canProcess =
            (!paymentMethodViewModel.paymentMethodStateData.value!!.showPaymentMethod ||
                    paymentMethodViewModel.paymentMethodStateData.value!!.selectedPaymentMethod != null) &&
                    (mutableSectionsComplete.value == true || isDigitalProduct == true)

        mediatorCanProceed.value = canProcess
    }

    /**
     * Null when the argument is absent, which updateCanProceed treats the same as false.
     */
    val isDigitalProduct: Boolean? = savedStateHandle["isDigitalProduct"]

    init {
        mediatorCanProceed.addSource(paymentMethodViewModel.paymentMethodStateData) {
            updateCanProceed()
        }
        mediatorCanProceed.addSource(mutableSectionsComplete) {
            updateCanProceed()
        }
    }
}
