/*
 * Hosts a payment web page in a WebView and sends member and device headers with the first load
 * and with later loads of the payment process, action and Octopus/Alipay paths. The page calls
 * back through a JavaScript bridge named "Android". The bridge stores the parsed payment model in
 * SmartPaymentViewModel, then either opens the Google Pay sheet or, when no Google Pay request can
 * be built, starts the view model's smart payment. Results return through LiveData observers
 * registered in onSetupViews, each of which is handed this fragment. Back presses are swallowed
 * while the view lives, and subclasses supply the cancel, leave and PayMe behaviour through open
 * hooks.
 */
package com.pelnotro.loyalty.ui.fragment

import android.webkit.JavascriptInterface
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.callbacks.SingleButtonDialogFragmentArgs
import app.base.BaseFragment
import app.base.JsonHelper
import app.ui.callbacks.GooglePayResultObserver
import app.ui.callbacks.PaymentDialogTypeHandler
import app.ui.callbacks.PaymentSuccessHandler
import callbacks.PaymentWebArgs
import app.ui.callbacks.ResourceObserver
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.model.LoadWithHeaderConfig
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import com.pelnotro.loyalty.data.model.js.PaymentJSModel
import com.pelnotro.loyalty.databinding.FragmentWebviewBinding
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.helpers.logJson
import app.ui.helpers.viewBindingOf
import app.download.LanguageStore
import app.download.MemberSession
import app.download.NavigationManager
import app.download.SessionState
import app.viewmodel.PaymentRequestBuilder
import app.viewmodel.SmartPaymentViewModel
import com.pelnotro.loyalty.ui.activity.MainActivity
import java.util.regex.Pattern

abstract class PaymentWebViewFragment : BaseFragment(R.layout.fragment_webview) {
    val binding by viewBindingOf(FragmentWebviewBinding::bind)
    private val args: PaymentWebArgs by navArgs()
    /**
     * Set in onBindActivity before the bridge is registered; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paymentsClient: PaymentsClient
    /**
     * Scoped to the activity, unlike smartPaymentVm, which belongs to this fragment alone.
     */
    val requestBuilder: PaymentRequestBuilder by activityViewModels()

    val smartPaymentVm by viewModels<SmartPaymentViewModel>()

    /**
     * Set to true by checkPaymentRef when a URL matches the payment action pattern.
     */
    var paymentRefMatched = true

    /**
     * Together with shouldLoadPage, this gates loadPaymentPage and canLoadPage; it starts false,
     * so the action page waits until it is set.
     */
    var pageReady = false

    open fun shouldReloadOnResume(): Boolean = false

    open fun onReloadRequested() {}

    /**
     * Rebuilt on every call, so each map reflects the session at that moment. LinkedHashMap keeps
     * the insertion order of the headers. member_token and member_id are added only when a member
     * token exists.
     */
    fun paymentHeaders(): LinkedHashMap<String, String> {
        val customHeaders = linkedMapOf<String, String>()
        MemberSession.memberToken()?.let { token ->
            customHeaders["member_token"] = token.tokenValue ?: ""
            customHeaders["member_id"] = token.uid.toString()
        }
        customHeaders["DeviceType"] = "ANDROID"
        customHeaders["dev_token"] = "DEV_TOKEN_PLACEHOLDER"
        customHeaders["phone_token"] = MemberSession.phoneToken() ?: ""
        // This is null when the prefs or the key are missing, and the stored value is parsed as
        // JSON into Language.
        val language = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
            ?.let { JsonHelper.fromJson(Language::class.java, it) }
        // EN maps to "3"; HK, any other language and no stored language all map to "2".
        customHeaders["lang"] = if (language == Language.EN) "3" else if (language == Language.HK) "2" else "2"
        customHeaders["version"] = "3.4.38"
        customHeaders["versionNo"] = "641"
        return customHeaders
    }

