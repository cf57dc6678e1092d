/*
 * Shows a read-only summary of a lucky draw seat redemption and lets the user confirm it or go
 * back to edit. Every value comes from a view model scoped to the redeem navigation graph, so the
 * earlier screens must have filled in the store, district, region and date choices first.
 * Confirming asks that view model to redeem, and the request's result is observed and passed to
 * the activity's response handler. Each summary value is written into a disabled text field with
 * its end icon removed.
 */
package com.pelnotro.loyalty.ui.fragment.event.luckydraw

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.databinding.FragmentLuckyDrawRedeemConfirmationBinding
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import app.ui.helpers.gone
import app.ui.helpers.setOnClickAction as onClick
import app.callbacks.LuckyDrawFragmentAction
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import navargs.LuckyDrawRedeemConfirmationFragmentArgs
import app.download.LanguageStore
import app.viewmodel.LuckyDrawRedeemViewModel

class LuckyDrawRedeemConfirmationFragment :
    BaseFragment(R.layout.fragment_lucky_draw_redeem_confirmation) {
    private val binding by viewBindingOf(FragmentLuckyDrawRedeemConfirmationBinding::bind)

    val navArgs by navArgs<LuckyDrawRedeemConfirmationFragmentArgs>()

    // Shared with the other screens of the redeem navigation graph
    val viewModel: LuckyDrawRedeemViewModel by navGraphViewModels(R.id.nested_nav_event_lucky_draw_redeem)

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    override fun onInitialize() {
        // The click only starts the request; the outcome is handled by the observer in
        // observeData, not here.
        binding.btnConfirm.onClick {
            // confirm
            viewModel.doRedeemLuckyDrawSeat()
        }

        // Because the view model belongs to the navigation graph, it outlives this screen, so the
        // user's earlier selections are still there on the previous screen.
        binding.btnEdit.onClick {
            // edit
            findNavController().navigateUp()
        }
    }

    override fun observeData() {
        // Loading and errors go through the activity; a successful redeem shows the success
        // dialog, whose dismissal leaves the redeem screens.
        viewModel.redeemRequest.observable.observe(viewLifecycleOwner) {
            mainActivity?.handleRestfulAPIResponse(it, onSuccess = LuckyDrawFragmentAction(this, 1)::invoke)
        }
    }

    override fun onSetupViews() {
        val layoutRedeemInfo = binding.layoutRedeemInfo

        // For an any-store redemption, the region, district and address fields are hidden as a
        // group and one any-store message takes their place.
        if (viewModel.isAllStoresOnly()) {
            layoutRedeemInfo.storeGroup.gone()
            layoutRedeemInfo.anyStoreText.showIfNotVisible()
            layoutRedeemInfo.anyStoreText.text =
                getString(R.string.lucky_draw_redeem_any_store)
        } else {
            layoutRedeemInfo.storeGroup.showIfNotVisible()
            layoutRedeemInfo.anyStoreText.gone()
            val regions = resources.getStringArray(R.array.branch_region).toMutableList()
            setTextFieldValue(
                layoutRedeemInfo.regionLayout,
                try {
                    // The branch filter is used as an index into the region array. An index
                    // outside the array, such as 5 when the array has three entries, leaves the
                    // field blank instead of crashing.
                    regions[viewModel.branchFilter]
                } catch (e: Exception) {
                    ""
                }
            )
            setTextFieldValue(
                layoutRedeemInfo.districtLayout,
                viewModel.selectedDistrict
            )
            setTextFieldValue(
                layoutRedeemInfo.storeAddressLayout,
                try {
                    // The app language is stored as JSON. Only English selects the English
                    // address; a missing preference or any other language gives the Chinese one.
                    // Any exception, including a bad selectedIndex, blanks the field.
                    val languageJson = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
                    val language = if (languageJson != null) {
                        Gson().fromJson(languageJson, Language::class.java)
                    } else {
                        null
                    }
                    if (language == Language.EN) {
                        viewModel.storeNames[viewModel.selectedIndex].address_eng
                    } else {
                        viewModel.storeNames[viewModel.selectedIndex].address_chi
                    }
                } catch (e: Exception) {
                    ""
                }
            )
        }

        // The date range sits outside the if/else, so it shows in both store modes.
        setTextFieldValue(
            layoutRedeemInfo.redeemDateLayout,
            viewModel.getDateRangeText()
        )
    }

    /**
     * Setting one plain colour keeps the text in text_color even though the field is disabled.
     */
    private fun setTextFieldValue(textInputLayout: TextInputLayout, value: String?) {
        textInputLayout.endIconDrawable = null
        textInputLayout.editText?.apply {
            isEnabled = false
            setText(value)
            setTextColor(requireContext().getColor(R.color.text_color))
        }
    }
}
