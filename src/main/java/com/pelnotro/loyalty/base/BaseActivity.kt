/*
 * A base activity that applies the saved app language, turns API result states into
 * loading-indicator updates and error dialogs, and offers shared dialog helpers. handleApiResponse
 * and handleSilentResponse each call updateLoading first and then branch on the result status,
 * sending failures to showError, which picks a dialog by exception type. handleApiResponse also
 * keeps APIWrapperManager's list in step, adding a wrapper while its request is loading or has
 * failed, and removing it on success. showRetryDialog uses the isRetryDialogShowing flag to show
 * at most one retry dialog at a time, and every loading change goes through the activity-scoped
 * BaseViewModel.
 */
package com.pelnotro.loyalty.base

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelLazy
import app.callbacks.SingleButtonDialogArgs
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.APIException
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.APIWrapperManager
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.RetryModel
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.data.model.enumeration.LoadingType
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import common.LocaleHelper
import common.PreferenceStore
import common.UserSession
import compat.CompatActivity
import helper.EnumParser
import network.HttpUnauthorizedException
import reporting.CrashReporter
import app.base.BaseViewModel
import java.io.EOFException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Locale
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.security.cert.CertificateExpiredException

open class BaseActivity : CompatActivity() {

    /**
     * The view model is built lazily from this activity's own store and default factory, on the
     * first read of viewModel, so it lives as long as the activity.
     */
    private val viewModelLazy = ViewModelLazy(BaseViewModel::class, {
        viewModelStore
    }) {
        defaultViewModelProviderFactory
    }

    val viewModel: BaseViewModel
        get() = viewModelLazy.value

