/*
 * Reacts to page events for the lucky draw game screen. ClosePageEvent rebuilds the intro panel
 * from the activity's config list and fades it in. OpenPageEvent fades the intro out before
 * unfolding the game. RefreshEvent fills the result view, stops the game state, caches the prize's
 * sound effect, and fades the game content out before showing the result. Every value is read from
 * the fragment's luckyDrawViewModel at the moment an event arrives.
 */
package app.luckydraw

import androidx.lifecycle.Observer
import app.download.FileCache
import app.download.LuckyDrawConfigs
import app.luckydraw2.LuckyDrawHowToPlayUpdater
import app.ui.helpers.loadImage
import app.ui.helpers.pickByLanguage
import app.ui.helpers.showIfNotVisible
import app.viewmodel.SharedStateViewModel.UiEvent
import app.viewmodel.VideoFileUploader
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig
import com.pelnotro.loyalty.data.model.enumeration.SoundEffect
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawGameFragment

class NavBackEntryLifecycleObserver(val fragment: LuckyDrawGameFragment):
    Observer<UiEvent> {
    override fun onChanged(event: UiEvent) {
        with(fragment) {
            with(binding) {
                when (event) {
                    UiEvent.ClosePageEvent -> {
                        // Null list entries are skipped by the safe call in the lookup; with no
                        // DrawHeaderImage entry, loadImage receives null.
                        introView.binding.bannerImage
                            .loadImage(luckyDrawViewModel.activityDetail?.configList
                                ?.firstOrNull { it?.configName == LuckyDrawConfig.DrawHeaderImage.name }
                                ?.configValue)

                        // The English description is the receiver of pickByLanguage and the other
                        // description its argument.
                        introView.binding.descriptionText.text =
                            LuckyDrawConfigs.findConfigValue(
                                luckyDrawViewModel.activityDetail,
                                LuckyDrawConfig.HowToPlayDescEn
                            ).pickByLanguage(
                                LuckyDrawConfigs.findConfigValue(
                                    luckyDrawViewModel.activityDetail,
                                    LuckyDrawConfig.HowToPlayDesc
                                )
                            )
                        val howToPlayUpdater = LuckyDrawHowToPlayUpdater(
                            luckyDrawViewModel.activityDetail,
                            introView
                        )
                        // An exception from the how-to-play updater is only printed, so the gif,
                        // visibility and fade below still run.
                        try {
                            howToPlayUpdater.invoke()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        introView.binding.howToPlayGif
                            .loadImage(luckyDrawViewModel.activityDetail?.configList
                                ?.firstOrNull { it?.configName == LuckyDrawConfig.HowToPlayImage.name }
                                ?.configValue)
                        introView.showIfNotVisible()
                        introView.fadeView(1f, null)
                    }
                    // unfoldView runs from doOnEnd, so the game unfolds only after the intro fade
                    // has finished.
                    UiEvent.OpenPageEvent ->
                        introView.fadeView(0f, doOnEnd = {
                            unfoldView()
                        })
                    UiEvent.RefreshEvent -> {
                        resultView.setWinningPrizeModel(luckyDrawViewModel)
                        viewModel.state.stop()

                        luckyDrawViewModel.activityDetail.let {
                            // Sound effect configured for the winning prize, if any
                            val config = when (luckyDrawViewModel.winningPrize?.soundEffectEnum) {
                                SoundEffect.SoundEffectA.value -> LuckyDrawConfig.SoundEffectA
                                SoundEffect.SoundEffectB.value -> LuckyDrawConfig.SoundEffectB
                                SoundEffect.SoundEffectC.value -> LuckyDrawConfig.SoundEffectC
                                else -> null
                            }
                            viewModel.run {
                                // Only the three mapped effects start a download. For example, a
                                // soundEffectEnum equal to SoundEffect.SoundEffectB.value picks
                                // the SoundEffectB entry, while null or any other value skips the
                                // download. If the list lacks that entry, downloadToCache still
                                // receives null as the value.
                                if (config != null) {
                                    // Inside run, this is viewModel, which VideoFileUploader
                                    // receives with false; the lambda names its parameter config1
                                    // so the outer it, the activity detail, stays reachable.
                                    FileCache.downloadToCache(
                                        it?.configList
                                            ?.firstOrNull { config1 -> config1?.configName == config.name }
                                            ?.configValue,
                                        null,
                                        VideoFileUploader(false, this)
                                    )
                                }
                            }
                        }
                        // showResult waits for the game content fade-out to end.
                        gameContent.fadeView(0f, doOnEnd = {
                            showResult()
                        })
                    }
                }
            }
        }
    }
}
