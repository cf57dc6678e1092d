/*
 * Toggles a stamp model's favorite flag when invoked as a no-argument callback. It shows the liked
 * or unliked icon in the stamp card and passes the stamp and its new flag to the listener's
 * onShareChanged.
 */
package app.gift.list;

import app.binding.StampCardBinding;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.model.DrateTecModel;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class StampFavoriteToggle implements Function0<Unit> {
    public final DrateTecModel stamp;
    public final DrateTecListAdapter.StampViewHolder holder;
    public final DrateTecListAdapter.DrateTecActionListener listener;

    public StampFavoriteToggle(DrateTecModel stamp, DrateTecListAdapter.StampViewHolder holder, DrateTecListAdapter.DrateTecActionListener listener) {
        this.stamp = stamp;
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final Unit invoke() {
        // The binding is fetched once up front; both icon branches below use it.
        StampCardBinding binding = this.holder.getBinding();
        DrateTecModel favor = this.stamp;
        // The flag is negated before it is read back, so the icon and the listener see the value
        // after the toggle.
        favor.setIsFavorite(favor.getIsFavorite() ^ true);
        if (favor.getIsFavorite()) {
            binding.ivMyFav.setImageResource(R.drawable.icon_liked);
        } else {
            binding.ivMyFav.setImageResource(R.drawable.icon_like);
        }

        DrateTecListAdapter.DrateTecActionListener listener = this.listener;
        // With a null listener the toggle and icon change still happen; only the notification is
        // skipped.
        if (listener != null) {
            listener.onShareChanged(favor, favor.getIsFavorite());
        }

        // Returns the Unit singleton, as the Function0<Unit> contract requires.
        return Unit.INSTANCE;
    }
}
