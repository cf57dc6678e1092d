/*
 * Holds the start-up screen's API wrappers for link resolution, login, settings and pending
 * prizes, all tied to the view model's scope. loadSplashData decides whether start-up begins by
 * resolving a clipboard link or by fetching settings. This class itself starts no login or
 * pending-prize request.
 */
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
import com.pelnotro.loyalty.ui.activity.SplashActivity
import app.callbacks2.ClipboardShortCodeCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashViewModel : BaseViewModel() {

  val resolveLinkWrapper = RestfulAPIWrapper<ResolveLinkResponse>(
      APITag.ResolveLink,
      viewModelScope)

  val loginWrapper = APIWrapper<LoginResponse>(
      APITag.Login,
      viewModelScope)

  val settingWrapper = APIWrapper<SettingResponse>(
      APITag.Setting,
      viewModelScope,
      false)

  val pendingPrizeWrapper = RestfulAPIWrapper<PendingPrizeResponse>(
      APITag.PendingBigPrizeItem,
      viewModelScope)

  /**
   * First start-up step, run off the main thread: a dynamic-link short code left on the clipboard
   * is resolved first (ResolveLinkObserver then requests the settings); otherwise the settings are
   * requested at once.
   */
  suspend fun loadSplashData(activity: SplashActivity) {
    val code = ClipboardShortCodeCoroutine(activity).invoke()
    // The clipboard read finishes first, and then the request is started on the main thread.
    withContext(Dispatchers.Main) {
      if (code != null) {
        // The short code is appended to a fixed link base as read.
        resolveLinkWrapper.startRequest { APIManager.resolveDynamicLink("https://dlink.example/$code") }
      } else {
        startSettingRequest()
      }
    }
  }

  fun startSettingRequest() {

    settingWrapper.startRequest {
      APIManager.getSetting()
    }
  }

  companion object {

    /**
     * Shuffles first and then sorts by priority, highest first. The sort is stable, so icons with
     * equal priority keep their random order, and icons with a null priority come last. For
     * example, priorities 1, 3, 3 give the two 3s in random order, then the 1. Null input gives an
     * empty list.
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
