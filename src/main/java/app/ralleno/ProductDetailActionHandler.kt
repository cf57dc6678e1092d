/*
 * Handles the main action button on a product detail screen, branching on the button status held
 * by the product group view model. A ready-to-add product is added to the cart through the helper
 * manager's listener, along with an analytics bundle. Custom face values of digital products are
 * range checked first, and an out-of-range value shows a dialog instead. Restock statuses add the
 * product to, or remove it from, the restock list for logged-in users, and send others to the
 * default login screen.
 */
package app.ralleno

import app.dialog.AppInfoDialogContent
import app.download.AnalyticsBundles
import app.download.NavigationManager
import app.download.SessionState
import app.restock.AddRestockRequest
import app.restock.RemoveRestockRequest
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.ElvaToAddToCartValidationResult
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.data.model.enumeration.ElvaToGiftCardValue
import com.pelnotro.loyalty.data.model.enumeration.ElvaToProductButtonStatus
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment
import java.math.BigDecimal

class ProductDetailActionHandler(val fragment: ElvaToProductDetailFragment) : () -> Unit {

    override fun invoke() {
        fragment.run {
            productGroupViewModel.run {
                val productId = selectedProductIdLiveData.value
                val buttonStatus = buttonStatusLiveData.value

                // Any other status, including a null one, leaves the handler without doing
                // anything.
                if (buttonStatus == ElvaToProductButtonStatus.ReadyToAdd) {
                    // Validate the selected face value of the digital product
                    if (hasNoDigitalAttributes()) {
                        // Finds the selected product in productsList as a DigitalEShopProduct; no
                        // selection or no matching product yields an invalid result with no
                        // bounds.
                        val result = selectedProductIdLiveData.value?.let { selectedId ->
                            productsList?.firstOrNull { it is ElvaToProductGroup.DigitalEShopProduct && it.id == selectedId }
                                ?.let { (it as? ElvaToProductGroup.DigitalEShopProduct)}
                        }?.let { product ->
                            if (product.isFixedFaceValue == true) {
                                // Fixed face value products skip the range check entirely.
                                ElvaToAddToCartValidationResult(isValid = true)
                            } else {
                                (this.selectedPrice?.let { price ->
                                    product.minFaceValue?.toLong()?.toBigDecimal()
                                        ?.let { minPrice ->
                                            product.maxFaceValue?.toLong()?.toBigDecimal()
                                                ?.let { maxPrice ->
                                                    if (price >= minPrice && price <= maxPrice) {
                                                        // Bounds are inclusive: with min 10 and max 500, a
                                                        // price of 500 passes while 501 fails.
                                                        ElvaToAddToCartValidationResult(true)
                                                    }
                                                    else {
                                                        // A failure keeps min and max so the dialog can
                                                        // quote the allowed range; a null selectedPrice or a
                                                        // missing bound instead falls through to an invalid
                                                        // result without bounds.
                                                        ElvaToAddToCartValidationResult(
                                                            false,
                                                            minPrice,
                                                            maxPrice
                                                        )
                                                    }
                                                }
                                        }
                                } ?: ElvaToAddToCartValidationResult(false))
                            }
                        } ?: ElvaToAddToCartValidationResult(false)

                        if (result.isValid) {
                            // Custom amounts use the entered selectedPrice and fixed cards use
                            // their own price; any other or null choice gives null, and nothing is
                            // added.
                            val price = when (val selected = selectedGiftCardValue) {
                                is ElvaToGiftCardValue.Custom -> selectedPrice
                                is ElvaToGiftCardValue.Fixed -> selected.price
                                else -> null
                            }
                            price?.let {
                                // Inside run, this is the selected product id (possibly null) and
                                // it is the view model's mode; both go to the listener and the
                                // analytics bundle, with the price as a double. A null listener
                                // silently skips the add.
                                selectedProductIdLiveData.value.run {
                                    mode.let {
                                        helperManager.listener?.addToCartWithPrice(
                                            this,
                                            it,
                                            price,
                                            AnalyticsBundles.buildAddToCartBundle(
                                                productGroup,
                                                this,
                                                it,
                                                price.toDouble()
                                            )
                                        )
                                    }
                                }
                            }
                        } else {
                            // Failures without bounds default both to zero, so the message then
                            // reads 0 and 0; toInt drops fractions, so 10.5 shows as 10.
                            val minAmount = result.min ?: BigDecimal.ZERO
                            val maxAmount = result.max ?: BigDecimal.ZERO

                            // Shows the amount error with an alert icon and a retry label, tied to
                            // the fragment's view lifecycle.
                            statusDialogHelper.value.show(
                                viewLifecycleOwner, AppInfoDialogContent(
                                    message = getString(
                                        R.string.shop_easy_product_detail_invalid_amount,
                                        minAmount.toInt(),
                                        maxAmount.toInt()
                                    ),
                                    icon = R.drawable.alert_hints,
                                    primaryButtonText = getString(R.string.e_gifting_retry_input)
                                )
                            )
                        }
                    } else if (isDigitalGroup()) { // E-Shop Products. Get the selected price first
                        // Digital group products take the price from the current detail UI state
                        // without any range check; a null state, product info or price skips the
                        // add.
                        detailUiStateLiveData.value?.productInfo?.price?.let { price ->
                            selectedProductIdLiveData.value.run {
                                mode.let {
                                    helperManager.listener?.addToCartWithPrice(
                                        this,
                                        it,
                                        price,
                                        AnalyticsBundles.buildAddToCartBundle(productGroup, this, it, price.toDouble())
                                    )
                                }
                            }
                        }
                    } else {
                        // Other products are added without a price, and the analytics bundle gets
                        // a null amount.
                        selectedProductIdLiveData.value.run {
                            mode.let {
                                helperManager.listener?.addToCart(
                                    this,
                                    it,
                                    AnalyticsBundles.buildAddToCartBundle(productGroup, this, it, null)
                                )
                            }
                        }
                    }
                } else if (buttonStatus == ElvaToProductButtonStatus.WillRestock) {
                    // A null productId sends no request even when logged in.
                    if (SessionState.isLoggedIn()) {
                        productId?.let { cartViewModel.repository.addRestockWrapper.startRequest(request = AddRestockRequest(productId)) }
                    } else {
                        NavigationManager.toDefaultLogin()
                    }
                } else if (buttonStatus == ElvaToProductButtonStatus.AddedToRestockList) {
                    if (SessionState.isLoggedIn()) {
                        // Mirrors the add branch, removing the product from the restock list with
                        // the same login and null checks.
                        productId?.let { cartViewModel.repository.removeRestockWrapper.startRequest(request = RemoveRestockRequest(productId)) }
                    } else {
                        NavigationManager.toDefaultLogin()
                    }
                }
            }
        }
    }
}
