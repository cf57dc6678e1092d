/*
 * An open base activity that turns the outcome of API calls into loading-indicator changes and
 * single-button dialogs. Callers pass a Resources result to handleAPIResponse or
 * handleRestfulAPIResponse. Both first call updateLoading with the status and a LoadingType, then
 * run onSuccess on SUCCESS or pass the error to handleFailure on FAILURE. handleFailure picks a
 * SingleButtonDialogFragment by exception type, and the nested listener classes either run a retry
 * callback or clear the member session and navigate to the home container. The activity also
 * applies the stored app language to its context and configuration, and forwards stop and destroy
 * to Glide.
 */
package app.base

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.callbacks.SingleButtonDialogFragmentArgs
import app.download.LanguageManager
import app.download.LanguageStore
import app.download.MemberSession
import app.download.NavigationManager
import app.download.SessionState
import app.ui.helpers.logJson
import app.viewmodel.LoadingViewModel
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonSyntaxException
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.APIException
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.APIWrapperManager
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.RetryModel
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.request.LogErrorRequest
import com.pelnotro.loyalty.data.api.response.BaseErrorResponse
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.data.model.enumeration.LoadingType
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import java.io.EOFException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Locale
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.security.cert.CertificateExpiredException

/**
 * Subclasses inherit the response helpers along with two pieces of per-activity state: the
 * activity-scoped LoadingViewModel and the isNoNetworkDialogShown flag.
 */
open class BaseActivity : AppCompatActivity() {
    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    /**
     * The viewModels delegate is lazy, so the ViewModel is only created on the first read of
     * loadingViewModel. That read must come after the activity is attached to its application.
     */
    private val viewModel = viewModels<LoadingViewModel>()
    val loadingViewModel get() = viewModel.value
    /**
     * Stops no-network dialogs from stacking. showNoNetworkDialog sets it, and the dialog's
     * dismiss listener or its ON_DESTROY observer clears it.
     */
    var isNoNetworkDialogShown: Boolean = false

    /**
     * On LOADING and FAILURE the wrapper is registered with APIWrapperManager, and on SUCCESS it
     * is removed, so a failed call stays listed. model defaults to a new RetryModel and reaches
     * showNoNetworkDialog through handleFailure. Any other status only updates the loading
     * indicator.
     */
    fun <T : BaseResponse> handleAPIResponse(
            response: Resources<T>,
            loadingType: LoadingType = LoadingType.OneTime,
            wrapper: APIWrapper<T>? = null,
            model: RetryModel? = RetryModel(),
            onServerDefinedError: ((ServerDefinedException) -> Unit)? = null,
            onSuccess: () -> Unit
    ) {
        logJson("handleAPIResponse called , status : ${response.status} " +
                ", response : ${response.response} " +
                ", error : ${response.error}", this)
        // The loading state changes before dispatch. For example, with OneTime and SUCCESS the
        // indicator is already hidden when onSuccess runs.
        updateLoading(response.status, loadingType)

        when (response.status) {
            Status.LOADING -> wrapper?.let { APIWrapperManager.addToList(it) }
            Status.SUCCESS -> {
                wrapper?.let { APIWrapperManager.removeFromList(it) }
                onSuccess()
            }
            Status.FAILURE -> {
                wrapper?.let { APIWrapperManager.addToList(it) }
                handleFailure(response.error, response.module, onServerDefinedError, model)
            }
            else -> {
            }
        }
    }

