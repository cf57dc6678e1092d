/*
 * Turns a tap on an inbox list row into navigation to that row's detail screen; the adapter item
 * at the tapped position must be an InboxModel, or the cast throws.
 */
package app.inbox

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelnotro.loyalty.data.api.model.InboxModel
import com.pelnotro.loyalty.ui.fragment.inbox.InboxFragment

class InboxItemClickListener(private val fragment: InboxFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val inbox = adapter.getItem(position) as InboxModel
        fragment.navigateToDetail(
            item = inbox
        )
    }
}
