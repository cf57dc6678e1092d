package app.ui.elvato

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentResultListener
import app.callbacks.ResultCallback
import com.applandeo.materialcalendarview.EventDay as CalendarItem
import elvato.ElvaToCheckoutFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener as OnItemClickCallback
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToGiftCardValuePickerView
import java.util.GregorianCalendar

// One shared callback object; the type of the target decides which callback applies.
internal class CheckoutCallbacks(private val target: Any) : ResultCallback, FragmentResultListener, OnItemClickCallback {
  /**
   * Only valid when the target is a ElvaToCheckoutFragment; any other target makes this cast
   * throw ClassCastException.
   */
  override fun onFragmentResult(requestKey: String, result: Bundle) {
    val fragment = target as ElvaToCheckoutFragment
    // A result without a "coupon" array leaves the order state unchanged; the fragment applies
    // the chosen coupons and recomputes the totals.
    fragment.onCouponSelected(result)
  }

  override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    val pickerView = target as ElvaToGiftCardValuePickerView
    if (!pickerView.adapter.data[position].isOutOfStock) {
      pickerView.selectValue(position, true)
    }
  }

  /**
   * Throws if obj is not a CalendarItem (null included) or if the target is not a
   * GregorianCalendar.
   */
  override fun test(obj: Any?): Boolean = (obj as CalendarItem).calendar == target as GregorianCalendar

}
