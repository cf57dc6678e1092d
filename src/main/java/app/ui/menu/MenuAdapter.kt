/*
 * Binds each MenuItem variant to its own registered row layout in a multi-type list. Each variant
 * looks up its views by ID and throws a NullPointerException naming the resource when a view is
 * absent. Switcher rows get a TitleSwitcherCheckedListener that reaches `listener` only when the
 * user toggles. `updateSwitcherChecked` changes a switcher from outside by swapping in a copied
 * item and rebinding that row.
 */
package app.ui.menu

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import app.ui.helpers.intDpToPx
import app.ui.helpers.setBadgeCount
import app.presenter.CardPresenter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.MenuItem
import com.pelnotro.loyalty.data.model.enumeration.MenuItemId
import com.kyleduo.switchbutton.SwitchButton

class MenuAdapter(
        data: MutableList<MenuItem>? = null
) : BaseMultiItemQuickAdapter<MenuItem, BaseViewHolder>(data) {
    /**
     * Must be assigned before any switcher row is toggled, because the checked listener reads it
     * on each toggle.
     */
    lateinit var listener: CardPresenter
    /**
     * Read only while binding the Messages row, so changing it does not refresh rows that are
     * already shown.
     */
    var unreadCount: Int = 0

    /** Registers the row layout of one MenuItem view type. */
    fun registerLayout(viewType: Int, layoutResId: Int) = addItemType(viewType, layoutResId)

    override fun convert(holder: BaseViewHolder, item: MenuItem) {
        when (item) {
            is MenuItem.SectionHeader -> holder.itemView.run {
                val title = findViewById<TextView>(R.id.tv_title) ?: throw missingViewError(this, R.id.tv_title)
                title.text = this@MenuAdapter.context.getString(item.titleResId)
            }
            is MenuItem.TitleSwitcher -> holder.itemView.run {
                val title = findViewById<TextView>(R.id.tv_title) ?: throw missingViewError(this, R.id.tv_title)
                val switcher = findViewById<SwitchButton>(R.id.view_switcher) ?: throw missingViewError(this, R.id.view_switcher)
                title.text = this@MenuAdapter.context.getString(item.titleResId)
                switcher.run {
                    // The old listener is cleared before the saved state is applied, so restoring
                    // `isChecked` on a recycled row does not report a toggle.
                    setOnCheckedChangeListener(null)
                    isChecked = item.isChecked
                    // The new listener captures the item as bound now, so a later rebind replaces
                    // it with the current item.
                    setOnCheckedChangeListener(TitleSwitcherCheckedListener(this@MenuAdapter, item))
                }
            }
            is MenuItem.Title -> holder.itemView.run {
                // The arrow must exist in this layout, but nothing is bound to it.
                findViewById<ImageView>(R.id.iv_arrow) ?: throw missingViewError(this, R.id.iv_arrow)
                val title = findViewById<TextView>(R.id.tv_title) ?: throw missingViewError(this, R.id.tv_title)
                title.text = when {
                    // A non-empty `titleString` wins. For example, with `titleString` set to ""
                    // and a resource ID set, the resource text is shown, and with neither the
                    // title is blank.
                    !item.titleString.isNullOrEmpty() -> item.titleString
                    item.titleResId != null -> context.getString(item.titleResId!!)
                    else -> ""
                }
            }
            is MenuItem.Divider -> holder.itemView.run {
                (layoutParams as ViewGroup.LayoutParams).run {
                    // The dp height passes through `intDpToPx` and is truncated to Int. Setting
                    // the params again makes the view take the new height.
                    height = intDpToPx(this@MenuAdapter.context, item.heightInDp).toInt()
                    setLayoutParams(this)
                }
            }
            is MenuItem.IconTitle -> holder.itemView.run {
                findViewById<ImageView>(R.id.iv_arrow) ?: throw missingViewError(this, R.id.iv_arrow)
                val icon = findViewById<ImageView>(R.id.iv_icon) ?: throw missingViewError(this, R.id.iv_icon)
                val title = findViewById<TextView>(R.id.tv_title) ?: throw missingViewError(this, R.id.tv_title)
                val unreadBadge = findViewById<AppCompatTextView>(R.id.tv_unread_count) ?: throw missingViewError(this, R.id.tv_unread_count)
                icon.setImageResource(item.iconResId)
                icon.imageTintList = this@MenuAdapter.context.getColorStateList(R.color.scarlet)
                title.text = this@MenuAdapter.context.getString(item.titleResId)
                // Every IconTitle row other than Messages is given 0, so a recycled holder is not
                // left showing the Messages count.
                unreadBadge.setBadgeCount(if (item.id == MenuItemId.LeftDrawerRoot.Messages) unreadCount else 0)
            }
            // The back row has nothing to bind; its arrow is a child click view.
            MenuItem.Back -> {}
        }
    }

    private fun missingViewError(itemView: View, id: Int) =
            NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(id)))

    /**
     * Only the first TitleSwitcher with a matching ID changes, and an ID with no match does
     * nothing.
     */
    fun updateSwitcherChecked(menuItemId: MenuItemId, isChecked: Boolean) {
        val pos = data.indexOfFirst { it is MenuItem.TitleSwitcher && it.id == menuItemId }
        if (pos != -1) {
            val item = data[pos] as? MenuItem.TitleSwitcher
            if (item != null) {
                // The copy replaces the entry in the list, and `notifyItemChanged` rebinds the row
                // through `convert`. Because that bind clears the listener before setting the
                // state, this update does not start the push flow.
                data[pos] = item.copy(isChecked = isChecked)
                notifyItemChanged(pos)
            }
        }
    }
}