    /**
     * The when branches are tried in order and the first type match wins. A null exception matches
     * none of the type checks and lands in the else branch. That branch shows the generic message
     * and reports an empty localizedMessage.
     */
    fun handleFailure(e: java.lang.Exception?, module: String?, onServerDefinedError: ((ServerDefinedException) -> Unit)?, model: RetryModel?) {
        logJson("handleFailure error=> $e", this)
        logJson("handleFailure error=> $e", this)
        when (e) {
            is ServerDefinedException -> {
                logJson("State : ${e.stateCode}, errorMessage1: ${e.errorMessage}", this);
                logJson("State : ${e.stateCode}, errorMessage2: ${e.message}", this)
                // When the caller supplies onServerDefinedError, it takes over completely and no
                // dialog is shown by this method.
                onServerDefinedError?.invoke(e);
                if (onServerDefinedError == null) {
                    // For this state code a null errorMessage is replaced by the generic
                    // server-error string rather than showing an empty dialog.
                    if (e.stateCode == 800000 && e.errorMessage == null) {
                        val string = getString(R.string.dialog_message_server_request_exception_error)
                        SingleButtonDialogFragment().apply {
                            this.arguments = SingleButtonDialogFragmentArgs(message = string, buttonText = null).toBundle()
                        }.show(this@BaseActivity.supportFragmentManager, null)
                    } else {
                        SingleButtonDialogFragment().apply {
                            this.arguments = SingleButtonDialogFragmentArgs(message = e.errorMessage, buttonText = null).toBundle()

                            // Only state code 700000 attaches ResetSessionListener. Any other code
                            // shows the message with the dialog's default button handling.
                            when (e.stateCode) {
                                700000 -> { // reset to home
                                    this.actionListener = ResetSessionListener()
                                }
                            }
                        }.show(this@BaseActivity.supportFragmentManager, null)
                    }
                }
                Unit
            }
            is APIException -> {
                val mErrorResponse: BaseErrorResponse? = e.errorResponse
                logJson("error.errorCode : ${e.errorCode} " +
                        ", error.errorMessage : ${e.errorMessage} " +
                        ", error.errorResponse?.errors != null : ${e.errorResponse?.errors != null} " +
                        ", mErrorResponse : ${mErrorResponse}" + " , ", this@BaseActivity)
                SingleButtonDialogFragment().apply {
                    // Blank messages fall back to the generic text. For example, "  " trims to "",
                    // becomes null, and the elvis operator supplies the string resource.
                    val message = e.errorMessage?.trim()?.let { if (it.isEmpty()) null else it }
                    this.arguments = SingleButtonDialogFragmentArgs(message = message ?: this@BaseActivity.getString(R.string.dialog_message_server_request_exception_error), buttonText = null).toBundle()
                }.show(this@BaseActivity.supportFragmentManager, null)
                Unit
            }
            is SocketTimeoutException,
            is UnknownHostException,
            is ConnectException -> {
                // Timeouts, unresolved hosts and refused connections all go to the no-network
                // dialog, which uses model to decide whether a retry button appears.
                showNoNetworkDialog(model)
            }
            is CertificateExpiredException,
            is SSLHandshakeException,
            is SSLPeerUnverifiedException -> {
                // Certificate and SSL failures show a non-cancelable update dialog, then write
                // session details to the Crashlytics log. The try keeps any Crashlytics failure
                // from escaping handleFailure.
                showAppUpdateDialog(this@BaseActivity)
                try {
                    FirebaseCrashlytics.getInstance().log("Time : " + Calendar.getInstance().time);
                    FirebaseCrashlytics.getInstance().log("SSL/Certificate Exception Message : " + e.message);
                    FirebaseCrashlytics.getInstance().log("SSL/Certificate Exception: " + e.toString());
                    FirebaseCrashlytics.getInstance().log("MemberId : " + MemberSession.memberId);

                    // The token value itself is never written to the crash log.
                    FirebaseCrashlytics.getInstance().log("MemberToken : " + (if (MemberSession.memberToken?.tokenValue != null) "<hidden>" else null))
                    FirebaseCrashlytics.getInstance().log("UID : " + MemberSession.memberToken?.uid);
                    FirebaseCrashlytics.getInstance().log("FCM : " + MemberSession.fcmToken);
                    // A synthetic Throwable is recorded as a non-fatal, so the log lines above are
                    // sent along with that report.
                    FirebaseCrashlytics.getInstance().recordException(Throwable("FCM Exception"));
                } catch (exception: Exception) {
                    exception.printStackTrace();
                }
                Unit
            }
            is EOFException -> {
                // Empty bodies and JSON parse errors are only logged: no dialog is shown and
                // nothing is sent through logError.
                logJson("no response body", this)
            }
            is JsonSyntaxException -> {
                logJson("gson convert error, json format problem", this)
            }
            else -> {
                logJson("handleFailure error=> $e", this)
                // Unclassified errors are reported through LoadingViewModel.logError, with a null
                // module or message replaced by an empty string.
                loadingViewModel.logError(LogErrorRequest(module ?: "", e?.localizedMessage ?: ""))
                val string = getString(R.string.dialog_message_server_request_exception_error)
                logJson("do showOtherErrorDialog", this)
                SingleButtonDialogFragment().apply {
                    this.arguments = SingleButtonDialogFragmentArgs(message = string, buttonText = null).toBundle()
                }.show(this@BaseActivity.supportFragmentManager, null)
            }
        }
    }

