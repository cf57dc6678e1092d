/*
 * Binds the prize result layout once its ViewStub inflates. It finds five required children and
 * fills the banner, prize image, prize text and text color from the result view's winning prize
 * data. It then wires both buttons and only after that invokes the presenter. A missing child
 * leaves the labelled block and throws a NullPointerException naming that view's resource. Each
 * read of prize data tolerates a null view model or null winning prize by falling back to null.
 */
package app.luckydraw2;

import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.model.WinningPrizeModel;
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig;
import com.pelnotro.loyalty.data.model.enumeration.PrizeAwardType;
import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawResultView;

import app.lottery.LuckyDrawEventBaseViewModel;
import app.ralleno.DeferredAction;
import app.ui.callbacks.LotteryNavigationAction;
import app.ui.helpers.AppUtilsKt;
import app.ui.helpers.ViewExtensionsKt;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

import kotlin.Unit;

public final class ResultViewInflateListener implements ViewStub.OnInflateListener {
    public final LotteryNavigationAction presenter;

    public final LuckyDrawResultView resultView;

    public ResultViewInflateListener(LotteryNavigationAction presenter, LuckyDrawResultView resultView) {
        this.presenter = presenter;
        this.resultView = resultView;
    }

    @Override
    public final void onInflate(ViewStub stub, View inflated) {
        // viewId is updated before each lookup so that the failure path after the block can name
        // the exact view that was missing.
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
            viewId = R.id.iv_second_prize;
            ImageView secondPrizeImage = (ImageView) ViewBindings.findChildViewById(inflated, viewId);
            if (secondPrizeImage == null) break resourceNotFound;
            viewId = R.id.tv_prize_name;
            TextView prizeNameText = (TextView) ViewBindings.findChildViewById(inflated, viewId);
            if (prizeNameText == null) break resourceNotFound;

            ConstraintLayout root = (ConstraintLayout) inflated;
            LuckyDrawResultView resultView = this.resultView;
            LuckyDrawEventBaseViewModel viewModel = resultView.winningPrizeModel;
            // A configured header image takes priority; a null or empty value falls back to a
            // bundled banner chosen by award type.
            String bgImage = viewModel != null ? viewModel.getConfigValue(LuckyDrawConfig.NormalPrizeHeaderImage.INSTANCE) : null;
            if (bgImage == null || bgImage.length() == 0) {
                viewModel = resultView.winningPrizeModel;
                Integer awardType = null;
                if (viewModel != null) {
                    WinningPrizeModel winningPrize = viewModel.getWinningPrize();
                    awardType = winningPrize != null ? winningPrize.getAwardType() : null;
                }
                int secondPrizeValue = PrizeAwardType.SecondPrize.INSTANCE.getValue();
                // Second prize gets its own header and third prize another; any other or missing
                // award type leaves the banner as laid out.
                if (awardType == null || awardType != secondPrizeValue) {
                    int thirdPrizeValue = PrizeAwardType.ThirdPrize.INSTANCE.getValue();
                    if (awardType != null && awardType == thirdPrizeValue) {
                        bannerImage.setImageResource(R.drawable.third_prize_empty_header);
                    }
                } else {
                    bannerImage.setImageResource(R.drawable.second_prize_empty_header);
                }
            } else {
                ViewExtensionsKt.loadImage(bannerImage, bgImage, true, new ArrayList<>(), false);
            }
            viewModel = resultView.winningPrizeModel;
            bgImage = null;
            if (viewModel != null) {
                WinningPrizeModel winningPrize = viewModel.getWinningPrize();
                if (winningPrize != null) {
                    bgImage = winningPrize.getWinningImage();
                }
            }
            // The winning image is passed to loadImage even when it is null.
            ViewExtensionsKt.loadImage(secondPrizeImage, bgImage, true, new ArrayList<>(), false);

            viewModel = resultView.winningPrizeModel;
            String tips = null;
            String tipsEn = null;
            if (viewModel != null) {
                WinningPrizeModel winningPrize = viewModel.getWinningPrize();
                if (winningPrize != null) {
                    tipsEn = winningPrize.getWinningTips_En();
                }
            }
            viewModel = resultView.winningPrizeModel;
            if (viewModel != null) {
                WinningPrizeModel winningPrize = viewModel.getWinningPrize();
                if (winningPrize != null) {
                    tips = winningPrize.getWinningTips();
                }
            }
            // Both language variants are gathered so pickByLanguage can choose between the English
            // and default tips.
            prizeNameText.setText(AppUtilsKt.pickByLanguage(tipsEn, tips));
            // A null or malformed color code makes parseColor throw. For example, a null code
            // builds "#null", which throws IllegalArgumentException; the exception is printed and
            // the text keeps its current color.
            try {
                StringBuilder stringBuilder = new StringBuilder("#");

                String colorCode = null;
                viewModel = resultView.winningPrizeModel;
                if (viewModel != null) {
                    WinningPrizeModel winningPrize = viewModel.getWinningPrize();
                    if (winningPrize != null) {
                        colorCode = winningPrize.getPrizeTextColorCode();
                    }
                }
                stringBuilder.append(colorCode);
                prizeNameText.setTextColor(Color.parseColor(stringBuilder.toString()));
                Unit unit = Unit.INSTANCE;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Play again hands the result view to PlayAgainClickListener; my prizes runs a
            // DeferredAction with code 1 on the same view.
            ViewExtensionsKt.setOnClickAction(playAgainButton, new PlayAgainClickListener(resultView));
            ViewExtensionsKt.setOnClickAction(myPrizesButton, () -> { new DeferredAction(1, resultView).invoke(); return Unit.INSTANCE; });
            // The presenter runs only after every view has been bound.
            presenter.invoke();

            return;
        }
        // Reached only through break, so viewId holds the ID whose lookup returned null. For
        // example, it is iv_banner if both buttons were found.
        String resourceName = inflated.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
