/*
 * Runs the success step for one of three screens, chosen by kind. For registration, it shows the
 * OTP view and a non-cancelable success dialog whose button runs RegisterOtpSuccessAction. For
 * promo detail, it binds the image, description, terms and more-details button in the app language
 * and may open the details once. For favourites, it replaces the favourite groups LiveData and
 * marks each group in FavoriteCache. ErrorAndResourcesHandler builds this action with kind 2 for
 * the favourites case.
 */
package app.fragment.callbacks

import app.base.BaseFragment
import app.base.JsonHelper
import app.callbacks.SingleButtonDialogFragmentArgs
import app.download.FavoriteCache
import app.download.LanguageStore
import app.ui.helpers.loadImage
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.data.api.response.PromotionDetailResponse
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.login.RegisterOTPFragment
import com.pelnotro.loyalty.ui.fragment.promo.PromoDetailFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToMyFavouriteFragment
import ui.promo.EnlargeImageAction
import ui.promo.PromoLinkClickAction
import ui.promo.PromoMoreDetailsAction

/**
 * Kind 0 needs a RegisterOTPFragment, kind 1 a PromoDetailFragment and any other kind a
 * ElvaToMyFavouriteFragment.
 */
class SuccessBindAction(private val kind: Int, private val apiResources: Resources<*>, private val fragment: BaseFragment) : () -> Unit {

    /**
     * A shortcut that fixes kind to 1, so the promo detail branch runs.
     */
    constructor(apiResources: Resources<*>, fragment: PromoDetailFragment) : this(1, apiResources, fragment)

    override fun invoke() {
        when (kind) {
        0 -> {
                val fragment = this.fragment as RegisterOTPFragment
                with(fragment) {
                    showOtpView()
                    SingleButtonDialogFragment().apply {
                        arguments = SingleButtonDialogFragmentArgs(fragment.getString(R.string.registration_success), null).toBundle()
                        // Not cancelable, so the dialog closes only through its button, which runs
                        // RegisterOtpSuccessAction.
                        isCancelable = false
                        // apiResources must carry a LoginResponse, since this unchecked cast does
                        // not verify the type argument.
                        @Suppress("UNCHECKED_CAST")
                        actionListener = RegisterOtpSuccessAction(apiResources as Resources<LoginResponse>, fragment, this)
                    }.show(childFragmentManager, null)
                }
            }
        1 -> {
                val fragment = this.fragment as PromoDetailFragment
                with(fragment) {
                    // With no response or no data, the views are left unbound, but the isMore
                    // check below still runs with null data.
                    val detailResponse = apiResources.response as PromotionDetailResponse?
                    val data = detailResponse?.data
                    if (data != null) {
                        val image = data.image
                        binding.promoImage.loadImage(image, false)
                        binding.promoImage.setOnClickAction(EnlargeImageAction(image, fragment))
                        // The stored language is read as JSON from the prefs. With no prefs or no
                        // stored value, language is null and the non-English text is used.
                        val language = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
                            ?.let { JsonHelper.fromJson(Language::class.java, it) as Language }
                        binding.descriptionText.text = if (language == Language.EN) data.text_En else data.text
                        if (binding.descriptionText.text.isNullOrEmpty()) {
                            binding.descriptionText.setGone()
                        }
                        // The same preference is read again for the terms, so both texts follow
                        // one stored value.
                        val termsLanguage = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
                            ?.let { JsonHelper.fromJson(Language::class.java, it) as Language }
                        binding.termsText.text = if (termsLanguage == Language.EN) data.tC_En else data.tC
                        if (binding.termsText.text.isNullOrEmpty()) {
                            binding.termsText.setGone()
                        }
                        // For example, a url of "" or "  " hides the button. A set url whose
                        // picked button text is empty gets the more_details string as its label.
                        if (!data.url.isNullOrBlank()) {
                            val buttonText = pickByLanguage(data.urlBtnText_En, data.urlBtnText)
                            binding.moreDetailsText.text = if (buttonText.isNullOrEmpty()) getString(R.string.more_details) else buttonText
                            binding.moreDetailsButton.showIfNotVisible()
                        } else {
                            binding.moreDetailsButton.setGone()
                        }
                        // The click action is attached even when the button is hidden.
                        binding.moreDetailsButton.setOnClickAction(PromoLinkClickAction(data, fragment))
                    }
                    // Opens the details right away when requested once through the arguments
                    val moreAction = PromoMoreDetailsAction(data, fragment)
                    // The flag is removed right after reading, so a later run of this action on
                    // the same fragment does not open the details again.
                    val isMore = arguments?.getBoolean("isMore", false)
                    arguments?.remove("isMore")
                    if (isMore == true) {
                        moreAction()
                    }
                }
            }
        else -> {
                val fragment = this.fragment as ElvaToMyFavouriteFragment
                with(fragment) {
                    // A null response sets the list to empty. This step only sets FavoriteCache
                    // entries to true and never clears them.
                    viewModel.favouriteGroupsLiveData.value = (apiResources.response as List<ElvaToProductGroup>?)?.toMutableList() ?: ArrayList()
                    (apiResources.response as List<ElvaToProductGroup>?)?.forEach { group ->
                        FavoriteCache.favoriteByGroup[group.id] = true
                    }
                }
            }
        }
    }
}
