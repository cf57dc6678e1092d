/*
 * Binds the no-prize result layout after its ViewStub inflates. It finds three required children
 * and sets the banner from the configured thank-you header or a bundled fallback. It then wires
 * the play-again and my-prizes buttons and invokes the presenter last. A missing child throws a
 * NullPointerException naming its resource.
 */
package app.luckydraw2;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig;
import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawResultView;

import app.lottery.LuckyDrawEventBaseViewModel;
import app.ui.callbacks.LotteryNavigationAction;
import app.ui.helpers.AppUtilsKt;
import app.ui.helpers.ViewExtensionsKt;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

import kakao.ui.InitializeOnEventCallback;

public final class ThankYouViewInflateListener implements ViewStub.OnInflateListener {
    public final LotteryNavigationAction presenter;

    public final LuckyDrawResultView resultView;

    public ThankYouViewInflateListener(LotteryNavigationAction presenter, LuckyDrawResultView resultView) {
        this.presenter = presenter;
        this.resultView = resultView;
    }

    @Override
    public final void onInflate(ViewStub stub, View inflated) {
        // viewId tracks each lookup so the throw after the labelled block reports the one that
        // returned null.
        int viewId = R.id.btn_my_prizes;
        resourceNotFound:
        {
            TextView myPrizesButton = (TextView) ViewBindings.findChildViewById(inflated, viewId);
            if (myPrizesButton == null) break resourceNotFound;
            viewId = R.id.btn_play_again;
            TextView playAgainButton = (TextView) ViewBindings.findChildViewById(inflated, viewId);
            if (playAgainButton == null) break resourceNotFound;
            viewId = R.id.iv_banner;
            ImageView bannerImage = (ImageView) ViewBindings.findChildViewById(inflated, viewId);
            if (bannerImage == null) break resourceNotFound;

            ConstraintLayout root = (ConstraintLayout) inflated;
            LuckyDrawResultView resultView = this.resultView;
            LuckyDrawEventBaseViewModel viewModel = resultView.winningPrizeModel;
            String bgImage = viewModel != null ? viewModel.getConfigValue(LuckyDrawConfig.ThankYouHeaderImage.INSTANCE) : null;
            // Only null falls back to the bundled header; an empty string is still handed to
            // loadImage.
            if (bgImage == null) {
                bannerImage.setImageResource(R.drawable.no_prize_empty_header);
            } else {
                ViewExtensionsKt.loadImage(bannerImage, bgImage, true, new ArrayList<>(), false);
            }
            ViewExtensionsKt.setOnClickAction(playAgainButton, new ThankYouPlayAgainClickListener(resultView));
            // My prizes runs InitializeOnEventCallback with code 2 and the result view.
            ViewExtensionsKt.setOnClickAction(myPrizesButton, new InitializeOnEventCallback(2, resultView));
            presenter.invoke();

            return;
        }
        // Reached only through break, so viewId holds the last ID looked up, which is the missing
        // one.
        String resourceName = inflated.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
