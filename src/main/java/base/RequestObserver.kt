package base

import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.download.MemberSession
import appstate.AppSettings
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.response.GuidesResponse
import com.pelnotro.loyalty.ui.fragment.GuidesFragment
import com.pelnotro.loyalty.ui.fragment.SettingFragment

/**
 * Request observers of the list screens. [kind] 4: GuidesFragment's tutorial list fills its list.
 * 6: SettingFragment's push-state answer; on success the member's push state is saved, on failure
 * the rows are bound again so the switch shows the stored state.
 */
class RequestObserver(private val fragment: BaseFragment, private val kind: Int) : Observer<Resources<*>> {
    override fun onChanged(value: Resources<*>) {
        when (kind) {
            4 -> {
                val guidesFragment = fragment as GuidesFragment
                guidesFragment.mainActivity?.handleRestfulAPIResponse(value) {
                    (value.response as? GuidesResponse)?.let { guidesFragment.guidesAdapter.setList(it.data) }
                }
            }
            6 -> {
                val settingFragment = fragment as SettingFragment
                val viewModel = settingFragment.viewModel
                if (value.status == Status.FAILURE) {
                    viewModel.loadItems(AppSettings.settingsItems())
                }
                settingFragment.mainActivity?.handleRestfulAPIResponse(value) {
                    val member = MemberSession.getMember()
                    if (member != null) {
                        member.pushState = viewModel.isPushEnabled
                    }
                    MemberSession.saveMember(member)
                }
            }
        }
    }
}
