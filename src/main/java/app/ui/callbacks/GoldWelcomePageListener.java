/*
 * Hides the gold member welcome fragment's loading view once its web page finishes loading. Page
 * start and page error are ignored, so after an error the loading view stays visible unless a
 * later finish arrives.
 */
package app.ui.callbacks;

import com.pelnotro.loyalty.databinding.FragmentGoldMemberWelcomeBinding;

import com.pelnotro.loyalty.ui.custom.AppWebView;
import com.pelnotro.loyalty.ui.fragment.GoldMemberWelcomeFragment;

public final class GoldWelcomePageListener implements AppWebView.WebViewListener {
    public final GoldMemberWelcomeFragment fragment;

    public GoldWelcomePageListener(GoldMemberWelcomeFragment goldMemberWelcomeFragment) {
        this.fragment = goldMemberWelcomeFragment;
    }

    @Override
    public final void onPageFinished(String url) {
        // The isAdded check skips the binding when the callback arrives after the fragment has
        // left its activity.
        if (this.fragment.isAdded()) {
            this.fragment.getBinding()
                    .loadingView.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public final void onPageStarted(String url) {
    }

    @Override
    public final void onPageError(String url) {
    }
}
