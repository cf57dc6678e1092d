/*
 * Callback that opens the point info banner's link in the web view, reading the info from
 * PointInfoRepository on each call.
 */
package app.point;

import app.download.NavigationManager;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.pointinfo.PointInfoRepository;

import com.pelnotro.loyalty.data.api.response.PointBanner;
import com.pelnotro.loyalty.data.api.response.PointInfo;

public final class PointBannerLinkOpener implements Function0 {
    @Override
    public final Object invoke() {
        PointInfo info = PointInfoRepository.getPointInfo();
        PointBanner banner;
        String url;
        if (info != null && (banner = info.getBanner()) != null) {
            url = banner.getLink();
        } else {
            url = null;
        }
        // A missing info, banner or link, or a link made only of whitespace, opens nothing; for
        // example, "  " trims to empty.
        if (url != null && !url.trim().isEmpty()) {
            NavigationManager.toWebView(url);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