    /**
     * Applies the saved app language on older Android versions
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // The locale is set here only on Android 7.1 (API 25) and earlier; later versions pass the
        // configuration to super unchanged.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            // The stored language name is parsed into Language. HK gives traditional Chinese and
            // EN gives English. A missing store, a missing key or any other result falls back to
            // the device default locale.
            val locale = if (PreferenceStore.prefs?.getString("KEY_APP_LANGUAGE", null)?.let {
                    EnumParser.parse(Language::class.java, it)
                } == Language.HK) {
                Locale.TRADITIONAL_CHINESE
            } else if (PreferenceStore.prefs?.getString("KEY_APP_LANGUAGE", null)?.let {
                    EnumParser.parse(Language::class.java, it)
                } == Language.EN) {
                Locale.ENGLISH
            } else {
                Locale.getDefault()
            }

            // A null configuration is left alone, but the super call below still receives it.
            overrideConfiguration?.setLocale(locale)
        }

        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Wraps the base context with the app language
     */
    override fun attachBaseContext(newBase: Context?) {
        // The activity's context and resources are built on whatever context LocaleHelper returns
        // for the new base.
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    /**
     * Utility method for applying the default handling for most API responses
     */
    fun <T : BaseResponse> handleApiResponse(
        resources: Resources<T>,
        silent: LoadingType = LoadingType.OneTime,
        apiWrapper: APIWrapper<T>?,
        retryModel: RetryModel = RetryModel(),
        errorHandler: ((sde: ServerDefinedException) -> Unit)? = null,
        onSuccess: () -> Unit
    ) {
        // Loading is updated before the status branch, so the indicator changes even for statuses
        // that the when below ignores.
        updateLoading(resources.status, silent)

        when (resources.status) {
            Status.SUCCESS -> {
                // On success the wrapper leaves the pending list before onSuccess runs.
                apiWrapper?.let { APIWrapperManager.removeFromList(it) }
                onSuccess()
            }
            Status.FAILURE -> {
                apiWrapper?.let {
                    // A wrapper stays in the list on both LOADING and FAILURE, and this call runs
                    // again on each such emission.
                    APIWrapperManager.addToList(apiWrapper)
                }

                // showError uses the retry model only for network errors. When the caller gives
                // none, the default RetryModel() is passed.
                showError(resources.error, resources.module, errorHandler, retryModel)
            }
            Status.LOADING -> {
                apiWrapper?.let {
                    APIWrapperManager.addToList(apiWrapper)
                }
            }
            else -> {
            }
        }
    }

    /**
     * A simple solution for handling basic API responses in activities
     */
    fun handleSilentResponse(
        resources: Resources<*>,
        silent: LoadingType = LoadingType.OneTime,
        errorHandler: ((sde: ServerDefinedException) -> Unit)? = null,
        onSuccess: () -> Unit
    ) {
        // The loading handling is the same as in handleApiResponse, but there is no wrapper list
        // and no retry model.
        updateLoading(resources.status, silent)

        when (resources.status) {
            Status.SUCCESS -> {
                onSuccess()
            }
            Status.FAILURE -> {
                // No retry model is passed, so a network error here shows the retry dialog with
                // only an OK button. Because cancellable is then not true, that dialog can't be
                // cancelled.
                showError(resources.error, resources.module, errorHandler)
            }
            Status.DO_OTHER_ACTION -> {
                resources.error!!.message
            }
            else -> {
            }
        }
    }

    /**
     * Show error message dialog
     */
    fun showError(
        exception: Exception?,
        module: String?,
        errorHandler: ((sde: ServerDefinedException) -> Unit)? = null,
        retryModel: RetryModel? = null
    ) {
        // A null exception matches none of the typed branches and falls to else. Timeouts, unknown
        // hosts and failed connections go to showRetryDialog with the given retry model.
        when (exception) {
            is ServerDefinedException -> {
                // A supplied handler takes over completely, and then no dialog is shown for
                // server-defined errors.
                errorHandler?.invoke(exception)

                if (errorHandler == null) {
                    var dialog: SingleButtonDialogFragment? = null

                    // State code 800000 with no server message shows the generic system error
                    // text. Any other server error shows its own message, which may be null.
                    if (exception.stateCode == 800000 && exception.errorMessage == null) {
                        val msg = getString(R.string.error_system)
                        dialog = SingleButtonDialogFragment()
                        dialog.arguments = SingleButtonDialogArgs(8, msg, null).toBundle()
                    } else {
                        dialog = SingleButtonDialogFragment()
                        dialog.arguments = SingleButtonDialogArgs(8, exception.errorMessage, null).toBundle()
                        // Only state code 700000 gets a button listener, which logs the user out
                        // and tracks a session reset when tapped.
                        if (exception.stateCode == 700000)
                            dialog.buttonClickListener = SessionResetListener()
                    }
                    dialog.show(supportFragmentManager, null)
                }
            }
            is APIException -> {
                val dialog = SingleButtonDialogFragment()
                val msg = getString(R.string.error_system)
                dialog.arguments = SingleButtonDialogArgs(8, msg, null).toBundle()
                dialog.show(supportFragmentManager, null)
            }
            is SocketTimeoutException, is UnknownHostException, is ConnectException -> showRetryDialog(
                retryModel
            )
            is CertificateExpiredException, is SSLHandshakeException, is SSLPeerUnverifiedException -> {
                // The blocking certificate dialog is shown first, and then the details go to
                // CrashReporter. Any exception thrown while logging is caught and printed, so it
                // can't stop the dialog.
                showCertificateError(this)
                try {
                    CrashReporter.getInstance().log("Time : ${Calendar.getInstance().time}")
                    CrashReporter.getInstance().log("SSL/Certificate Exception Message : ${exception.message}")
                    CrashReporter.getInstance().log("SSL/Certificate Exception: $exception")
                    CrashReporter.getInstance().log("MemberId : ${UserSession.getMemberId()}")
                    CrashReporter.getInstance().log("UID : ${UserSession.getMemberToken()?.UID}")
                    CrashReporter.getInstance().log("FCM : ${UserSession.getFcmToken()}")
                    CrashReporter.getInstance().recordException(Throwable("FCM Exception"))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            is EOFException -> {
                /**
                 * do nothing
                 */
            }
            is HttpUnauthorizedException -> {
                /**
                 * do nothing
                 */
            }
            else -> {
                // Before the generic dialog, the module and message are logged through the view
                // model, with empty strings standing in for nulls.
                viewModel.log(module ?: "", exception?.localizedMessage ?: "")
                val msg = getString(R.string.error_system)
                val dialog = SingleButtonDialogFragment()
                dialog.arguments = SingleButtonDialogArgs(8, msg, null).toBundle()
                dialog.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Show a dialog for a server defined error
     *
     * @param exception The server defined exception
     */
    fun showServerError(exception: ServerDefinedException?, onDismiss: (() -> Unit)?) {
        // Unlike showError, this always shows the server message, with no 800000 fallback. For
        // state code 700000 it uses SessionClearListener, which logs out without tracking an
        // event.
        val dialog = SingleButtonDialogFragment()
        dialog.arguments = SingleButtonDialogArgs(8, exception?.errorMessage, null).toBundle()
        if (exception?.stateCode == 700000) dialog.buttonClickListener = SessionClearListener()
        // onDismiss runs for every state code except 700000, so a logout dialog doesn't also
        // trigger the caller's follow-up.
        dialog.dismissListener = ServerErrorDismissListener(exception, onDismiss)
        dialog.show(supportFragmentManager, null)
    }

    /**
     * The dialog can't be cancelled, so its button is the only way out; the button opens the app's
     * store page and finishes this activity.
     */
    fun showCertificateError(context: CompatActivity) {
        val dialog = SingleButtonDialogFragment()
        val title = getString(R.string.app_name)
        val msg = context.getString(R.string.error_certificate_invalid)
        dialog.arguments = SingleButtonDialogArgs(8, msg, title).toBundle()
        dialog.setCancelable(false)
        dialog.buttonClickListener = object : SingleButtonDialogFragment.OnButtonClickListener {
            override fun onButtonClick() {
                openPlayStore()
                finish()
            }
        }
        dialog.show(supportFragmentManager, null)
    }

    /**
     * Flag to prevent currently showing retry dialog from showing again
     */
    var isRetryDialogShowing: Boolean = false

    /**
     * Utility method for showing a dialog to notify the user of a network error and .. a button to retry the request
     *
     * @param model The retry model if the request should be retried; if no retry model is given, then only an OK button will be shown
     */
    fun showRetryDialog(model: RetryModel?) {
        // While a retry dialog is up, later calls are dropped, including their retry actions.
        if (!isRetryDialogShowing) {
            isRetryDialogShowing = true
            val dialog = SingleButtonDialogFragment()
            dialog.arguments = SingleButtonDialogArgs(
                8,
                getString(R.string.error_network),
                getString(if (model?.action != null) R.string.retry else R.string.ok)
            ).toBundle()

            // With an action, the button runs it and is labelled Retry. Without one, the button
            // gets no listener and is labelled OK.
            if (model?.action != null) {
                dialog.buttonClickListener = CallbackActionListener(model.action)
            }

            // Only an explicit cancellable == true makes the dialog cancellable; a null model or
            // false keeps it modal.
            dialog.setCancelable(model?.cancellable == true)
            // The flag is cleared both on dismiss and when the dialog reaches ON_DESTROY, so
            // whichever comes resets it and a later network error can show the dialog again.
            dialog.dismissListener = object : SingleButtonDialogFragment.OnDismissListener {
                override fun onDismiss() {
                    isRetryDialogShowing = false
                }
            }
            dialog.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    isRetryDialogShowing = false
                }
            })
            dialog.show(supportFragmentManager, null)
        }
    }

    /**
     * Open the play store and go to this app
     */
    fun openPlayStore() {
        // The market URI is tried first. If no app handles it, startActivity throws
        // ActivityNotFoundException and the store's web page is opened instead.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=com.pelnotro.loyalty"
                    )
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=com.pelnotro.loyalty"
                    )
                )
            )
        }
    }

    /**
     * Update the UI for loading
     *
     * @param remoteStatus The loading status from the API request e.g. LOADING, SUCCESS, FAILURE
     * @param loadingType The type of update to make to the UI when loading e.g. show it, hide it etc.
     */
    fun updateLoading(
        remoteStatus: Status,
        loadingType: LoadingType = LoadingType.OneTime
    ) {
        // Silent always hides the indicator, whatever the status.
        if (loadingType == LoadingType.Silent) {
            viewModel.stopDisplayLoading()

        } else if (loadingType == LoadingType.CountBased) {

            // CountBased ignores the status and follows APIManager's running call count. With 2
            // calls still running, a SUCCESS keeps the indicator shown; it hides only when the
            // count reaches 0.
            if (APIManager.runningApiCount > 0) {
                viewModel.startDisplayLoading()
            } else {
                viewModel.stopDisplayLoading()
            }
        } else {
            // Other loading types follow the status. LOADING always shows the indicator, and a
            // finished status hides it for OneTime but keeps it shown for any other type. Statuses
            // not listed leave it unchanged.
            when (remoteStatus) {
                Status.LOADING -> {
                    viewModel.startDisplayLoading()
                }
                Status.SUCCESS -> {
                    if (loadingType == LoadingType.OneTime) {
                        viewModel.stopDisplayLoading()
                    } else {
                        viewModel.startDisplayLoading()
                    }
                }
                Status.FAILURE, Status.PLEASE_REFRESH, Status.DO_OTHER_ACTION -> {
                    if (loadingType == LoadingType.OneTime) {
                        viewModel.stopDisplayLoading()
                    } else {
                        viewModel.startDisplayLoading()
                    }
                }
                else -> {
                }
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
