/*
 * Builds the view binding for a multimedia banner when invoked. It inflates the banner layout,
 * adds it to the banner view, looks up the page indicator and the ViewPager2 inside it, and wraps
 * all three in a MultiMediaBannerBinding. If either child is missing, it throws a
 * NullPointerException that names that view's resource.
 */
package app.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.pelnotro.loyalty.ui.custom.MultiMediaBannerView;
import com.rd.PageIndicatorView;

import com.pelnotro.loyalty.databinding.MultiMediaBannerBinding;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function0;

public final class BannerViewProvider implements Function0 {
    public final Context context;
    public final MultiMediaBannerView bannerView;

    public BannerViewProvider(Context context, MultiMediaBannerView multiMediaBannerView) {
        this.context = context;
        this.bannerView = multiMediaBannerView;
    }

    @Override
    public final Object invoke() {
        // Reading the static field initialises the class.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        ViewGroup parent = this.bannerView;
        // Passing attachToRoot false returns the layout's own root rather than the parent, which
        // is why it is added by hand on the next line and can be cast to ConstraintLayout.
        View root = inflater.inflate(com.pelnotro.loyalty.R.layout.view_multi_media_banner, parent, false);
        parent.addView(root);
        ConstraintLayout constraintLayout = (ConstraintLayout) root;
        // missingId always holds the id being looked up, so the exception below names whichever
        // child was not found first.
        int missingId = com.pelnotro.loyalty.R.id.view_indicator;
        PageIndicatorView pageIndicatorView = (PageIndicatorView) ViewBindings.findChildViewById(root, missingId);
        if (pageIndicatorView != null) {
            missingId = com.pelnotro.loyalty.R.id.vp_banner;
            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(root, missingId);
            if (viewPager2 != null) {
                return new MultiMediaBannerBinding(constraintLayout, viewPager2, pageIndicatorView);
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
