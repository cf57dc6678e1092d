/*
 * Holds a fetched result and applies it, by kind, either to the startup login flow or to a detail
 * screen. Kind 0 stores the login data in MemberSession, marks the session logged in and starts
 * the pending-prize request. Other kinds fill the detail fragment's texts in the current language
 * and show the action button only for a URL. They then load either the detail image or a stamp
 * image, and each image can be tapped to enlarge it.
 */
package app.callbacks2

import app.callbacks.StepThreeCallback
import app.download.LanguageStore
import app.download.MemberSession
import app.download.SessionState
import app.download.StampCache
import app.ui.helpers.loadImage
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible
import app.viewmodel.pendingPrizeItemFetch
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.data.api.response.SingleDrateTecResponse
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.ui.activity.SplashActivity
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecDetailFragment
import dratetec.EnlargeStampLauncher

/**
 * kind 0 expects target to be a SplashActivity and runs the login handling. Any other kind expects
 * an DrateTecDetailFragment. A mismatched target throws ClassCastException.
 */
class StartupOrDrateTecDetailCallback(
    val kind: Int,
    val resources: Resources<*>,
    val target: Any?,
) : () -> Unit {

    @JvmName("invokeStartupAction")
    private fun callback1() {
        val activity = target as SplashActivity
        val loginResponse = resources.response as LoginResponse?
        MemberSession.setMemberToken(loginResponse?.data?.memberToken)
        // Without a token, the uid is stored as -1.
        val uid = loginResponse?.data?.memberToken?.uid?.let { it } ?: -1
        MemberSession.setUid(uid)
        // New level "G" or "R" while the stored member is still at level "S"
        val upgradedFromSilver =
            ((loginResponse?.data?.member?.levelStr == "G") || ((resources.response as LoginResponse?)?.data?.member?.levelStr == "R")) && (MemberSession.getMember()?.levelStr == "S")
        MemberSession.setSilverLevel(upgradedFromSilver)
        MemberSession.setMember(loginResponse?.data?.member)
        MemberSession.setRedeemDynamicLinkResponse(loginResponse?.data?.redeemDynamicLinkResponse)
        // Prize and DrateTec states are reset to null for the new login.
        MemberSession.setPrizeState(null)
        MemberSession.setDrateTecState(null)
        SessionState.setLoggedIn(true)
        // The pending-prize fetch starts only after all the session fields above are set.
        activity.viewModel.pendingPrizeWrapper.startRequest { pendingPrizeItemFetch() }
    }

    @JvmName("invokeDrateTecDetailAction")
    private fun callback2() {
        val fragment = target as DrateTecDetailFragment
        val drateTecModel = (resources.response as SingleDrateTecResponse?)?.data
        // A missing response or missing data leaves the screen untouched.
        if (drateTecModel == null) return
        
        fragment.binding.loadingView.showIfNotVisible()

        val language = LanguageStore.getLanguage()
        // The language is read again for each field; English picks the _En fields, and any other
        // language picks the default ones.
        fragment.binding.titleText.setText(
            if ((language == Language.EN)) {
                drateTecModel.title_En
            } else drateTecModel.title
        )
        fragment.binding.descText.setText(
            if ((LanguageStore.getLanguage() == Language.EN)) {
                drateTecModel.desc_En
            } else drateTecModel.desc
        )
        fragment.binding.tcText.setText(
            if ((LanguageStore.getLanguage() == Language.EN)) {
                drateTecModel.tC_En
            } else drateTecModel.tC
        )
        val url = drateTecModel.url
        // The button shows only for a non-blank URL, yet the click action below is attached either
        // way.
        if (url != null && !url.isBlank()) {
            fragment.binding.actionButton.showIfNotVisible()
        } else {
            fragment.binding.actionButton.setGone()
        }
        fragment.binding.actionButton.setOnClickAction(StepThreeCallback(2, drateTecModel)::invoke)
        val detailImage = drateTecModel.detailImage
        // Without a detail image, the stamp image is drawn instead, and a null image becomes an
        // empty URL.
        if (detailImage == null || detailImage.length == 0) {
            var stampUrl = drateTecModel.image ?: ""
            val context = fragment.context
            // With no context, as when the fragment is detached, nothing is drawn and no click
            // action is set.
            if (context != null) {
                StampCache.loadStampInto(
                    context,
                    fragment.binding.imageView,
                    drateTecModel.balanceShowOnCard,
                    stampUrl,
                    drateTecModel.punchImage
                )
                fragment.binding.imageView.setOnClickAction(EnlargeStampLauncher(fragment, stampUrl, drateTecModel))
                return
            }
            return
        }

        val detailUrl = drateTecModel.detailImage
        fragment.binding.imageView.loadImage(detailUrl)
        // Tapping the detail image opens it in the enlarge dialog through
        // PrizeOrEnlargeImageAction kind 1.
        fragment.binding.imageView.setOnClickAction(PrizeOrEnlargeImageAction(1, fragment, detailUrl))
    }

    override fun invoke() {
        when (kind) {
            0 -> callback1()
            else -> callback2()
        }
    }
}
