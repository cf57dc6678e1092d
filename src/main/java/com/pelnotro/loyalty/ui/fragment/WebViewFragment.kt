/*
 * Shows a web page from navigation arguments in a web view, with an optional title and back
 * button. It hides the web view's own navigation for three fixed content pages. Two JavaScript
 * bridges let the page share a link, download an image from a URL or save a base64 image. Saving
 * goes through a PictureSaver obtained lazily from NavigationAction. On Android 9 and lower,
 * saving first needs runtime permissions and requests them when they are missing, while newer
 * releases save straight away.
 */
package com.pelnotro.loyalty.ui.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.navigation.NavArgsLazy
import app.base.BaseFragment
import app.binding.WebViewToolbarBinding
import app.download.PictureSaver
import app.permissions.hasPermissions
import app.ui.callbacks.NavigationAction
import app.ui.callbacks.PdfDownloadListener
import app.ui.callbacks.PermissionConstants
import app.ui.callbacks.WebFragmentCallback
import app.ui.callbacks.WebViewFragmentArgs
import app.ui.helpers.logJson
import app.ui.helpers.shareText
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import com.pelnotro.loyalty.ui.custom.AppToolbar
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference

class WebViewFragment : BaseFragment(R.layout.fragment_webview) {
    val binding by viewBindingOf(WebViewToolbarBinding::bind)

    val args by NavArgsLazy(WebViewFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    override val shouldShowBottomBar: Boolean
        get() = false

    override val shouldApplyNavigationBarInset2: Boolean
        get() = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onBindActivity() {
        if (args.isDisplayWebTitle && args.title != null) {
            // The literal string "null" is treated as no title, so a stringified null never shows
            // in the toolbar.
            if (args.title != null && args.title != "null")
                binding.topToolbar.setCenterTitle(args.title)
        }
        if (args.showBackButton) {
            binding.topToolbar.leading = AppToolbar.Leading.BACK
        }
        // Each branch matches a URL under the content host for one WebPath, and any other URL
        // keeps the web view navigation visible.
        if (args.url.orEmpty()
                .contains("https://content.example/Content-Files/${WebPath.Memberplan.path}")
        ) {
            binding.webviewLayout.setNavigationHidden()
        } else if (args.url.orEmpty()
                .contains("https://content.example/Content-Files/${WebPath.Terms.path}")
        ) {
            binding.webviewLayout.setNavigationHidden()
        } else if (args.url.orEmpty()
                .contains("https://content.example/Content-Files/${WebPath.Deletion.path}")
        ) {
            binding.webviewLayout.setNavigationHidden()
        }
        // Settings are applied before loadUrl so that the first page load already uses them.
        binding.webviewLayout.setupSettings()
        binding.webviewLayout.loadUrl(args.url)
        binding.webviewLayout.webViewListener = WebFragmentCallback(this@WebViewFragment)
        // Page scripts reach miniGameShare as window.Android and the image methods as
        // window.AndroidShareHandler.
        binding.webviewLayout.webView.addJavascriptInterface(
            MiniGameBridge(),
            "Android"
        )
        binding.webviewLayout.webView.addJavascriptInterface(
            ShareBridge(),
            "AndroidShareHandler"
        )
       binding.webviewLayout.webView.setDownloadListener(
            PdfDownloadListener(this@WebViewFragment)
        )
    }

    /**
     * Built on the first share or save call, and the cast throws if NavigationAction does not
     * return a PictureSaver.
     */
    private val fileHandler by lazy {
        NavigationAction(this, 0).invoke() as PictureSaver
    }


    inner class MiniGameBridge {
        @JavascriptInterface
        fun miniGameShare(jsonString: String) {
            logJson("miniGameShare : $jsonString", this)
            try {
                val mJson: JsonObject = Gson().fromJson<JsonElement>(
                    jsonString,
                    object : TypeToken<JsonElement?>() {}.type
                ).asJsonObject
                // A missing url makes get return null and asString throw, and the catch below
                // absorbs that along with malformed JSON.
                val url = mJson.get("url").asString
                context?.shareText(url)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class ShareBridge {
        @JavascriptInterface
        fun share(url: String) {
            val fragment = this@WebViewFragment
            val fileName = PictureSaver.createImageFileName()
            // Up to API 28, saving needs sharePermissions; from API 29, downloadAndSaveQ runs with
            // no permission check.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (fragment.requireActivity()
                        .hasPermissions(*PermissionConstants.sharePermissions)
                ) {
                    fragment.fileHandler.downloadAndSave(url, fileName)
                } else {
                    // Permission request target, not kept
                    WeakReference(fragment)
                    // When permission is missing, the request goes out with code 9 and this call
                    // returns without downloading anything.
                    fragment.requestPermissions(
                        PermissionConstants.sharePermissions,
                        9
                    )

                }

            } else {
                fragment.fileHandler.downloadAndSaveQ(url, fileName)
            }

        }

        @JavascriptInterface
        fun shareBase64Image(base64: String) {
            try {
                // Any failure in decoding or saving is logged under the AndroidShareHandler tag
                // instead of reaching the JavaScript caller.
                WebViewFragment.saveBase64Image(this@WebViewFragment, base64)
            } catch (e: Exception) {
                Log.e("AndroidShareHandler", "Error sharing base64 image", e)
            }
        }
    }

    companion object {
        private fun saveBase64Image(fragment: WebViewFragment, base64Data: String) {
            val fileName = PictureSaver.createImageFileName()
            // Follows the same split as share, but with storagePermissions and request code 8, and
            // the base64 data is decoded only once permission is held.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (fragment.requireActivity()
                        .hasPermissions(*PermissionConstants.storagePermissions)
                ) {
                    PictureSaver.saveToPublicDirectory(
                        fileHandler = fragment.fileHandler,
                        bitmap = PictureSaver.decodeBase64Bitmap(base64Data),
                        fileName = fileName
                    )

                } else {
                    // Permission request target, not kept
                    WeakReference(fragment)
                    // Without permission the request is sent and the image is not saved in this
                    // call.
                    fragment.requestPermissions(
                        PermissionConstants.storagePermissions,
                        8
                    )
                }
            } else {
                val bitmap = PictureSaver.decodeBase64Bitmap(base64Data)
                val fileHandler = fragment.fileHandler
                when {
                    // Inside this else branch the SDK is already above P, so this Q check always
                    // holds and the bitmap goes to MediaStore.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> PictureSaver.saveToMediaStore(
                        fileHandler = fileHandler,
                        bitmap = bitmap,
                        fileName = fileName
                    )

                }
            }


        }
    }

}
