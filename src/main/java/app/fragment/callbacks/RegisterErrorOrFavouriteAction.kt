/*
 * Handles one of two outcomes chosen by kind. For registration OTP, it shows the OTP view again
 * along with an error dialog that navigates back on dismissal. For favourites, it removes a group
 * from the favourites LiveData and refreshes the first matching product row. A wrong fragment or
 * argument type throws ClassCastException at the casts.
 */
package app.fragment.callbacks

import app.base.BaseFragment
import app.callbacks.SingleButtonDialogFragmentArgs
import app.callbacks.StampButtonOrProductMatcher
import com.pelnotro.loyalty.databinding.FragmentElvaToMyFavouriteBinding
import app.valbetec.ElvaToProductAdapter
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.login.RegisterOTPFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToMyFavouriteFragment

/** The favourites' product list and its items. */
private val FragmentElvaToMyFavouriteBinding.productListView get() = viewProductList
private val ElvaToProductAdapter.items get() = data

/**
 * Kind 0 expects a RegisterOTPFragment and a ServerDefinedException. Any other kind expects a
 * ElvaToMyFavouriteFragment and an Int group id.
 */
class RegisterErrorOrFavouriteAction(
    private val fragment: BaseFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
        0 -> {
                val fragment = this.fragment as RegisterOTPFragment
                val it = it as ServerDefinedException?
                with(fragment) {
                    showOtpView()
                    SingleButtonDialogFragment().apply {
                        arguments = SingleButtonDialogFragmentArgs(it?.errorMessage, null).toBundle()
                        // This differs from the kind 0 branch of ErrorAndResourcesHandler, which
                        // shows the OTP view only when no timer runs and sets no dismiss listener.
                        dismissListener = DismissNavigateBack(this)
                    }.show(childFragmentManager, null)
                }
            }
        else -> {
                val fragment = this.fragment as ElvaToMyFavouriteFragment
                val it = it as Int?
                with(fragment) {
                    val liveData = viewModel.favouriteGroupsLiveData
                    // A null id leaves the groups untouched, yet the row lookup below still runs
                    // with null. When the current value is null, the LiveData becomes an empty
                    // list.
                    if (it != null) {
                        // Drop the un-favourited group from the list
                        liveData.value = liveData.value?.filter { group -> group.id != it }?.toMutableList()
                            ?: mutableListOf()
                    }
                    val productListView = binding.productListView
                    val adapter = productListView.productListAdapter
                    val matcher = StampButtonOrProductMatcher(1, it)
                    val updater = ProductListItemUpdater(productListView)
                    // Update the first list item matching the group
                    val index = adapter.items.indexOfFirst { item -> matcher(item) as Boolean }
                    // When nothing matches, the list is left unchanged.
                    if (index != -1) {
                        updater(index, adapter.items[index])
                    }
                }
            }
        }
    }
}
