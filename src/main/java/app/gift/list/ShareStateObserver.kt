/*
 * Redraws one card's favourite button whenever the login state changes, using whichever action
 * listener the adapter holds at that moment.
 */
package app.gift.list

import androidx.lifecycle.Observer

import com.pelnotro.loyalty.data.api.model.DrateTecModel

class ShareStateObserver (
    private val holder: DrateTecListAdapter.StampViewHolder,
    private val model: DrateTecModel,
    private val adapter: DrateTecListAdapter
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val listener = adapter.actionListener
        holder.bindLikeButton(model, listener, value)
    }
}
