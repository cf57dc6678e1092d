/*
 * Does the same favorite toggle as the gift list version, but for rows of the home gift list
 * adapter. Each call flips the gift's favorite flag, sets the liked or bookmark icon to match, and
 * reports the new state to an optional listener.
 */
package app.gift.list;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.model.GiftModel;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class GiftFavoriteToggleAlt implements Function0<Unit> {
    public final GiftModel gift;
    public final HomeGiftListAdapter.HomeGiftViewHolder holder;
    public final HomeGiftListAdapter.HomeGiftActionListener listener;

    public GiftFavoriteToggleAlt(GiftModel gift, HomeGiftListAdapter.HomeGiftViewHolder holder, HomeGiftListAdapter.HomeGiftActionListener listener) {
        this.gift = gift;
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final Unit invoke() {
        GiftModel og = this.gift;
        // `^ true` is plain negation. The flag is updated before the icon and listener read it, so
        // both see the new state.
        og.setFavor(og.isFavor() ^ true);
        if (og.isFavor()) {
            holder.getBinding().favoriteIcon.setImageResource(R.drawable.icon_liked);
        } else {
            holder.getBinding().favoriteIcon.setImageResource(R.drawable.ic_bookmark);
        }

        HomeGiftListAdapter.HomeGiftActionListener listener = this.listener;
        // With no listener, only the model and the icon change.
        if (listener != null) {
            listener.onSelectedChanged(og, og.isFavor());
        }

        return Unit.INSTANCE;
    }
}
