package base

import androidx.lifecycle.Observer
import app.base.BaseFragment
import com.pelnotro.loyalty.data.model.SettingModel
import com.pelnotro.loyalty.ui.fragment.SettingFragment

/** State observers of the list screens. [kind] 5: SettingFragment's rows go into its list. */
class StateObserver(private val fragment: BaseFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val items = value as? List<SettingModel> ?: return
                (fragment as SettingFragment).settingAdapter.setList(items)
            }
        }
    }
}
