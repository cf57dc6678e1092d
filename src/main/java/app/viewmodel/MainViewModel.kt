package app.viewmodel

import android.view.MenuItem
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.download.ChangeOnceLiveData
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.model.MemberModel
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.api.response.NewStartUpBannerResponse
import com.pelnotro.loyalty.data.api.response.PendingPrizeResponse
import com.pelnotro.loyalty.data.api.response.UnReadMessageCountResponse
import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetHomeFestiveUIResponse

class MainViewModel : BaseViewModel() {
    val isLoading = ChangeOnceLiveData<Boolean>()

    /** A change of the events; the e-shop event list reloads on it. */
    val refreshEvent = ChangeOnceLiveData<Unit>()
    val showProgress = ChangeOnceLiveData<Boolean>()
    val profile = MutableLiveData<Boolean>()

    val member = MutableLiveData<MemberModel>()

    /** Toolbar changes asked of the current screen's toolbar (BaseFragment.observeEvents). */
    sealed class Event {
        class Title(val title: String?) : Event()
        class BackOption(val reversed: Boolean) : Event()
    }
    val events = MutableLiveData<Event>()
    val badgeCount = MutableLiveData<Int>()
    val flag = MutableLiveData<Boolean>()
    val pendingPrize = ChangeOnceLiveData<PendingPrizeResponse>()
    val menuItemClick = ChangeOnceLiveData<MenuItem>()
    private val cartCount = MutableLiveData(0)
    /**
     * Exposes the same object as cartCount, so writes through cartCountView also change cartCount.
     */
    val cartCountView : MutableLiveData<Int>  = cartCount

    /**
     * All four wrappers are bound to viewModelScope, so their calls end when this view model is
     * cleared.
     */
    val unreadMessageCount = APIWrapper<UnReadMessageCountResponse>(APITag.UnReadMessageCount, viewModelScope, false)
    val startupBanner = RestfulAPIWrapper<NewStartUpBannerResponse>(APITag.StartupBanner, viewModelScope, true)
    val topicSubscribeWrapper = APIWrapper<BaseResponse>(APITag.SubscribeFCMTopic, viewModelScope, false)
    val homeFestiveUi = RestfulAPIWrapper<GetHomeFestiveUIResponse>(APITag.HomeFestiveUIResponse, viewModelScope, false)

    /**
     * A null value counts as 0, so the first call from an unset count yields 1. A count of 2
     * becomes 3.
     */
    fun incrementCount() {
        var currentCount = cartCount.value ?: 0
        currentCount++
        cartCount.value = currentCount
    }
    /**
     * Asks the screens observing [cartCountView] to reload, by raising the shared counter; a [forced] reload also hands
     * the member on again, so the toolbars re-populate for the login state.
     */
    @JvmOverloads
    fun reload(forced: Boolean = false) {
        incrementCount()
        if (forced) member.value = member.value
    }

    /** A finished share asks the home page and the lists to reload. */
    fun setRefreshHome(refresh: Boolean) {
        if (refresh) reload()
    }

    var counter : Int = 0
    fun setFlag(isCartCount: Boolean) {
        flag.value = isCartCount
    }
    /**
     * Passing null leaves the current member value unchanged.
     */
    fun setMember(model : MemberModel?) {
        model?.let { member.value = it }
    }
}
