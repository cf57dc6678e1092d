/*
 * Handles a tap on a gift's favorite control. Each call flips the gift's favorite flag, shows the
 * liked or bookmark icon to match, and passes the new state to an optional listener.
 */
package app.gift.list;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.model.GiftModel;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class GiftFavoriteToggle implements Function0<Unit> {
    public final GiftModel gift;
    public final GiftListAdapter.GiftViewHolder holder;
    public final GiftListAdapter.GiftActionListener listener;

    public GiftFavoriteToggle(GiftModel gift, GiftListAdapter.GiftViewHolder holder, GiftListAdapter.GiftActionListener listener) {
        this.gift = gift;
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final Unit invoke() {
        GiftModel og = this.gift;
        // The model is flipped first so that both the icon choice and the listener read the new
        // value.
        og.setFavor(og.isFavor() ^ true);
        if (og.isFavor()) {
            holder.getBinding().favoriteIcon.setImageResource(R.drawable.icon_liked);
        } else {
            holder.getBinding().favoriteIcon.setImageResource(R.drawable.ic_bookmark);
        }

        GiftListAdapter.GiftActionListener listener = this.listener;
        // A null listener is allowed; the model and the icon still change.
        if (listener != null) {
            listener.onSelectedChanged(og, og.isFavor());
        }

        // Function0<Unit> is Kotlin's no-argument callback type, so invoke must return the Unit
        // singleton.
        return Unit.INSTANCE;
    }
}
