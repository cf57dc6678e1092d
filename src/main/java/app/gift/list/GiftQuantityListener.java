/*
 * Reacts to a gift row's number picker. It reports the new send quantity to an optional listener,
 * stores it on the gift, and keeps the row's share check box in step with whether the count is
 * above zero.
 */
package app.gift.list;

import com.pelnotro.loyalty.data.api.model.GiftModel;
import com.pelnotro.loyalty.ui.custom.NumberPicker;

public final class GiftQuantityListener implements NumberPicker.OnNumberChangeListener {
    public final GiftListAdapter.GiftActionListener listener;
    public final GiftModel gift;
    public final GiftListAdapter.GiftViewHolder holder;

    public GiftQuantityListener(GiftModel gift, GiftListAdapter.GiftViewHolder holder, GiftListAdapter.GiftActionListener listener) {
        this.listener = listener;
        this.gift = gift;
        this.holder = holder;
    }

    @Override
    public final void onNumberChanged(int number, boolean fromUser) {
        GiftModel its = this.gift;
        GiftListAdapter.GiftActionListener listener = this.listener;
        if (listener != null) {
            // The listener runs before setSendQty, so at that moment the gift still holds its old
            // quantity.
            listener.onSendQtyChanged(its, number);
        }

        its.setSendQty(number);
        // The box is checked only when an unselected gift gets a positive count, and unchecked
        // only when a selected gift drops to zero. For example, a selected gift going from 3 to 5
        // leaves the box alone. The fromUser flag is ignored.
        if (!its.getSelected() && number > 0) {
            holder.getBinding().shareCheckBox.setChecked(true);
        } else if (its.getSelected() && number == 0) {
            holder.getBinding().shareCheckBox.setChecked(false);
        }

    }
}
