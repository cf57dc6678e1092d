/*
 * Stores a lucky-draw activity detail response on the event view model and shows loading. It then
 * collects the asset URLs for the activity's kind and hands them to
 * FileCache.downloadFilesToFolder, with the file directory and the name LuckyDraw. The lucky-star
 * lottery and scratch-card kinds each read a fixed set of config values, then the how-to-play
 * images, then images for each prize. Any other kind, or a null response, gives an empty URL list.
 * A LotteryNavigationAction built from the same fragment and resources is passed as the download
 * listener.
 */
package app.ui.callbacks;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse;
import com.pelnotro.loyalty.data.model.enumeration.ActivityKind;
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig;
import com.pelnotro.loyalty.ui.fragment.EventFragment;

import app.download.FileCache;
import app.download.FileDirectories;
import app.download.LuckyDrawConfigs;
import app.lottery.LuckyDrawEventBaseViewModel;
import app.viewmodel.LoadingViewModel;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class LotteryAssetLoadAction implements Function0 {
    /** The config lookups below go through the object instance (findConfigValue is not static). */
    private static final LuckyDrawConfigs LuckyDrawConfigs = app.download.LuckyDrawConfigs.INSTANCE;
    /**
     * Supplies the event and loading view models, and is handed to the download listener.
     */
    public final EventFragment fragment;
    /**
     * Its response is expected to be a LotteryActivityDetailResponse; it is read once for the view
     * model and once for URL collection.
     */
    public final Resources resources;

    public LotteryAssetLoadAction(EventFragment f, Resources r) {
        this.fragment = f;
        this.resources = r;
    }

    @Override
    public final Object invoke() {
        final EventFragment fragment = this.fragment;

        LuckyDrawEventBaseViewModel eventViewModel = fragment.getEventViewModel();
        // The response is stored before any download, null included; a response of another type
        // fails this cast.
        eventViewModel.setActivityDetail((LotteryActivityDetailResponse) this.resources.getResponse());
        LoadingViewModel loadingViewModel = fragment.getClearableViewModel();
        // Nothing in this method hides the loading indicator again.
        loadingViewModel.showLoading();

        LotteryActivityDetailResponse response = (LotteryActivityDetailResponse) this.resources.getResponse();

        // Built before the URLs are gathered, with its kind fixed at 0, and passed as the download
        // callback at the end.
        LotteryNavigationAction listener = new LotteryNavigationAction(fragment, this.resources, 0);

        File fileDirPath = FileDirectories.getFileDir();

        // A null response leaves the kind null, which matches neither activity kind, so the URL
        // list ends up empty while the download call still runs.
        Integer activityKind;
        if (response != null) {
            activityKind = response.getActivityKind();
        } else {
            activityKind = null;
        }

        // Collects the asset urls to download for the activity's kind
        List downloadUrls;
        int luckyStarKind = ActivityKind.LuckyStarLottery.INSTANCE.getValue();
        // The null test comes first, so unboxing activityKind for the comparison cannot throw.
        if (activityKind == null || activityKind != luckyStarKind) {
            int scratchCardKind = ActivityKind.ScratchCardLuckyDraw.INSTANCE.getValue();
            if (activityKind == null || activityKind != scratchCardKind) {
                // Any other activity kind downloads nothing; EmptyList is Kotlin's shared empty
                // list.
                downloadUrls = EmptyList.INSTANCE;
            } else {
                // A null or empty result from any lookup is removed by the filtering further down.
                String backgroundImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.BackgroundImage.INSTANCE);
                String backgroundMusic = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.BackgroundMusic.INSTANCE);
                String homePageBanner = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.HomePageBanner.INSTANCE);
                String scratchNowButtonImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.ScratchNowButtonImage.INSTANCE);
                String cardCoverImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.CardCoverImage.INSTANCE);
                String cardBackgroundImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.CardBackgroundImage.INSTANCE);
                String scratchSoundEffect = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.ScratchSoundEffect.INSTANCE);
                String secondCardBackgroundImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.CardBackgroundImage.INSTANCE);
                String congratulationTextImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.CongratulationTextImage.INSTANCE);
                String thankYouHeaderImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.ThankYouHeaderImage.INSTANCE);
                String soundEffectA = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.SoundEffectA.INSTANCE);
                String soundEffectB = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.SoundEffectB.INSTANCE);
                String soundEffectC = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.SoundEffectC.INSTANCE);
                String congratulationFireworkImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.CongratulationFireworkImage.INSTANCE);
                // Starts with fourteen config values in this order; how-to-play images, then three
                // images per prize, are appended after them.
                ArrayList<String> scratchUrls = CollectionsKt.arrayListOf(new String[] {
                        backgroundImage, backgroundMusic, homePageBanner, scratchNowButtonImage,
                        cardCoverImage, cardBackgroundImage, scratchSoundEffect, secondCardBackgroundImage,
                        congratulationTextImage, thankYouHeaderImage, soundEffectA, soundEffectB,
                        soundEffectC, congratulationFireworkImage
                });

                if (response != null) {
                    // A null response or a null image list adds nothing, and the loop keeps the
                    // list's order.
                    Iterable howToPlayImageList = response.getHowToPlayImageList();
                    if (howToPlayImageList != null) {
                        for (String image : (Iterable<String>) howToPlayImageList) {
                            scratchUrls.add(image);
                        }
                    }
                }

                if (response != null) {
                    Iterable prizeList = response.getPrizeList();
                    if (prizeList != null) {
                        for (LotteryActivityDetailResponse.Prize prize : (Iterable<LotteryActivityDetailResponse.Prize>) prizeList) {
                            // A null prize still adds three null entries, which filterNotNull
                            // removes later.
                            scratchUrls.add(prize != null ? prize.getImage() : null);
                            scratchUrls.add(prize != null ? prize.getWinningImage() : null);
                            scratchUrls.add(prize != null ? prize.getExtraPrizeImage() : null);
                        }
                    }
                }

                // Nulls are dropped first so the loop can call length without a null check;
                // duplicate URLs are kept.
                List<String> nonNullUrls = CollectionsKt.filterNotNull(scratchUrls);
                ArrayList<String> filteredUrls = new ArrayList<>();
                // downloadUrls refers to the same list, so the entries added in the loop are what
                // gets downloaded.
                downloadUrls = filteredUrls;
                for (String url : nonNullUrls) {
                    if ((url.length() > 0) &&
                            (StringsKt.startsWith(url, "http", false) ||
                            StringsKt.startsWith(url, "https", false))) {
                        filteredUrls.add(url);
                    }
                }
            }
        } else {
            // The lucky-star lottery branch reads twenty-one config values, a different set of
            // keys from the scratch-card branch.
            String headerStartImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.HeaderStartImage.INSTANCE);
            String headerEndImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.HeaderEndImage.INSTANCE);
            String bodyImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.BodyImage.INSTANCE);
            String detailImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.DetailImage.INSTANCE);
            String homePageBanner = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.HomePageBanner.INSTANCE);
            String backgroundMusic = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.BackgroundMusic.INSTANCE);
            String soundEffectA = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.SoundEffectA.INSTANCE);
            String soundEffectB = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.SoundEffectB.INSTANCE);
            String soundEffectC = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.SoundEffectC.INSTANCE);
            String howToPlayImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.HowToPlayImage.INSTANCE);
            String drawHeaderImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.DrawHeaderImage.INSTANCE);
            String bigPrizeHeaderImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.BigPrizeHeaderImage.INSTANCE);
            String normalPrizeHeaderImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.NormalPrizeHeaderImage.INSTANCE);
            String thankYouHeaderImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.ThankYouHeaderImage.INSTANCE);
            String playingBackgroundImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.PlayingBackgroundImage.INSTANCE);
            String drawPrizeImageA = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.DrawPrizeImageA.INSTANCE);
            String drawPrizeImageB = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.DrawPrizeImageB.INSTANCE);
            String drawPrizeImageC = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.DrawPrizeImageC.INSTANCE);
            String drawPrizeImageD = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.DrawPrizeImageD.INSTANCE);
            String drawPrizeImageE = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.DrawPrizeImageE.INSTANCE);
            String drawPrizeEffectImage = LuckyDrawConfigs.findConfigValue(response, LuckyDrawConfig.DrawPrizeEffectImage.INSTANCE);
            // This order is the order handed to the file cache: config values first, then
            // how-to-play images, then prize images.
            ArrayList<String> lotteryUrls = CollectionsKt.arrayListOf(new String[] {
                    headerStartImage, headerEndImage, bodyImage, detailImage, homePageBanner,
                    backgroundMusic, soundEffectA, soundEffectB, soundEffectC, howToPlayImage,
                    drawHeaderImage, bigPrizeHeaderImage, normalPrizeHeaderImage, thankYouHeaderImage,
                    playingBackgroundImage, drawPrizeImageA, drawPrizeImageB, drawPrizeImageC,
                    drawPrizeImageD, drawPrizeImageE, drawPrizeEffectImage
            });

            if (response != null) {
                Iterable howToPlayImageList = response.getHowToPlayImageList();
                if (howToPlayImageList != null) {
                    for (String image : (Iterable<String>) howToPlayImageList) {
                        lotteryUrls.add(image);
                    }
                }
            }

            if (response != null) {
                Iterable prizeList = response.getPrizeList();
                if (prizeList != null) {
                    for (LotteryActivityDetailResponse.Prize prize : (Iterable<LotteryActivityDetailResponse.Prize>) prizeList) {
                        // Two images per prize here; the extra prize image collected for scratch
                        // cards is not fetched for this kind.
                        lotteryUrls.add(prize != null ? prize.getImage() : null);
                        lotteryUrls.add(prize != null ? prize.getWinningImage() : null);
                    }
                }
            }

            // As in the other branch, nulls go first so that length can be called safely.
            List<String> nonNullUrls = CollectionsKt.filterNotNull(lotteryUrls);
            ArrayList<String> filteredUrls = new ArrayList<>();
            downloadUrls = filteredUrls;
            for (String url : nonNullUrls) {
                // This branch only drops empty strings and applies no http prefix test, so a
                // relative path such as "/a.png" is kept.
                if (url.length() > 0) {
                    filteredUrls.add(url);
                }
            }
        }

        // Passes no URL/MD5 pairs, only the plain URL list, with "LuckyDraw" as the second
        // argument; RedemptionDownloadAction passes null there and supplies pairs instead.
        FileCache.downloadFilesToFolder(fileDirPath, "LuckyDraw", new ArrayList<>(), downloadUrls, listener);

        return Unit.INSTANCE;
    }
}
