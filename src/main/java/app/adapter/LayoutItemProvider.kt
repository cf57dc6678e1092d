package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A single-layout list adapter: every item is shown in [layoutId] and bound by [bind].
 */
abstract class LayoutItemProvider<T>(layoutId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutId) {

    abstract fun bind(holder: BaseViewHolder, item: T)

    override fun convert(holder: BaseViewHolder, item: T) = bind(holder, item)

    /** Replaces the items; null clears the list. */
    fun submitList(list: List<T>?) = setList(list)

    /** Clicks on the child view [id] of each row go to the listener set by [setClickListener]. */
    fun addChildViewId(id: Int) = addChildClickViewIds(id)

    fun setClickListener(listener: OnItemChildClickListener) = setOnItemChildClickListener(listener)

    /** Taps on a whole row. */
    var onItemClickCallback: OnItemClickListener?
        get() = getOnItemClickListener()
        set(value) = setOnItemClickListener(value)
}
