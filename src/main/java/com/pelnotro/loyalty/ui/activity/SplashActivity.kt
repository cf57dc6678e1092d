/*
 * Runs the launch screen. It clears the first-launch flag, requests an FCM token, resolves any
 * Firebase dynamic link, starts loading splash data and then moves on to MainActivity. Results
 * come back through observers on four SplashViewModel wrappers and through listener objects bound
 * to this activity. MemberSession.isFirstTime makes onCreate and continueStartup start the load at
 * most once between them. Dynamic links only write their outcome into MemberSession, SessionState
 * or ConfigHolder instead of navigating. checkAndroidApiLevel either shows a minimum-API warning
 * dialog or goes straight to MainActivity, and companion helpers parse link codes and compare
 * version strings.
 */
package com.pelnotro.loyalty.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.callbacks2.DynamicLinkFailureListener
import app.callbacks2.DynamicLinkSuccessListener
import app.callbacks2.ErrorHandlerFunction
import app.callbacks.DispatchLambda
import app.callbacks2.MultiListener
import app.callbacks2.MinApiLevelResultListener
import app.callbacks2.PermissionConstants
import app.callbacks2.ResolveLinkObserver
import app.callbacks2.SplashObserver
import app.callbacks2.SplashResourcesObserver
import app.download.AesCipher
import app.download.ConfigHolder
import app.download.MemberSession
import app.download.SessionState
import app.base.JsonHelper
import permissions.dispatcher.PermissionUtils
import app.ui.helpers.logJson
import app.ui.helpers.pickByLanguage
import app.viewmodel.SplashViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.PendingPrizeResponse
import com.pelnotro.loyalty.data.model.enumeration.ActivityKind
import com.pelnotro.loyalty.data.model.enumeration.DynamicLinkRedirection
import com.pelnotro.loyalty.databinding.RelativeItemBinding
import com.pelnotro.loyalty.ui.dialog.CheckBoxConfirmDialogFragment
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class SplashActivity : BaseActivity(){

    /**
     * LazyThreadSafetyMode.NONE skips locking, because the binding is only read from onCreate on
     * the main thread.
     */
    private val binding: RelativeItemBinding by lazy(LazyThreadSafetyMode.NONE) {
        RelativeItemBinding.inflate(layoutInflater)
    }

    val viewModel: SplashViewModel by viewModels()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SessionState.firstLaunch = false
        setContentView(binding.root)
        FirebaseMessaging.getInstance().token.addOnCompleteListener(MultiListener(this))
        initDynamicLink()

        // A url extra set by a tapped push notification is stored in ConfigHolder.configValue.
        // handleDynamicLink writes the same field for type-only app links.
        intent?.getStringExtra("url")?.let {

            ConfigHolder.configValue = it
        }

        viewModel.settingWrapper.observable.observe(this, SplashResourcesObserver(this))
        viewModel.loginWrapper.observable.observe(this, SplashObserver(this))
        viewModel.pendingPrizeWrapper.observable.observe(this, Observer<Any?>(ErrorHandlerFunction(0, this)::invoke))
        viewModel.resolveLinkWrapper.observable.observe(this, Observer<Any?>(ResolveLinkObserver(this)::invoke))
        // The load runs on Dispatchers.IO within lifecycleScope, so it is cancelled with the
        // activity. The flag is cleared right after launch, before loading finishes, so a later
        // continueStartup call does not start a second load.
        if (MemberSession.isFirstTime) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    viewModel.loadSplashData(this@SplashActivity)
                }
            }
            MemberSession.isFirstTime = false
        }
        // The permissions in PermissionConstants are requested only on Android 13 and later. The
        // request is not awaited, so startup goes on while the system dialog is open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.hasSelfPermissions(
                    this,
                    *PermissionConstants.permissions
                )
            ) {
                ActivityCompat.requestPermissions(
                    this, PermissionConstants.permissions,
                    6
                )
            }
        }
        // This flag is set as soon as the token request is issued, not when it completes.
        MemberSession.fcmRegistered = true
    }


    /**
     * Called once the FCM token request has finished: starts loading the splash data unless
     * onCreate already did.
     */
    fun continueStartup(fcmToken: String?) {
        logJson("continueStartup fcmToken : $fcmToken", this)
        // Clearing the flag before launching means that repeated calls, or a call after onCreate
        // already loaded, start no further load.
        if (MemberSession.isFirstTime) {
            MemberSession.isFirstTime = false
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    viewModel.loadSplashData(this@SplashActivity)
                }
            }
        }
    }

    fun initDynamicLink() {
        logJson("initDynamicLink", this)
        // getDynamicLink reads the link from the launching intent, including data forwarded by
        // DeepLinkDispatcherActivity. Passing the activity to both listeners scopes them to its
        // lifecycle.
        val pendingDynamicLinkData = Firebase.dynamicLinks.getDynamicLink(intent)
        pendingDynamicLinkData.addOnSuccessListener(this, DynamicLinkSuccessListener(DispatchLambda(1, this)))
        pendingDynamicLinkData.addOnFailureListener(
            this,
            DynamicLinkFailureListener(
                this
            )
        )
    }

    fun handleDynamicLink(dynamicLink: Uri?) {
        // Links are told apart by their last path segment. "code" with a non-empty id stores
        // AesCipher.decrypt(id, false) as the member code. "app" is driven by its action and type
        // parameters. Anything else, including a null link, passes the last segment to setLinkId
        // and isMember to setMemberCode, where both can be null.
        val path = dynamicLink?.lastPathSegment
        val memberCode = dynamicLink?.getQueryParameter("id")
        if (path == "code" && !memberCode.isNullOrEmpty()) {
            MemberSession.enterMemberCode = AesCipher.decrypt(memberCode, false)
        } else if (path == "app") {
            // When type equals "70", the linkid parameter is also recorded, whether or not an
            // action follows.
            if (dynamicLink?.getQueryParameter("type") == "70") {
                val linkId = dynamicLink?.getQueryParameter("linkid")
                if (linkId != null) {
                    MemberSession.setLinkId(linkId)
                }
            }

            val action = dynamicLink?.getQueryParameter("action")
            val type = dynamicLink?.getQueryParameter("type")
            // action is lowercased, so "Event" and "event" match alike. The let block returns Unit
            // for any non-empty action, so the elvis branch runs only when action is null or
            // empty. Example: action missing and type=5 stores the whole link in ConfigHolder,
            // while action=Event with type=5 handles the event and ignores type.
            action?.takeIf { it.isNotEmpty() }
                ?.lowercase(Locale.ENGLISH)
                ?.let {
                    when (it) {
                        "event" -> {
                            val activityId = dynamicLink?.getQueryParameter("activityid")
                            val activityKind = dynamicLink?.getQueryParameter("activitykind")
                            logJson("handleDynamicLinkRedirect activityId - $activityId , activityKind - $activityKind", this)
                            // Only the chosen redirection is stored here; no navigation happens. A
                            // missing activityid or activitykind gives EventList. Both present,
                            // with a kind matching neither ElvaTo nor EGifting, gives EventDetail
                            // with those two strings.
                            SessionState.pendingRedirection =
                                when (activityKind) {
                                    // ElvaTo and EGifting kinds open the ElvaTo tab even
                                    // without an activity id.
                                    ActivityKind.ElvaTo.value.toString(),
                                    ActivityKind.EGifting.value.toString() ->
                                        DynamicLinkRedirection.ElvaToTab
                                    else ->
                                        if (activityId.isNullOrEmpty() || activityKind.isNullOrEmpty())
                                            DynamicLinkRedirection.EventList
                                        else
                                            DynamicLinkRedirection.EventDetail(activityId, activityKind)
                                }
                        }
                    }
                }
                ?: type?.takeIf { it.isNotEmpty() }?.let {
                    ConfigHolder.configValue = dynamicLink.toString()
                }
        } else {
            // For links that are neither "code" nor "app", the last path segment serves as the
            // link id.
            MemberSession.setLinkId(dynamicLink?.lastPathSegment)
            MemberSession.setMemberCode(dynamicLink?.getQueryParameter("isMember"))
        }
    }

    /**
     * The greeting-card flag is sent only with a pending prize, so a null prize gives MainActivity
     * neither extra. finish removes the splash from the back stack.
     */
    fun navigateToMain(pendingPrizeResponse: PendingPrizeResponse?) {
        val intent = Intent(this, MainActivity::class.java)
        pendingPrizeResponse?.let { prizeResponse ->
            intent.putExtra("BUNDLE_KEY_PENDING_PRIZE", prizeResponse)

            // Defaults to false while the login response or its redeem link data is absent.
            val hasGreetingCardShare = viewModel.loginWrapper.response?.data?.redeemDynamicLinkResponse?.hasGreetingCardShare ?: false
            intent.putExtra("BUNDLE_KEY_SHOW_GREETING_CARD", hasGreetingCardShare)
        }
        startActivity(intent)
        finish()
    }

    fun checkAndroidApiLevel(pendingPrizeResponse: PendingPrizeResponse?) {
        // If the settings or their minimum level are missing, the method goes straight to main
        // without warning.
        val settingData = viewModel.settingWrapper.response?.data
        val minSdkVersion = settingData?.androidApiMinLevel

        if (settingData != null && minSdkVersion != null) {
            val minApiLevel = minSdkVersion.toInt()
            val shouldShowWarning = Build.VERSION.SDK_INT < minApiLevel
            val ignoredMinApiLevelString = MemberSession.ignoredMinApiLevel
            // ignoredMinApiLevel holds a JSON list of level strings, and a level found in it
            // suppresses the warning. A null or empty value becomes an empty list. Example: stored
            // ["30"], minimum 30 and device API 28 gives no dialog and goes straight to main.
            val ignoredMinApiLevels = if (!ignoredMinApiLevelString.isNullOrEmpty()) {
                JsonHelper.fromJson(List::class.java, ignoredMinApiLevelString) as List<String>?
            } else {
                null
            } ?: mutableListOf<String>()

            if (shouldShowWarning && !ignoredMinApiLevels.contains(minApiLevel.toString())) {
                // show warning if the device API level is lower than the required minimum
                supportFragmentManager.setFragmentResultListener(
                    "REQUEST_KEY_CHECKBOX_CONFIRM_DIALOG",
                    this,
                    MinApiLevelResultListener(this, minApiLevel, pendingPrizeResponse)
                )

                val warningString = pickByLanguage(
                    settingData.androidApiMinLevelWarningMessageEn,
                    settingData.androidApiMinLevelWarningMessageCn
                )

                val confirmBtnText = getString(R.string.kakao_btn_confirm)
                val checkboxText = getString(R.string.btn_never_show_again)

                val bundle = Bundle().apply {
                    putString("content", warningString)
                    putString("confirmBtn", confirmBtnText)
                    putString("checkBoxContent", checkboxText)
                }

                CheckBoxConfirmDialogFragment().apply {
                    arguments = bundle
                }.show(supportFragmentManager, CheckBoxConfirmDialogFragment::class.simpleName)
            } else {
                navigateToMain(pendingPrizeResponse)
            }
        } else {
            navigateToMain(pendingPrizeResponse)
        }
    }

    companion object {

        /**
         * Returns the last path segment of a link whose host matches the fixed base host. Null or
         * blank input, another host or no segment gives null, and parse exceptions are caught and
         * also give null. The input is trimmed first, so surrounding whitespace does not matter.
         */
        fun extractDynamicLinkCode(linkString: String?): String? {
            if (linkString == null || linkString.isBlank()) {
                return null
            }

            var result: String? = null

            try {
                val referralUri = Uri.parse(linkString.trim())
                val baseUri = Uri.parse("https://dlink.example/")
                if (referralUri.host == baseUri.host) {
                    val code = referralUri.lastPathSegment
                    if (code != null && !code.isBlank()) {
                        result = code
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }

        // Returns true if the given version is newer than the app's version
        fun isVersionNewer(minimumVersion: String?): Boolean {
            if (minimumVersion.isNullOrEmpty()) return false

            // Parts are compared as numbers from left to right against the fixed string, with the
            // shorter list padded by zeros. "3.5" gives 3 = 3, then 5 > 4, so true. "3.4" gives
            // equal parts, then 0 < 38, so false. Trailing empty parts from a final dot are
            // dropped, but a non-numeric part makes toInt throw NumberFormatException.
            val minVersionArray = minimumVersion.split(".").dropLastWhile { it.isEmpty() }
            val targetVersionArray = "3.4.38".split(".")

            val maxSize = maxOf(minVersionArray.size, targetVersionArray.size)

            for (i in 0 until maxSize) {
                val minSubVersion = if (i < minVersionArray.size) minVersionArray[i].toInt() else 0
                val currentSubVersion = if (i < targetVersionArray.size) targetVersionArray[i].toInt() else 0

                if (minSubVersion < currentSubVersion) {
                    return false
                }
                else if (minSubVersion > currentSubVersion) {
                    return true
                }
            }

            return false
        }
    }
}
