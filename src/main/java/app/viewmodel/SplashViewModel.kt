package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.model.FloatIconListModel
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.data.api.response.PendingPrizeResponse
import com.pelnotro.loyalty.data.api.response.SettingResponse
import com.pelnotro.loyalty.data.model.ResolveLinkResponse

class SplashViewModel : BaseViewModel() {

  val resolveLinkWrapper = RestfulAPIWrapper<ResolveLinkResponse>(
      APITag.ResolveLink,
      androidScope = viewModelScope)

  val loginWrapper = APIWrapper<LoginResponse>(
      APITag.Login,
      androidScope = viewModelScope)

  val settingWrapper = APIWrapper<SettingResponse>(
      APITag.Setting,
      androidScope = viewModelScope,
      false)

  val pendingPrizeWrapper = RestfulAPIWrapper<PendingPrizeResponse>(
      APITag.PendingBigPrizeItem,
      androidScope = viewModelScope)

  /**
   * Fetches settings through settingWrapper inside viewModelScope.
   */
  fun startSettingRequest() {

    settingWrapper.startRequest {
      APIManager.getSetting()
    }
  }

  companion object {

    /**
     * Shuffles a copy first, so icons sharing a priority come out in random order. The stable sort
     * then puts the highest priority first and null priorities last. Null input gives an empty
     * list.
     */
    @Suppress("unused")
    @JvmStatic
    fun shuffleAndSortByPriority(floatIcons: List<FloatIconListModel>?): List<FloatIconListModel> =
        floatIcons
        ?.toMutableList()
        ?.also { it.shuffle() }
        ?.sortedWith(Comparator { o1, o2 -> compareValues(o2.priority, o1.priority) }) ?: emptyList()
  }
}
