/*
 * Routes a callback by opcode. Opcode 0 forwards a menu click to the view model, 1 sets the
 * store-search region and rebuilds its district list, and any other value compresses a Bitmap into
 * a stream.
 */
package app.callbacks2

import android.graphics.Bitmap
import android.view.MenuItem
import app.storelocator.SearchTabFragment
import com.pelnotro.loyalty.ui.activity.MainActivity
import java.io.OutputStream

class SwitchFunction(
  val opcode: Int,
  val target: Any
) : (Any?) -> Any? {
  @Suppress("NAME_SHADOWING")
  override operator fun invoke(p1: Any?): Any? {
    when (opcode) {
      0 -> {
        target as MainActivity; p1 as MenuItem
        target.mainViewModel.menuItemClick.value = p1
        return Unit
      }

      1 -> {
        target as SearchTabFragment; p1 as String
        target.viewModel.region = p1
        target.binding.viewRegionDistrict.let {
          // Before any store list has loaded, the districts are built from an empty list.
          it.setDistricts(target.viewModel.buildBranchList(target.requireContext(), target.sharedViewModel.storeListApi.response?.data ?: emptyList()))
        }
        return Unit
      }

      else -> {
        target as Bitmap; p1 as OutputStream
        // Unlike the other branches, this returns compress's Boolean result. It writes JPEG at
        // quality 100.
        return target.compress(Bitmap.CompressFormat.JPEG, 100, p1)
      }
    }
  }
}
