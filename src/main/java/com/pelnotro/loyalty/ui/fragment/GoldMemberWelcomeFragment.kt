/*
 * Shows the gold member welcome message by loading WebPath.GoldMemberWelcomeMsg into a WebView
 * with a GoldWelcomePageListener bound to this fragment, and hides the bottom bar; both overrides
 * are final, so subclasses of this open class keep that behaviour.
 */
package com.pelnotro.loyalty.ui.fragment

import app.base.BaseFragment
import com.pelnotro.loyalty.databinding.FragmentGoldMemberWelcomeBinding
import app.ui.callbacks.GoldWelcomePageListener
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.WebPath

open class GoldMemberWelcomeFragment : BaseFragment(R.layout.fragment_gold_member_welcome) {

    val binding: FragmentGoldMemberWelcomeBinding by viewBindingOf( factory = FragmentGoldMemberWelcomeBinding::bind)

    /**
     * Current fragment call webview
     */
    final override fun onBindActivity() {
        with(binding) {
            // load gold member message
            webView.loadUrl(WebPath.GoldMemberWelcomeMsg.url)
            webView.webViewListener =
                GoldWelcomePageListener(
                    this@GoldMemberWelcomeFragment
                )
        }
    }

    final override fun shouldShowBottomBar(): Boolean {
        return false
    }
}