    /**
     * The button text is the retry string when model has an action, and the confirm string
     * otherwise. A call made while the flag is set does nothing.
     */
    fun showNoNetworkDialog(model: RetryModel?) {
        if (!isNoNetworkDialogShown) {
            isNoNetworkDialogShown = true
            SingleButtonDialogFragment().apply {
                this.arguments = SingleButtonDialogFragmentArgs(
                        message = this@BaseActivity.getString(R.string.dialog_message_no_network),
                        buttonText = if (model?.action != null) this@BaseActivity.getString(R.string.common_retry) else this@BaseActivity.getString(R.string.citi_points_conversion_confirm)
                ).toBundle()
                // The retry action runs when the dialog button is pressed, wrapped in
                // CallbackDismissListener.
                model?.action?.let {
                    this.actionListener = CallbackDismissListener(it)
                }
                // The comparison with true makes a null model or a null flag non-cancelable.
                isCancelable = model?.cancellable == true
                dismissListener = object : SingleButtonDialogFragment.DismissListener {
                    override fun onDismiss() {
                        isNoNetworkDialogShown = false
                    }

                }
                // Inside apply, lifecycle is the dialog fragment's lifecycle. This clears the flag
                // when that fragment is destroyed, not only through its dismiss listener.
                lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        isNoNetworkDialogShown = false
                    }
                })
            }.show(this.supportFragmentManager, null)
        }
    }

    /**
     * The dialog is non-cancelable, so its button is the only way to close it. finish() here
     * resolves to this BaseActivity, which closes after the store is opened.
     */
    fun showAppUpdateDialog(activity: AppCompatActivity) {
        SingleButtonDialogFragment().apply {
            this.arguments = SingleButtonDialogFragmentArgs(
                    message = activity.getString(R.string.dialog_message_app_update),
                    buttonText = this@BaseActivity.getString(R.string.soft_update_btn_update)
            ).toBundle()
            this.isCancelable = false
            this.actionListener = object  : SingleButtonDialogFragment.ActionListener{
                override fun onAction() {
                    openPlayStore();
                    finish()
                }
            }
        }.show(supportFragmentManager, null)
    }
    /**
     * The market: scheme is tried first. If no app handles it, ActivityNotFoundException triggers
     * the web URL instead.
     */
    fun openPlayStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pelnotro.loyalty")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pelnotro.loyalty")))
        }
    }

    /**
     * Silent always hides the indicator. CountBased looks only at the running call count: 2
     * running shows it, 0 hides it. For other types, LOADING shows it, and the four end statuses
     * hide it only for OneTime. Other types keep it showing until a later call hides it, and
     * statuses not listed leave it unchanged.
     */
    fun updateLoading(status: Status, type: LoadingType) {
        if (type == LoadingType.Silent) {
            loadingViewModel.hideLoading()
        } else if (type == LoadingType.CountBased) {
            if (APIManager.getRunningApiCount() > 0) loadingViewModel.showLoading() else loadingViewModel.hideLoading()
        } else {
            when (status) {
                Status.LOADING -> loadingViewModel.showLoading()
                Status.SUCCESS ->
                    if (type == LoadingType.OneTime) {
                        loadingViewModel.hideLoading()
                    } else {
                        loadingViewModel.showLoading()
                    }
                Status.FAILURE ->
                    if (type == LoadingType.OneTime) {
                        loadingViewModel.hideLoading()
                    } else {
                        loadingViewModel.showLoading()
                    }
                Status.DO_OTHER_ACTION ->
                    if (type == LoadingType.OneTime) {
                        loadingViewModel.hideLoading()
                    } else {
                        loadingViewModel.showLoading()
                    }
                Status.PLEASE_REFRESH ->
                    if (type == LoadingType.OneTime) {
                        loadingViewModel.hideLoading()
                    } else {
                        loadingViewModel.showLoading()
                    }
                else -> {
                }
            }
        }
    }

    /**
     * This works like handleAPIResponse but has no wrapper tracking and passes a null RetryModel.
     * A network failure here therefore gets a non-cancelable dialog with the confirm button and no
     * retry action.
     */
    fun handleRestfulAPIResponse(
            response: Resources<*>,
            loadingType: LoadingType = LoadingType.OneTime,
            onServerDefinedError: ((ServerDefinedException) -> Unit)? = null,
            onSuccess: () -> Unit
    ) {
        logJson("handleRestfulAPIResponse called , status : ${response.status} ", this)
        logJson("handleRestfulAPIResponse called  response : ${response.body}", this)
        logJson("handleRestfulAPIResponse called , error : ${response.error} ", this)
        updateLoading(response.status, loadingType)

        when (response.status) {
            Status.SUCCESS -> {
                onSuccess()
            }
            Status.FAILURE -> {
                handleFailure(response.error, response.module, onServerDefinedError, null)
            }
            Status.DO_OTHER_ACTION ->  {
                // DO_OTHER_ACTION expects a non-null error, because the !! on the next line throws
                // NullPointerException otherwise.
                logJson("18error ${response.error}", this)
                logJson("18error ${response.error!!.message}", this)
            }
            else -> {
            }
        }
    }

    /** [handleRestfulAPIResponse] with the success action under the names the pickup callbacks use. */
    fun handleRestfulAPIResponse(response: Resources<*>, responseHandler: () -> Any?) =
        handleRestfulAPIResponse(response) { responseHandler() }

    /**
     * This alias uses OneTime loading and no server-error handler, and it discards the lambda's
     * return value.
     */
    fun handleApiResource(response: Resources<*>, onSuccess: () -> Any?) =
        handleRestfulAPIResponse(response) { onSuccess() }

    /**
     * This is the same delegation under another name, again with OneTime loading and the lambda's
     * result ignored.
     */
    fun handleResult(response: Resources<*>, setupObserversDone: () -> Any?) =
        handleRestfulAPIResponse(response) { setupObserversDone() }

    override fun applyOverrideConfiguration(compensationOverrideConfiguration: Configuration?) {
        // On API 25 and below the saved app language is applied to the configuration here.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            var currentLanguage: Language? = null
            // The language is stored as JSON under KEY_APP_LANGUAGE. Null prefs or a missing key
            // leave currentLanguage null.
            LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)?.let {
                currentLanguage = JsonHelper.fromJson(Language::class.java, it) as Language?
            }

            // HK maps to traditional Chinese and EN to English. Any other value, including null,
            // keeps the device default locale.
            val currentLocale = when (currentLanguage) {
                Language.HK -> Locale.TRADITIONAL_CHINESE
                Language.EN -> Locale.ENGLISH
                else -> Locale.getDefault()
            }
            // A null configuration skips the locale change and is passed on to super as null.
            compensationOverrideConfiguration?.setLocale(currentLocale)
        }

        super.applyOverrideConfiguration(compensationOverrideConfiguration)
    }


    override fun attachBaseContext(newBase: Context) {
        // The base context is replaced by the localized one from LanguageManager, so resources
        // resolved through this activity use its locale.
        super.attachBaseContext(LanguageManager.getLocalizedContext(newBase))
    }

    override fun onDestroy() {
        try {
            // Any Throwable from Glide is swallowed so that super.onDestroy still runs, and it
            // runs last.
            Glide.with(this).onDestroy()
        } catch (_: Throwable) {
        }

        super.onDestroy()
    }

    // If the saved state is too large for the binder transaction, it is cleared and saved again.
    override fun onSaveInstanceState(outState: Bundle) {
        try {
            if (false) throw TransactionTooLargeException()
            super.onSaveInstanceState(outState)
        } catch (e: TransactionTooLargeException) {
            try {
                // Clearing drops everything already written to the bundle, so after this path the
                // saved state holds only what the second super call adds.
                outState?.clear()
            } catch (_: Throwable) {
            }
            super.onSaveInstanceState(outState)
        }
    }

    override fun onStop() {
        try {
            // This follows the same pattern as onDestroy: Glide errors are ignored and
            // super.onStop is called afterward.
            Glide.with(this).onStop()
        } catch (_: Throwable) {
        }
        super.onStop()
    }

    @JvmOverloads
    fun showServerDefinedError(e: ServerDefinedException?, onDismiss: (() -> Unit)? = null) {
        this@BaseActivity.let {
            SingleButtonDialogFragment().apply {
                this.arguments = SingleButtonDialogFragmentArgs(
                        message = e?.errorMessage,
                        buttonText = null
                ).toBundle()
                when (e?.stateCode) {
                    // Unlike handleFailure, this path uses ResetHomeListener, which resets the
                    // session without popping the back stack.
                    700000 -> { // reset to home
                        this.actionListener = ResetHomeListener()
                    }
                }
                // The dismiss listener decides whether onDismiss runs, based on the same state
                // code.
                this.dismissListener = ServerErrorDismissListener(e, onDismiss)
            }.show(it.supportFragmentManager, null)
        }
    }

    /**
     * Runs the stored callback when the dialog button is pressed. showNoNetworkDialog uses it for
     * the retry action.
     */
    class CallbackDismissListener(private val callback: () -> Unit) : SingleButtonDialogFragment.ActionListener {
        override fun onAction() {
            callback()
        }
    }

    /**
     * Marks the user logged out, clears the member token and id, and sets uid to -1. It then pops
     * the back stack to the current destination with inclusive false, and finally navigates to the
     * home container. Navigation errors from the pop are only printed, so the home navigation
     * still happens.
     */
    class ResetSessionListener : SingleButtonDialogFragment.ActionListener {
        override fun onAction() {
            SessionState.setLoggedIn(false)
            MemberSession.setMemberToken(null)
            MemberSession.setMemberId(null)
            MemberSession.setUid(-1)
            try {
                NavigationManager.navController.value?.currentDestination?.id?.let { NavigationManager.navController.value?.popBackStack(it, false) }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            NavigationManager.navigateToContainer(R.id.nav_home_container)
        }
    }

    /**
     * This does the same session reset as ResetSessionListener but goes straight to the home
     * container without touching the back stack.
     */
    class ResetHomeListener : SingleButtonDialogFragment.ActionListener {
        override fun onAction() {
            SessionState.setLoggedIn(false)
            MemberSession.setMemberToken(null)
            MemberSession.setMemberId(null)
            MemberSession.setUid(-1)
            NavigationManager.navigateToContainer(R.id.nav_home_container)
        }
    }

    class ServerErrorDismissListener(private val serverError: ServerDefinedException?, private val onDismissCallback: (() -> Unit)?) : SingleButtonDialogFragment.DismissListener {
        override fun onDismiss() {
            // For 700000 the callback is skipped, since the action listener handles the reset. A
            // null error has a null stateCode and falls to the else branch, so the callback runs.
            when (serverError?.stateCode) {
                700000 -> { // reset to home and do nothing
                }
                else -> onDismissCallback?.invoke()
            }
        }
    }
}
