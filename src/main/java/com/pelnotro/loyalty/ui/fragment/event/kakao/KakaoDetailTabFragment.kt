/*
 * Shows a web page in a tab by loading the URL from the navigation arguments into a WebView that
 * is set up once the activity is bound. The view is made touch-focusable and both of its clients
 * receive this fragment. Remote debugging of the page's contents is turned on only when the app is
 * built as debuggable.
 */
package com.pelnotro.loyalty.ui.fragment.event.kakao

import android.content.pm.ApplicationInfo
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentKakaoDetailTabBinding
import app.ui.helpers.viewBindingOf
import kakao.ui.DetailWebChromeClient
import kakao.DetailWebViewClient
import kakao.KakaoDetailTabFragmentArgs

class KakaoDetailTabFragment : BaseFragment(R.layout.fragment_kakao_detail_tab) {
    val binding by viewBindingOf(FragmentKakaoDetailTabBinding::bind)
    private val argsDelegate = navArgs<KakaoDetailTabFragmentArgs>()

    override fun onBindActivity() {
        binding.wvDetail.run {
            //Set Touch Focus
            isFocusable = true
            isFocusableInTouchMode = true
            overScrollMode = View.OVER_SCROLL_NEVER

            webChromeClient = DetailWebChromeClient(this@KakaoDetailTabFragment)
            webViewClient = DetailWebViewClient(this@KakaoDetailTabFragment)

            //Debugging Webpage
            WebView.setWebContentsDebuggingEnabled(
                (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            )

            // Settings are null-checked, so if none are returned the page still loads with the
            // default settings.
            settings?.run {
                //Turn on JavaScript
                javaScriptEnabled = true

                //Enable DOM Storage
                domStorageEnabled = true

                //Resize to fit into screen
                loadWithOverviewMode = true
                // With loadWithOverviewMode, a wide viewport opens a desktop-width page zoomed out
                // to fit the screen width.
                useWideViewPort = true

                //Setting Zoom
                builtInZoomControls = true
                // Pinch zoom stays on while the on-screen zoom buttons are hidden.
                displayZoomControls = false

                //Mixed Content
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }

            // A missing url argument loads an empty string instead of throwing.
            loadUrl(argsDelegate.value.url ?: "")
        }
    }
}
