package adapters

import androidx.fragment.app.Fragment
import app.download.MemberSession
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kyleduo.switchbutton.SwitchButton
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.SettingModel

/**
 * Rows of SettingFragment: a title row per setting (CLICK, reported to [onClick]) and the
 * Notification switch (SWITCH, reported to [onSwitchChanged]), which shows the member's stored
 * push state.
 */
class SettingAdapter(
    private val onSwitchChanged: (SettingModel, Boolean) -> Unit,
    private val fragment: Fragment,
) : BaseMultiItemQuickAdapter<SettingModel, BaseViewHolder>() {

    var onClick: ((SettingModel) -> Unit)? = null

    init {
        addItemType(SettingModel.ViewType.CLICK.value, R.layout.holder_menu_item_title)
        addItemType(SettingModel.ViewType.SWITCH.value, R.layout.holder_menu_item_title_switcher)
        setOnItemClickListener { _, _, position -> onClick?.invoke(getItem(position)) }
    }

    override fun convert(holder: BaseViewHolder, item: SettingModel) {
        holder.setText(R.id.tv_title, fragment.getString(item.data.title))
        if (item.itemType == SettingModel.ViewType.SWITCH.value) {
            holder.getView<SwitchButton>(R.id.view_switcher).run {
                // The old listener goes first, so binding a recycled row sends no request.
                setOnCheckedChangeListener(null)
                isChecked = MemberSession.currentMember()?.pushState == true
                setOnCheckedChangeListener { _, checked -> onSwitchChanged(item, checked) }
            }
        }
    }
}
