/*
 * Hosts a web mini site in a WebView and gives its page a JavaScript bridge named "Android" for
 * placing an order or downloading an image. On bind, the fragment creates a Google Pay client from
 * the activity-scoped PaymentRequestBuilder, attaches the bridge and runs checkReadyToPay once.
 * CompleteOrder stores the parsed payment model on SmartPaymentViewModel and runs the same
 * readiness check with its own success and denial callbacks. DownloadImage saves directly on API
 * 29 and up. On older versions it either saves at once or parks the request in
 * StoragePermissions.instance and asks for permission with request code 3, which
 * onRequestPermissionsResult uses to finish the download.
 */
package com.pelnotro.loyalty.ui.fragment

import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import android.os.Build
import android.webkit.JavascriptInterface
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.binding.WebViewNavBinding
import app.callbacks.DialogActionTask
import app.callbacks.FragmentLaunchAction
import app.callbacks.FragmentTaskSupplier
import app.callbacks.GiftingTaskSupplier
import app.callbacks.DismissOrStartSmartPaymentTask
import app.ui.callbacks.GiftingMiniSiteFragmentArgs
import app.ui.callbacks.GiftingPaymentResultObserver
import app.ui.callbacks.GiftingRequestHolder
import app.ui.callbacks.GiftingResourcesObserver
import app.ui.callbacks.GooglePayAvailabilityListener
import app.ui.callbacks.StoragePermissions
import app.ui.helpers.logJson
import app.ui.helpers.viewBindingOf
import app.viewmodel.PaymentRequestBuilder
import app.viewmodel.SmartPaymentViewModel
import com.pelnotro.loyalty.data.model.js.DownloadImageJSModel
import com.pelnotro.loyalty.data.model.js.PaymentJSModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import permissions.dispatcher.PermissionUtils

class GiftingMiniSiteFragment : WebEventFragment() {

    override fun observeViewModels() {
        viewModel.payResult.observe(viewLifecycleOwner, GiftingPaymentResultObserver(this))
        sharedViewModel.smartPaymentApi.observable.observe(viewLifecycleOwner,GiftingResourcesObserver(this))
    }

    override fun onBindActivity() {
        super.onBindActivity()

        // paymentsClient is lateinit, so it must be assigned here before checkReadyToPay runs;
        // calling it earlier throws UninitializedPropertyAccessException.
        paymentsClient = viewModel.initializeGooglePay(requireActivity())
        // The page's script reaches JsInterface methods under the name "Android".
        binding.webView.webView.addJavascriptInterface(JsInterface(), "Android")

        checkReadyToPay(FragmentLaunchAction(this, 1), FragmentTaskSupplier(this, 1))

    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 3 is the storage permission request code used by DownloadImage
        if (requestCode == 3) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                StoragePermissions.instance?.run {
                    val request = this
                    // If the held fragment reference yields null, the parked download is dropped.
                    this.fragmentRef.get()?.run {
                        this.downloaderLazy.value.downloadAndSave(request.label,request.detail)
                    }
                }
            }

            // The holder is cleared whether or not permission was granted, so a denied request is
            // never replayed by a later result.
            StoragePermissions.instance = null
        }

    }

    val viewModel: PaymentRequestBuilder by activityViewModels()

    /**
     * viewModels() scopes this one to the fragment, unlike the activity-scoped viewModel above.
     */
    val sharedViewModel: SmartPaymentViewModel by viewModels()

    private val argsLazy by navArgs<GiftingMiniSiteFragmentArgs>()

    /** The mini site's navigation arguments (its url). */
    val args: GiftingMiniSiteFragmentArgs get() = argsLazy

    /**
     * The downloader is only created on first read of value, in DownloadImage or the permission
     * result.
     */
    private val downloaderLazy = lazy(GiftingTaskSupplier(this, 1))

    lateinit var paymentsClient : PaymentsClient

    fun checkReadyToPay(onSuccess:()->Any?,onDenied:()->Any?) {
        // When no checkout request can be built, neither callback runs.
        val checkoutRequest = viewModel.buildCheckoutRequest() ?: return
        val request = IsReadyToPayRequest.fromJson(checkoutRequest.toString())
        val task = paymentsClient.isReadyToPay(request)

            task.addOnCompleteListener(
                    GooglePayAvailabilityListener(
                            this,
                            onSuccess,
                            onDenied
                    )
            )
    }

    inner class JsInterface {

        @JavascriptInterface
        fun CompleteOrder(paymentJsModel: String?) {
            logJson("JSInterface , CompleteOrder : $paymentJsModel",this)

            // A null argument becomes "", which Gson parses to null, so paymentModel can be null.
            sharedViewModel.paymentModel = Gson().fromJson(
                paymentJsModel ?: "",
                object : TypeToken<PaymentJSModel>() {}.type
            )

            checkReadyToPay(
                DialogActionTask(this@GiftingMiniSiteFragment, 1),
                DismissOrStartSmartPaymentTask(this@GiftingMiniSiteFragment, 1)
            )
        }

        @JavascriptInterface
        fun DownloadImage(downloadImageJsModel: String?) {
            logJson("JSInterface , DownloadImage : $downloadImageJsModel",this)

            with(downloaderLazy) {
                // Returns without downloading when the model has no imageUrl.
                val model =
                    Gson().fromJson<DownloadImageJSModel>(downloadImageJsModel ?: "", object : TypeToken<DownloadImageJSModel>() {}.type)
                        .imageUrl ?: return


                val fileName = value.createImageFileName()

                if (Build.VERSION.SDK_INT <= 28) {

                    if (PermissionUtils.hasSelfPermissions(requireActivity(), *StoragePermissions.permissions)) {
                        value.downloadAndSave(model,fileName)
                    } else {
                        // Only one pending request is kept; a second one before the result arrives
                        // replaces the first.
                        StoragePermissions.instance = GiftingRequestHolder(this@GiftingMiniSiteFragment,model,fileName)

                        requestPermissions(
                                StoragePermissions.permissions,
                                3
                        )
                    }
                } else {
                    value.downloadAndSaveQ(model,fileName)
                }
            }

        }
    }
}
