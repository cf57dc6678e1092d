package app.scratchcard;

import app.download.NavigationManager;

import kotlin.Unit;

import com.pelnotro.loyalty.data.api.model.GiftModel;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeDetailFragment;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.KProperty;

public final class OpenGiftUrlAction implements Function0 {
  public final GiftModel gift;

  public OpenGiftUrlAction(GiftModel gift) {
    this.gift = gift;
  }

  @Override
  public final Object invoke() {
    KProperty<Object>[] properties = ScratchCardMyPrizeDetailFragment.bindingProperties;
    NavigationManager instance = NavigationManager.instance;
    String url = gift.getUrl();
    // A gift without a URL opens the web view with an empty string instead of null.
    if (url == null) {
      url = "";
    }
    NavigationManager.toWebView(62, url, null);
    return Unit.INSTANCE;
  }
}
