/*
 * Hosts a web event page in a web view under a custom toolbar that is padded below the status bar.
 * When the activity is bound, the fragment wires the toolbar buttons, the back press and a web
 * view listener to helper callbacks. It then loads the URL from its navigation arguments and
 * exposes a JavaScript bridge named Android. URLs on the gifting mini site get the member, device
 * and language parameters from defaultPostData, and other URLs load bare. Subclasses add observers
 * through observeViewModels.
 */
package com.pelnotro.loyalty.ui.fragment

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavArgsLazy
import app.base.BaseFragment
import app.base.JsonHelper.fromJson
import app.binding.WebViewNavBinding
import app.download.LanguageStore
import app.download.MemberSession
import app.ui.callbacks.PasswordUpdateAction
import app.ui.callbacks.WebBackHandler
import app.ui.callbacks.WebEventBackCallback
import app.ui.callbacks.WebEventFragmentArgs
import app.ui.callbacks.WebEventNavigateUpHandler
import app.ui.callbacks.WebEventWebViewListener
import app.ui.helpers.logJson
import app.ui.helpers.setOnClickAction
import app.ui.helpers.shareText
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.util.LinkedHashMap
import java.util.Locale

open class WebEventFragment : BaseFragment(R.layout.fragment_webview_web_toolbar) {
    val binding by viewBindingOf(WebViewNavBinding::bind)

    /**
     * Arguments are read lazily on first access, and a fragment created without arguments throws
     * IllegalStateException at that point.
     */
    private val navArgs by NavArgsLazy(WebEventFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }


    override val shouldShowBottomBar: Boolean
        get() = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onBindActivity() {
        val decorView = requireActivity().window.decorView
        // Status bar height, used to push the toolbar below it
        val insets = ViewCompat.getRootWindowInsets(decorView)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        // The inset is 0 when the root insets are not yet available, which leaves the toolbar at
        // its normal padding.
        binding.toolbarLayout.topToolbar.setPadding(
            binding.toolbarLayout.topToolbar.paddingLeft,
            insets,
            binding.toolbarLayout.topToolbar.paddingRight,
            binding.toolbarLayout.topToolbar.paddingBottom
        )
        val layoutParams = binding.toolbarLayout.topToolbar.layoutParams as ViewGroup.LayoutParams
        // The height grows by the same inset as the padding, so the toolbar content keeps its full
        // size; for example, a 147 px toolbar_height with a 63 px status bar gives 210 px.
        layoutParams.height =
            binding.toolbarLayout.topToolbar.resources.getDimensionPixelSize(R.dimen.toolbar_height) + insets
        binding.toolbarLayout.topToolbar.layoutParams = layoutParams

        binding.toolbarLayout.apply {
            topToolbar.showIfNotVisible()
            rightActionButton.setOnClickAction(WebBackHandler(this@WebEventFragment))
            secondRightActionButton.setOnClickAction(PasswordUpdateAction(this@WebEventFragment, 0))
            leftActionButton.setOnClickAction(WebEventNavigateUpHandler(this@WebEventFragment))
        }
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so an
        // old view no longer intercepts back presses.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, WebEventBackCallback(this@WebEventFragment))

        binding.webviewLayout.webViewListener = WebEventWebViewListener(this@WebEventFragment)
        // With a null or empty webEventUrl nothing is loaded, but the bridge below is still
        // registered.
        if (!navArgs.webEventUrl.isNullOrEmpty()) {

            loadUrl(navArgs.webEventUrl, buildParams())
        }
        binding.webviewLayout.webView.addJavascriptInterface(WebEventBridge(), "Android")
    }

    private fun buildParams(): LinkedHashMap<String, String> = defaultPostData()

    /** Hook of the subclasses for their own observers, registered when the views are set up. */
    open fun observeViewModels() {}

    override fun onSetupViews() {
        observeViewModels()
    }

    /** Loads [url] like [loadUrl], with [postData] as the mini site's parameters. */
    fun loadWebPage(url: String?, postData: LinkedHashMap<String, String>) = loadUrl(url, postData)

    companion object {
    /** The parameters of a web event page: member token and id, device, language and version. */
    @JvmStatic
    fun defaultPostData(): LinkedHashMap<String, String> {
        val params = linkedMapOf<String, String>()
        // Without a stored member token the member_token and member_id keys are left out, while a
        // token whose value is null gives an empty member_token.
        MemberSession.getMemberToken()?.let {
            params["member_token"] = it.tokenValue ?: ""
            params["member_id"] = it.uid.toString()
        }
        params["DeviceType"] = "ANDROID"
        params["dev_token"] = "YOUR_DEV_TOKEN"
        params["phone_token"] = MemberSession.getPhoneToken() ?: ""
        val languageValue = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
        // The stored language is JSON parsed through JsonHelper, and an absent value leaves
        // language null.
        val language = languageValue?.let { fromJson(Language::class.java, it) }
        // EN maps to "3"; HK, any other value and an unset language all map to "2".
        params["lang"] = when (language) {
            Language.EN -> 3
            Language.HK -> 2
            else -> 2
        }.toString()
        params["version"] = "3.4.38"
        params["versionNo"] = "641"
        return params
    }
    }

    fun loadUrl(url: String?, params: LinkedHashMap<String, String>) {
        url?.let {
            // The match ignores letter case under Locale.US, so any URL containing the gifting
            // mini site path gets the parameters, and params are ignored for every other URL.
            if (it.lowercase(java.util.Locale.US).contains(WebPath.GiftingMiniSite.path.lowercase(java.util.Locale.US))) {
                binding.webviewLayout.loadUrlWithParams(url, params)
            } else {
                binding.webviewLayout.loadUrl(url)
            }
        } ?: binding.webviewLayout.loadUrl(url)
    }

    inner class WebEventBridge {
        @JavascriptInterface
        fun miniGameShare(jsonString: String) {
            logJson("miniGameShare : $jsonString", this)
            try {
                val mJson: JsonObject = Gson().fromJson<JsonElement>(
                    jsonString,
                    object : TypeToken<JsonElement?>() {}.type
                ).asJsonObject
                // A missing url makes get return null and asString throw, and the catch takes that
                // case along with malformed or non-object JSON, so nothing is shared.
                val url = mJson.get("url").asString
                // Sharing is skipped when the fragment is detached and context is null.
                context?.shareText(url)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}

/** Loads the page with the given parameters sent as request headers. */
private fun com.pelnotro.loyalty.ui.custom.AppWebView.loadUrlWithParams(url: String?, params: LinkedHashMap<String, String>) =
    loadUrlWithHeaders(url, params)
