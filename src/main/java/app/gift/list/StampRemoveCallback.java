/*
 * Hands a fixed stamp to the listener's onFavoriteToggled when invoked as a no-argument callback.
 * With a null listener it does nothing.
 */
package app.gift.list;

import com.pelnotro.loyalty.data.api.model.DrateTecModel;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class StampRemoveCallback implements Function0<Unit> {
    public final DrateTecListAdapter.DrateTecActionListener listener;
    public final DrateTecModel stamp;

    public StampRemoveCallback(DrateTecListAdapter.DrateTecActionListener listener, DrateTecModel stamp) {
        this.listener = listener;
        this.stamp = stamp;
    }

    @Override
    public final Unit invoke() {
        // The listener is copied to a local before the null check, and the call uses that same
        // reference.
        DrateTecListAdapter.DrateTecActionListener listener = this.listener;
        if (listener != null) {
            listener.onFavoriteToggled(stamp);
        }

        return Unit.INSTANCE;
    }
}
