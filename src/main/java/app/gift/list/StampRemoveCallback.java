package app.gift.list;

import com.pelnotro.loyalty.data.api.model.DrateTecModel;

import dratetec.DrateTecSelectionListener;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Passes the stamp to the listener when one is set; the action itself always returns Unit.
 */
public final class StampRemoveCallback implements Function0 {
    public final DrateTecListAdapter.DrateTecActionListener listener;
    public final DrateTecModel stamp;

    public StampRemoveCallback(DrateTecSelectionListener listener, DrateTecModel stamp) {
        this.listener = listener;
        this.stamp = stamp;
    }

    @Override
    public final Object invoke() {
        DrateTecListAdapter.DrateTecActionListener listener = this.listener;
        if (listener != null) {
            listener.onFavoriteToggled(stamp);
        }

        return Unit.INSTANCE;
    }
}
