/*
 * Routes one callback argument by opcode to one of three targets. Opcode 0 fills MainActivity's
 * menu adapter, 1 hands a store-list resource to SearchTabFragment's response handler, and any
 * other value updates the member QR code level on a ToolbarView. Target and argument are cast
 * without checks, so a mismatched opcode and target throws ClassCastException. Every branch
 * returns Unit.
 */
package app.callbacks2

import app.storelocator.SearchTabFragment
import app.storelocator.EmptyLayoutInflater
import com.pelnotro.loyalty.data.api.response.StoreListResponse
import app.toolbar.ToolbarView
import app.ui.view.VipQrCodeUpdater
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.model.MemberModel
import com.pelnotro.loyalty.data.model.enumeration.MenuItem
import com.pelnotro.loyalty.ui.activity.MainActivity

class DispatchFunction(
  val opcode: Int,
  val target: Any
) : (Any?) -> Any? {
  @Suppress("NAME_SHADOWING")
  override operator fun invoke(p1: Any?): Any? {
    when (opcode) {
      0 -> {
        target as MainActivity; p1 as List<*>
        // filterIsInstance drops any element that is not a MenuItem, so a mixed list yields only
        // its menu items.
        target.menuAdapter.setList(p1.filterIsInstance<MenuItem>())
        return Unit
      }

      1 -> {
        target as SearchTabFragment; p1 as Resources<*>
        // The generic cast is unchecked, so a payload of the wrong type fails later, inside
        // handleResponse.
        target.handleResponse(p1 as Resources<StoreListResponse>, target.sharedViewModel.storeListApi, null, EmptyLayoutInflater(target))
        return Unit
      }

      else -> {
        target as ToolbarView; p1 as MemberModel
        val position = target.getMemberQRCodeView()
        // A null QR view skips the update, and a level equal to the stored one does nothing, so
        // repeated emissions do not post the updater again.
        if (position != null) {
          p1.level.also { level ->
            if (position.vipLevel != level) {
              position.vipLevel = level
              position.post(VipQrCodeUpdater(level, position))
            }
          }
        }
        return Unit
      }
    }
  }
}
