/*
 * Shows a web page in the fragment's embedded web view, set up from navigation arguments, and lets
 * that page call back into the app to share text or save images. onBindActivity configures the
 * toolbar, enables caching for certain content paths, loads the URL, and attaches the listeners
 * and two JavaScript bridges. Bridge calls pass image work to a lazily created PictureSaver. On
 * Android P and earlier, saving first checks runtime permissions. On later releases it saves
 * without that check.
 */
package com.pelnotro.loyalty.ui.fragment

import android.os.Build
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.ui.callbacks.MemberPrivilegesWebCallback
import app.ui.callbacks.MemberPrivilegesWebViewFragmentArgs
import app.ui.callbacks.MemberPrivilegesPdfDownloadListener
import callbacks.SAVE_IMAGE_PERMISSIONS
import callbacks.SHARE_IMAGE_PERMISSIONS
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import com.pelnotro.loyalty.databinding.FragmentWebviewMemberPrivilegesBinding
import com.pelnotro.loyalty.ui.custom.AppToolbar
import com.google.gson.Gson
import com.google.gson.JsonElement
import app.ui.helpers.logJson
import app.ui.helpers.shareText
import app.ui.helpers.viewBindingOf
import java.lang.ref.WeakReference
import com.google.gson.reflect.TypeToken
import app.permissions.hasPermissions
import app.download.PictureSaver
import app.callbacks.FragmentSupplier

@Suppress("UNCHECKED_CAST")
class MemberPrivilegesWebViewFragment : BaseFragment(R.layout.fragment_webview_member_privileges) {
    override val shouldApplyNavigationBarInset: Boolean = false
    override val shouldShowBottomBar: Boolean = false

    private val navArgs: MemberPrivilegesWebViewFragmentArgs by navArgs()
    fun getArgs() = navArgs
    val binding by viewBindingOf(FragmentWebviewMemberPrivilegesBinding::bind)
    /**
     * Created on first use, which may happen inside a bridge call; the cast expects the supplier
     * to return a PictureSaver.
     */
    private val fileHelper: PictureSaver by lazy { FragmentSupplier(this, 1).invoke() as PictureSaver }
    override fun onBindActivity() {
        navArgs.let {
            // The title is set only when the display flag is on and the title is neither null nor
            // the literal text "null"; for example, a title of "null" leaves the toolbar title
            // unchanged.
            if (it.isDisplayWebTitle && it.title != null
                && it.title?.equals("null") == false) {
                binding.viewAppToolbar.setCenterTitle(it.title)
            }
            if (it.showBackButton) {
                binding.viewAppToolbar.leading = AppToolbar.LeadingType.BACK
            }
            when {
                it.url?.startsWith("https://loyaltyapi.store.example/Content-Files/${WebPath.Memberplan.path}") == true -> {
                    binding.appWebview.enableCache()
                }
                it.url?.startsWith("https://loyaltyapi.store.example/Content-Files/${WebPath.Terms.path}") == true -> {
                    binding.appWebview.enableCache()
                }
                it.url?.startsWith("https://loyaltyapi.store.example/Content-Files/${WebPath.Deletion.path}") == true -> {
                    binding.appWebview.enableCache()
                }
            }
            binding.appWebview.enableZoomControls()
            binding.appWebview.loadUrl(it.url)
            binding.appWebview.webViewListener = MemberPrivilegesWebCallback(this)
            // The page reaches these objects by the names "Android" and "AndroidShareHandler", so
            // renaming them breaks the page's calls.
            binding.appWebview.webView.addJavascriptInterface(MiniGameBridge(), "Android")
            binding.appWebview.webView.addJavascriptInterface(
                ShareHandler(),
                "AndroidShareHandler"
            )
            // File downloads started by the page go to the PDF download listener rather than the
            // bridges.
            binding.appWebview.webView.setDownloadListener(
                MemberPrivilegesPdfDownloadListener(
                    this
                )
            )
        }
    }

    // Type token used to parse the mini game share payload
    class MiniGameJsonType : TypeToken<JsonElement>()

    inner class MiniGameBridge {
        /**
         * WebView runs bridge methods on its own background thread, not the main thread.
         */
        @JavascriptInterface
        fun miniGameShare(jsonString: String) {
            "miniGameShare : $jsonString".logJson(this)
            try {
                // Expects a JSON object holding a string "url"; for example {"url":"abc"} shares
                // "abc". Malformed JSON, a non-object, or a missing key throws and is caught
                // below, so nothing is shared.
                val parsed = Gson().fromJson<JsonElement>(jsonString, MiniGameJsonType().type)
                val shareText = parsed.asJsonObject
                    .get("url").asString

                // When the fragment is detached, context is null and the share is skipped.
                context?.shareText(shareText)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class ShareHandler {
        @JavascriptInterface
        fun share(url: String) {
            val fileName = fileHelper.createImageFileName()
            // On P and earlier, saving needs runtime permissions; without them a request with code
            // 5 is made and this share is not retried here.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (requireActivity().hasPermissions(*SHARE_IMAGE_PERMISSIONS)) {
                    fileHelper.downloadAndSave(url, fileName)
                } else {
                    WeakReference(this@MemberPrivilegesWebViewFragment)
                    requestPermissions(SHARE_IMAGE_PERMISSIONS, 5)
                }
            } else {
                fileHelper.downloadAndSaveQ(url, fileName)
            }
        }

        @JavascriptInterface
        fun shareBase64Image(base64: String) {
            // Errors from decoding or saving are logged instead of being thrown back into the
            // bridge call.
            try {
                saveBase64Image(this@MemberPrivilegesWebViewFragment, base64)
            } catch (e: Exception) {
                Log.e("AndroidShareHandler", "Error sharing base64 image", e)
            }
        }
    }

    companion object {
        /**
         * Uses the same version split as share, but with SAVE_IMAGE_PERMISSIONS and request code
         * 4, so the two permission results can be told apart.
         */
        fun saveBase64Image(fragment: MemberPrivilegesWebViewFragment, base64: String) {
            val fileName = fragment.fileHelper.createImageFileName()
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (fragment.requireActivity().hasPermissions(*SAVE_IMAGE_PERMISSIONS)) {
                    val bitmap = fragment.fileHelper.decodeBase64Bitmap(base64)
                    fragment.fileHelper.saveToPublicDirectory(bitmap, fileName)
                } else {
                    WeakReference(fragment)
                    fragment.requestPermissions(SAVE_IMAGE_PERMISSIONS, 4)
                }
            } else {
                val bitmap = fragment.fileHelper.decodeBase64Bitmap(base64)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    fragment.fileHelper.saveOnQ(bitmap, fileName)
                }
            }
        }
    }
}
