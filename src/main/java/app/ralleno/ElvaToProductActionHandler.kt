/*
 * Callback with two roles. Kind 0 handles a product action response on the detail fragment: it
 * updates the cart count, resets the quantity to 1 and resets a checked custom gift-card amount.
 * Any other kind passes a Location to a location fragment as its last-location choice.
 */
package app.ralleno

import android.location.Location
import app.base.BaseFragment
import app.base.LocationTabFragment as BaseLocationFragment
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import com.pelnotro.loyalty.data.model.enumeration.LocationType
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToGiftCardValuePickerView
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment
import app.ui.helpers.hideKeyboard

class ElvaToProductActionHandler(val target: BaseFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            val fragment = target as ElvaToProductDetailFragment
            val response = value as ElvaToProductActionResponse?
            fragment.helperManager.countController?.update(response?.totalCartItemCount)

            fragment.binding.viewDetail.binding.viewQtySelector.setQuantity(1)
            val picker = fragment.binding.viewDetail.binding.viewValuePicker
            val pickerBinding = picker.binding
            val customItem = pickerBinding.viewCustomValue
            val input = pickerBinding.etValue
            // Resets the custom amount field to the original product price
            if (customItem.isChecked) {
                // A null custom value or original product passes null to formatAmount.
                input.setText(ElvaToGiftCardValuePickerView.formatAmount(picker.customValue?.originalProduct?.price))
                input.clearFocus()
                picker.hideKeyboard()
            }
        } else {
            val fragment = target as BaseLocationFragment
            // A null value throws here, since Location is non-null.
            val location = value as Location
            fragment.onLocationTypeChanged(LocationType.LastLocation(location))
        }
    }
}
