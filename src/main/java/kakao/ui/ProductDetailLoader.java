/*
 * Fills the product detail screen. Detail resources from the view model's response become banner
 * models for the multimedia banner, which auto scrolls when there is more than one. Title and
 * description are picked by language from the response held in resources. The non-empty detail
 * images A to D are set on the fragment's adapter.
 */
package kakao.ui;

import app.ui.helpers.AppUtilsKt;
import app.viewmodel.RedemptionActivityDetailViewModel;
import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.model.RedemptionActivityDetailModel;
import com.pelnotro.loyalty.data.api.response.RedemptionActivityDetailResponse;
import com.pelnotro.loyalty.data.model.MultiMediaBannerModel;
import com.pelnotro.loyalty.ui.custom.MultiMediaBannerView;
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoProductDetailFragment;
import java.util.ArrayList;
import java.util.Collection;

public final class ProductDetailLoader implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final KakaoProductDetailFragment fragment;
    public final Resources resources;

    public ProductDetailLoader(KakaoProductDetailFragment fragment, Resources resources) {
        this.fragment = fragment;
        this.resources = resources;
    }

    @Override
    public final kotlin.Unit invoke() {
        KakaoProductDetailFragment fragment = this.fragment;
        MultiMediaBannerView multiMediaBanner = fragment.getBinding().viewMultiMediaBanner;
        RedemptionActivityDetailResponse response = fragment.getViewModel().getRedemptionActivityDetail().getResponse();
        String missingImage = null;
        RedemptionActivityDetailModel data;
        Iterable detailResourcesList;
        Collection collection;
        if (response != null && (data = response.getData()) != null
                && (detailResourcesList = data.getDetailResourcesList()) != null) {
            ArrayList bannerModels = new ArrayList<>();
            collection = bannerModels;
            // A null entry still adds a banner model, carrying a null resource and a null image.
            for (RedemptionActivityDetailModel.DetailResources detailResources : (Iterable<RedemptionActivityDetailModel.DetailResources>) detailResourcesList) {
                String image = detailResources != null ? detailResources.getImage() : null;
                Integer typeEnum;
                if (detailResources != null) {
                    typeEnum = detailResources.getTypeEnum();
                } else {
                    typeEnum = null;
                }
                // resource type 1 is shown as banner type 2, every other type as banner type 1
                int bannerType = (typeEnum == null || typeEnum.intValue() != 0) && typeEnum != null && typeEnum.intValue() == 1
                        ? 2 : 1;
                // A null type enum also gets banner type 1, since the condition reduces to
                // typeEnum equal to 1.
                bannerModels.add(new MultiMediaBannerModel(bannerType, detailResources, image));
            }
        } else {
            // A missing response, data or list gives an empty list, which clears any earlier
            // banners.
            collection = java.util.Collections.emptyList();
        }
        // The copy gives updateBanner a mutable list even when the source is the immutable empty
        // list.
        ArrayList banners = new ArrayList(collection);
        multiMediaBanner.updateBanner(banners);
        // A single banner does not auto scroll; two or more start it.
        if (banners.size() > 1) {
            multiMediaBanner.startAutoScroll();
        }
        // Text comes from the resources response, not from the view model response used for the
        // banners above.
        RedemptionActivityDetailResponse detailResponse = (RedemptionActivityDetailResponse) resources.getResponse();
        RedemptionActivityDetailModel detailData;
        RedemptionActivityDetailModel.DetailInfo detailInfo;
        if (detailResponse != null && (detailData = detailResponse.getData()) != null) {
            detailInfo = detailData.getDetail();
        } else {
            detailInfo = null;
        }
        // With no detail info, both language candidates are null.
        fragment.getBinding().tvProductTitle.setText(AppUtilsKt.pickByLanguage(detailInfo != null ? detailInfo.getProductTitleEn() : null,
                detailInfo != null ? detailInfo.getProductTitle() : null));
        fragment.getBinding().tvProductDesc.setText(AppUtilsKt.pickByLanguage(detailInfo != null ? detailInfo.getProductDescEn() : null,
                detailInfo != null ? detailInfo.getProductDesc() : null));
        // filterNotNull drops missing image fields. For example, A="x", B=null, C="", D="y" gives
        // [x, "", y] here.
        ArrayList images = new ArrayList(kotlin.collections.CollectionsKt.filterNotNull(java.util.Arrays.asList(new String[]{detailInfo != null ? detailInfo.getDetailImageA() : null,
                detailInfo != null ? detailInfo.getDetailImageB() : null, detailInfo != null ? detailInfo.getDetailImageC() : null,
                detailInfo != null ? detailInfo.getDetailImageD() : missingImage})));
        ArrayList nonEmptyImages = new ArrayList<>();
        for (Object image : images) {
            // Empty strings are dropped too, so the example ends as [x, y].
            if (((String) image).length() > 0) {
                nonEmptyImages.add(image);
            }
        }
        ArrayList detailImages = new ArrayList(nonEmptyImages);
        // setList replaces everything the adapter held before.
        fragment.getAdapter().setList(detailImages);
        return kotlin.Unit.INSTANCE;
    }
}
