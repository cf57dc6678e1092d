/*
 * Runnable that reads the background-music value from the lucky-draw fragment's draw view model.
 * When a URL is set, it downloads the file into the cache and hands the result to a
 * PlayerSourceAction bound to the fragment's result view model.
 */
package app.scratchcard;

import app.download.FileCache;
import app.viewmodel.PlayerSourceAction;
import app.viewmodel.PlayerViewModel;

import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig;

public final class BackgroundMusicStarter implements Runnable {
  public final LuckyDrawFragment fragment;

  public BackgroundMusicStarter(LuckyDrawFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    LuckyDrawFragment fragment = this.fragment;
    String musicUrl = fragment.getDrawViewModel().getConfigValue(LuckyDrawConfig.BackgroundMusic.INSTANCE);
    // With no music configured, nothing is downloaded and the player is left untouched.
    if (musicUrl != null) {
      PlayerViewModel resultViewModel = fragment.getResultViewModel();
      PlayerSourceAction playerAction = new PlayerSourceAction(true, resultViewModel);
      FileCache.downloadToCache(musicUrl, null, playerAction);
    }
  }
}