    /**
     * when takes the first branch that matches, so a URL that is both a fail or success path and
     * an action URL only blanks the page. find() matches anywhere in the URL:
     * "…/Payment/Action?paymentRef=42&code=120003" sets the flag, while "paymentRef=abc" does not.
     */
    fun checkPaymentRef(url: String) {
        when {
            WebPath.PaymentSpiralFail.inside(url)
                    || WebPath.PaymentOctopusAlipaySuccess.inside(url) -> {
                binding.webView.loadUrl("about:blank")
            }
            Pattern.compile("Payment/Action\\?paymentRef=\\d+&code=120003").matcher(url).find() -> {
                paymentRefMatched = true
            }
        }
    }

    /**
     * A nested class rather than an inner one, so it reaches the fragment only through the
     * reference it is given. Page script calls its annotated method as
     * Android.CompleteAppPayment(json).
     */
    class PaymentJsInterface(
        private val fragment: PaymentWebViewFragment,
        private val paymentVM: SmartPaymentViewModel
    ) {
        @JavascriptInterface
        fun CompleteAppPayment(paymentModel: String?) {
            logJson("JSInterface , CompleteAppPayment : $paymentModel", this)

            val gson = Gson()
            // parse the JSON to model
            val model: PaymentJSModel? =
                gson.fromJson(paymentModel ?: "", PaymentModelTypeToken().type)

            // paymentVM is the same instance as fragment.smartPaymentVm (see onBindActivity), so
            // the amount read next comes from the model stored here. orEmpty covers a missing
            // model or amount.
            paymentVM.paymentModel = model

            val paymentRequest = fragment.requestBuilder
                .buildTransactionRequest(fragment.smartPaymentVm.paymentModel?.paymentAmount.orEmpty())

            // No Google Pay request means payment falls back to smart payment, whose result
            // arrives through the smartPaymentApi observer.
            if (paymentRequest == null) {
                logJson("requestPayment paymentDataRequestJson : $paymentRequest", fragment)
                fragment.smartPaymentVm.startSmartPayment()
                return
            } else {
                // request payment via Google Pay
                val request = PaymentDataRequest.fromJson(paymentRequest.toString())
                // Google Pay returns its result to the activity's onActivityResult under this
                // request code, not to this fragment.
                AutoResolveHelper.resolveTask(
                    fragment.paymentsClient.loadPaymentData(request),
                    fragment.requireActivity(),
                    LOAD_PAYMENT_DATA_REQUEST_CODE
                )
            }
        }

        class PaymentModelTypeToken : TypeToken<PaymentJSModel>()
    }

    /**
     * The back callback is bound to viewLifecycleOwner, so it is removed when the view is
     * destroyed.
     */
    override fun onBindActivity() {
        SessionState.setSessionExpired(false)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        paymentsClient = requestBuilder.initializeGooglePay(requireActivity())

        binding.webView.apply {
            // binding.webView wraps an inner webView, and the bridge is added to that inner one
            // under the script global "Android".
            webView.addJavascriptInterface(
                PaymentJsInterface(this@PaymentWebViewFragment, smartPaymentVm),
                "Android"
            )
            loadUrlWithHeaders(args.url, paymentHeaders())
            // Pairs the three payment paths with a freshly built header map, separate from the one
            // used for the initial load.
            loadWithHeaderConfig = LoadWithHeaderConfig(
                arrayListOf(
                    WebPath.PaymentProcess.path,
                    WebPath.PaymentAction.path,
                    WebPath.PaymentOctopusAlipayProcess.path
                ),
                paymentHeaders()
            )
        }
    }

    override fun onSetupViews() {
        // Every observer is tied to viewLifecycleOwner and receives this fragment as its handler
        // target.
        requestBuilder.payResult.observe(viewLifecycleOwner, GooglePayResultObserver(this))
        smartPaymentVm.smartPaymentApi.observable.observe(viewLifecycleOwner, ResourceObserver(this, 0))
        smartPaymentVm.paymentDialogTypeLive.observe(viewLifecycleOwner, Observer<Any?>(PaymentDialogTypeHandler(this)::invoke))
        SessionState.sessionExpiredState.observe(viewLifecycleOwner, Observer<Any?>(PaymentSuccessHandler(this)::invoke))
    }

