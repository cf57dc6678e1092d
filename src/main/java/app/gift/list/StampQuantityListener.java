/*
 * Handles the number picker on a stamp row. It reports the count through the listener's
 * onQuantityChanged, stores it as the stamp's send quantity, and keeps the cbShare box matched to
 * whether the count is nonzero.
 */
package app.gift.list;

import com.pelnotro.loyalty.data.api.model.DrateTecModel;
import com.pelnotro.loyalty.ui.custom.NumberPicker;

public final class StampQuantityListener implements NumberPicker.OnNumberChangeListener {
    public final DrateTecListAdapter.DrateTecActionListener listener;
    public final DrateTecModel stamp;
    public final DrateTecListAdapter.StampViewHolder holder;

    public StampQuantityListener(DrateTecListAdapter.DrateTecActionListener listener, DrateTecModel stamp, DrateTecListAdapter.StampViewHolder holder) {
        this.listener = listener;
        this.stamp = stamp;
        this.holder = holder;
    }

    @Override
    public final void onNumberChanged(int number, boolean fromUser) {
        DrateTecModel its = this.stamp;
        DrateTecListAdapter.DrateTecActionListener listener = this.listener;
        if (listener != null) {
            // Called before setSendQty, so the listener still sees the stamp's previous send
            // quantity.
            listener.onQuantityChanged(its, number);
        }

        its.setSendQty(number);
        // Checks the box only when an unselected stamp gets a positive count, and unchecks it only
        // when a selected stamp reaches zero. Other changes, such as 1 to 4 while selected, leave
        // it alone.
        if (!its.getSelected() && number > 0) {
            holder.getBinding().cbShare.setChecked(true);
        } else if (its.getSelected() && number == 0) {
            holder.getBinding().cbShare.setChecked(false);
        }

    }
}
