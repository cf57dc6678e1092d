/*
 * Shows loading for the event screen, then downloads three redemption files into the cache
 * directory: the main image, the English main image and the background music. Each file URL is
 * paired with its MD5. An EventActivityDataLoader for the same fragment and resources is the
 * download callback.
 */
package app.ui.callbacks;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.model.RedemptionActivityInfoModel;
import com.pelnotro.loyalty.data.api.response.RedemptionActivityInfoResponse;
import com.pelnotro.loyalty.ui.fragment.EventFragment;

import app.download.FileCache;
import app.download.FileDirectories;
import app.viewmodel.LoadingViewModel;
import app.viewmodel.RedemptionInfoViewModel;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.ArrayList;

public final class RedemptionDownloadAction implements Function0 {
    public final EventFragment fragment;
    public final Resources resources;

    public RedemptionDownloadAction(EventFragment f, Resources r) {
        this.fragment = f;
        this.resources = r;
    }

    @Override
    public final Object invoke() {
        EventFragment fragment = this.fragment;

        LoadingViewModel loadingViewModel = fragment.getClearableViewModel();
        loadingViewModel.showLoading();

        RedemptionInfoViewModel requestViewModel = fragment.getRequestViewModel();

        Resources r = this.resources;
        RedemptionActivityInfoResponse t = (RedemptionActivityInfoResponse) r.getResponse();
        RedemptionActivityInfoModel data = t != null ? t.getData() : null;

        EventActivityDataLoader callback = new EventActivityDataLoader(fragment, r);

        // Each entry pairs a file url with its MD5
        ArrayList<Pair<String, String>> list = new ArrayList<>();
        // With no data or no activity info the list stays empty, but the download call still runs
        // with that empty list.
        if (data != null) {
            RedemptionActivityInfoModel.Info activityInfo;
            if ((activityInfo = data.getActivityInfo()) != null) {
                // Pairs are added even when a URL or MD5 is null; nothing here filters them,
                // unlike LotteryAssetLoadAction.
                list.add(new Pair<>(activityInfo.getMainImage(),
                        activityInfo.getMainImageMD5()));

                list.add(new Pair<>(activityInfo.getMainImageEn(),
                        activityInfo.getMainImageEnMD5()));

                list.add(new Pair<>(activityInfo.getBackgroundMusic(),
                        activityInfo.getBackgroundMusicMD5()));
            }
        }

        // Passes a null name and an empty plain-URL list, so only the pairs are sent;
        // LotteryAssetLoadAction's call does the reverse.
        FileCache.downloadFilesToFolder(FileDirectories.getCacheDir(),
                null, list, new ArrayList<>(), callback);

        return Unit.INSTANCE;
    }
}
