/*
 * Does the same quantity handling as the gift list version, for home gift list rows. It tells the
 * optional listener the new count, stores it on the gift, and checks or unchecks the share box as
 * the count moves above or down to zero.
 */
package app.gift.list;

import com.pelnotro.loyalty.data.api.model.GiftModel;
import com.pelnotro.loyalty.ui.custom.NumberPicker;

public final class GiftQuantityListenerAlt implements NumberPicker.OnNumberChangeListener {
    public final HomeGiftListAdapter.HomeGiftActionListener listener;
    public final GiftModel gift;
    public final HomeGiftListAdapter.HomeGiftViewHolder holder;

    public GiftQuantityListenerAlt(GiftModel gift, HomeGiftListAdapter.HomeGiftViewHolder holder, HomeGiftListAdapter.HomeGiftActionListener listener) {
        this.listener = listener;
        this.gift = gift;
        this.holder = holder;
    }

    @Override
    public final void onNumberChanged(int number, boolean fromUser) {
        GiftModel its = this.gift;
        HomeGiftListAdapter.HomeGiftActionListener listener = this.listener;
        if (listener != null) {
            // This call comes before setSendQty, so the listener can still read the previous
            // quantity from the gift.
            listener.onSendQtyChanged(its, number);
        }

        its.setSendQty(number);
        // For example, an unselected gift set to 2 gets checked, and a selected gift set to 0 gets
        // unchecked. A selected gift changed from 2 to 4 is left alone.
        if (!its.getSelected() && number > 0) {
            holder.getBinding().shareCheckBox.setChecked(true);
        } else if (its.getSelected() && number == 0) {
            holder.getBinding().shareCheckBox.setChecked(false);
        }

    }
}
