/*
 * Action that opens the gift's URL in a web view through NavigationManager.toWebView.
 */
package app.scratchcard;

import app.download.NavigationManager;

import kotlin.Unit;

import com.pelnotro.loyalty.data.api.model.GiftModel;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeDetailFragment;

import kotlin.jvm.functions.Function0;


public final class OpenGiftUrlAction implements Function0<Unit> {
  public final GiftModel gift;

  public OpenGiftUrlAction(GiftModel gift) {
    this.gift = gift;
  }

  @Override
  public final Unit invoke() {
    NavigationManager instance = NavigationManager.instance;
    String url = gift.getUrl();
    // A null URL is replaced by an empty string, so toWebView never receives null.
    if (url == null) {
      url = "";
    }
    NavigationManager.toWebView(url);
    return Unit.INSTANCE;
  }
}
