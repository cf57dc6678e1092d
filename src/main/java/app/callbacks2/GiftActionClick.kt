package app.callbacks2

import app.gift.list.GiftListAdapter
import com.pelnotro.loyalty.data.api.model.GiftModel

/**
 * Click on the gift image of a gift row (kind 1, the only kind in use): asks the listener to show
 * the image enlarged. A null listener makes it a no-op.
 */
class GiftActionClick(
    private val kind: Int,
    private val listener: GiftListAdapter.GiftActionListener?,
    private val model: GiftModel,
) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            listener?.onFavorClick(model)
        }
    }
}
