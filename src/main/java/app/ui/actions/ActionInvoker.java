/*
 * Zero-argument action shared by several screens: the type code picks the branch, and the target
 * is cast to the class that branch needs, so a wrong target throws ClassCastException. Type 0
 * returns 2 dp converted to pixels as an int, and type 1 fills the point-reward screen from the
 * detail response. Type 2 opens the payment web view's cancel dialog, and any other type returns
 * the nobel colour. Callers therefore get an Integer or Unit depending on type.
 */
package app.ui.actions;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.Unit;

import app.ui.helpers.AppUtilsKt;
import app.ui.helpers.ViewExtensionsKt;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.response.PointRewardDetail;
import com.pelnotro.loyalty.data.api.response.PointRewardDetailResponse;
import com.pelnotro.loyalty.ui.custom.event.preorder.PreOrderExpandableView;
import com.pelnotro.loyalty.ui.fragment.point.PointRewardDetailFragment;
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToPaymentWebViewFragment;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;


public final class ActionInvoker implements Function0
{
    public final int type;
    public final Object target;

    public ActionInvoker(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke()
    {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                return (int)AppUtilsKt.intDpToPx(((PointBalanceAdapter)obj).getContext(), 2);
            case 1:
            {
                PointRewardDetailFragment pointRewardFragment = (PointRewardDetailFragment)obj;
                // The detail response may be missing. data is then null, and each field below
                // falls back to a default instead of failing.
                PointRewardDetailResponse response = pointRewardFragment.getViewModel().getPointRewardDetail().getResponse();
                PointRewardDetail data = (response != null) ? response.getData() : null;
                android.widget.ImageView ivImage = pointRewardFragment.getBinding().ivRewardBanner;
                ViewExtensionsKt.loadImage(ivImage, (data != null) ? data.getImageUrl() : null, true, new java.util.ArrayList<>(), false);
                TextView tvName = pointRewardFragment.getBinding().tvRewardTitle;
                String name;
                // A missing detail or name shows "--".
                if (data == null || (name = data.getName()) == null) {
                    name = "--";
                }
                tvName.setText(name);
                TextView tvPointsRequired = pointRewardFragment.getBinding().tvRedeemCost;
                StringBuilder sb = new StringBuilder();
                // Example: points present and cash 20.0 give the formatted points, then " + ",
                // then the formatted cash. Cash null or 0 shows the points alone, and missing
                // points show "--".
                String points = "--";
                if (data != null) {
                    Double pointsRequired = data.getPointsRequired();
                    if (pointsRequired != null) {
                        points = AppUtilsKt.formatPlainDecimal(pointsRequired);
                    }
                }
                sb.append(points);
                Double cashRequired = (data != null) ? data.getCashRequired() : null;
                double cash = (cashRequired != null) ? cashRequired : 0.0;
                // Only a positive cash amount adds the " + " part; null counts as 0.0.
                if (cash > 0.0) {
                    sb.append(" + ");
                    sb.append(AppUtilsKt.formatCurrency(Double.valueOf(cash), 1));
                }
                tvPointsRequired.setText(sb.toString());
                String validTo = (data != null) ? data.getValidTo() : null;
                // The effective-to row is shown only for a non-blank validTo and hidden otherwise.
                if (validTo != null && !StringsKt.isBlank(validTo)) {
                    pointRewardFragment.getBinding().tvEffectiveTo.setVisibility(View.VISIBLE);
                    pointRewardFragment.getBinding().tvEffectiveTo.setText(validTo);
                } else {
                    pointRewardFragment.getBinding().tvEffectiveTo.setVisibility(View.GONE);
                }
                String description = (data != null) ? data.getDescription() : null;
                boolean hideDescription = description == null || StringsKt.isBlank(description);
                pointRewardFragment.getBinding().tvDescriptionContent.setVisibility(hideDescription ? View.GONE : View.VISIBLE);
                // Text is set only when the view is shown, so a hidden view keeps whatever text it
                // had.
                if (!hideDescription) {
                    pointRewardFragment.getBinding().tvDescriptionContent.setText(description);
                }
                String terms = (data != null) ? data.getTermsAndConditions() : null;
                boolean hideTerms = terms == null || StringsKt.isBlank(terms);
                pointRewardFragment.getBinding().tvTermsContent.setVisibility(hideTerms ? View.GONE : View.VISIBLE);
                if (!hideTerms) {
                    pointRewardFragment.getBinding().tvTermsContent.setText(terms);
                }
                // The redeem button is updated last, with the same data, which may be null.
                pointRewardFragment.updateRedeemButton(data);
                return Unit.INSTANCE;
            }
            case 2:
            {
                ElvaToPaymentWebViewFragment elvaToPaymentWebViewFragment = (ElvaToPaymentWebViewFragment)obj;
                elvaToPaymentWebViewFragment.showCancelDialog();
                return Unit.INSTANCE;
            }
            default:
            {
                PreOrderExpandableView preOrderExpandableView = (PreOrderExpandableView)obj;
                return preOrderExpandableView.getContext().getColor(R.color.nobel);
            }
        }
    }
}
