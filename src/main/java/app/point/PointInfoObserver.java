/*
 * Observer for point info results that pushes the data into the fragment's point info view and
 * loads the banner image. A null result, response or data still updates both views, passing null
 * for the data and for the image.
 */
package app.point;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.lifecycle.Observer;

import app.ui.helpers.ViewExtensionsKt;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.response.PointBanner;
import com.pelnotro.loyalty.data.api.response.PointInfo;
import com.pelnotro.loyalty.data.api.response.PointInfoResponse;
import com.pelnotro.loyalty.ui.fragment.point.PointInfoFragment;

public final class PointInfoObserver implements Observer {
    public final PointInfoFragment fragment;

    public PointInfoObserver(PointInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        Resources resources = (Resources) value;
        String image = null;
        PointInfoResponse response;
        PointInfo pointInfo;
        // The response is cast to PointInfoResponse, so the observed value must carry that type or
        // a ClassCastException follows.
        if (resources != null && (response = (PointInfoResponse) resources.getResponse()) != null) {
            pointInfo = response.getData();
        } else {
            pointInfo = null;
        }
        fragment.getBinding().pointInfoView.updateInfo(pointInfo);
        ImageFilterView bannerView = fragment.getBinding().bannerView;
        if (pointInfo != null) {
            PointBanner banner = pointInfo.getBanner();
            if (banner != null) {
                image = banner.getImage();
            }
        }
        // Called even when image is null, so the banner view is updated on every result.
        ViewExtensionsKt.loadImage(bannerView, image, false, new java.util.ArrayList<>(), false);
    }
}