    /**
     * Final, so no payment screen can show the bottom bar.
     */
    final override fun shouldShowBottomBar() = false

    /**
     * The dialog cannot be cancelled, so the user can only take the action, which clears login,
     * both tokens and the tab index before going to the home container.
     */
    fun showDuplicateLoginDialog() {
        val dialog = SingleButtonDialogFragment()
        val message = getString(R.string.dialog_msg_duplicate_login)
        dialog.arguments = SingleButtonDialogFragmentArgs(message, null).toBundle()
        dialog.isCancelable = false
        dialog.actionListener = object : SingleButtonDialogFragment.ActionListener {
            override fun onAction() {
                SessionState.setLoggedIn(false)
                MemberSession.setMemberToken(null)
                MemberSession.setPhoneToken(null)
                MemberSession.setSelectedTabIndex(-1)
                NavigationManager.navigateToContainer(R.id.nav_home_container)
            }
        }
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    /** The payment view model, under the name the payment callbacks use. */
    fun getViewModel(): SmartPaymentViewModel = smartPaymentVm

    /** Whether the payment page may be loaded now: it is ready and has not been loaded yet. */
    fun canLoadPage(): Boolean = shouldLoadPage && pageReady

    /** Shows the payment error (PaymentDialogType.PaymentErrorDialog) with one confirm button, which leaves the payment. */
    fun showPaymentErrorDialog() {
        val dialog = SingleButtonDialogFragment()
        dialog.arguments = SingleButtonDialogFragmentArgs(getString(R.string.kakao_payment_error), getString(R.string.common_confirm)).toBundle()
        // leavePayment runs on any dismissal, not just on the confirm button.
        dialog.dismissListener = object : SingleButtonDialogFragment.DismissListener {
            override fun onDismiss() = leavePayment()
        }
        // Shown on childFragmentManager, unlike the duplicate-login dialog, which uses the
        // activity's manager.
        dialog.show(childFragmentManager, null)
    }

    /** Leaves the payment page after its error, as the screens' cancel does; screens that return to a cart override it. */
    open fun leavePayment() {
        findNavController().popBackStack()
    }

    /** Whether the payment runs through PayMe; screens with a payment method override it. */
    open fun isPayMe(): Boolean = false

    /**
     * Delegates to isPayMe, so overriding isPayMe changes both.
     */
    open fun isPayMeMethod(): Boolean = isPayMe()

    /** Cancels the payment of this screen; screens with their own cancel handling override it. */
    open fun onCancelPayment() {}

    /**
     * Shows no dialog here; it only runs onCancelPayment.
     */
    open fun showCancelDialog() = onCancelPayment()

    /**
     * Enabled from creation, so back presses do nothing while the payment view is shown.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = Unit // blocked
    }

    /**
     * A one-shot flag: loadPaymentPage clears it, and canLoadPage then reports false.
     */
    var shouldLoadPage = true
    fun loadPaymentPage() {
        // The flag is cleared before loading, so a second call does nothing even if the load
        // fails.
        if (!shouldLoadPage || !pageReady) return
        shouldLoadPage = false
        // A trailing slash is added only when missing: a host "h" gives
        // "h/Payment/Action?paymentRef=<ref>&code=120003". This URL matches the checkPaymentRef
        // pattern only when the ref is all digits.
        val baseUrl = System.getProperty("loyalty.host.main", "https://api.store.example")
        // Uses APIManager's base headers, not paymentHeaders.
        binding.webView.loadUrlWithHeaders(
            StringBuilder()
                .append(if (!baseUrl.endsWith("/")) baseUrl + "/" else baseUrl)
                .append("Payment/Action?paymentRef=")
                .append(MemberSession.paymentRef())
                .append("&code=120003")
                .toString(),
            LinkedHashMap(APIManager.provideBaseHeaderMap())
        )
    }

    companion object {
        /** Request code of the Google Pay sheet; MainActivity.onActivityResult matches it. */
        const val LOAD_PAYMENT_DATA_REQUEST_CODE = MainActivity.REQUEST_CODE_GOOGLE_PAY
    }
}
