package app.ui.elvato

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentResultListener
import app.callbacks.ResultCallback
import app.checkout.ElvaToCheckoutViewModel
import app.data.calendar.CalendarItem
import elvato.ElvaToCheckoutFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import app.ui.adapter.OnItemClickCallback
import com.pelnotro.loyalty.data.model.GroupedCoupon
import com.pelnotro.loyalty.data.model.ElvaToCheckoutOrderState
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
    // A result without a "coupon" array leaves the order state unchanged. Every element must be a
    // GroupedCoupon.
    val coupons = result.getParcelableArray("coupon")?.map { it as GroupedCoupon }
    if (coupons != null) {
      val orderState = fragment.viewModel.orderState
      // With no current state, coupons are applied to a default ElvaToCheckoutOrderState.
      val state = orderState.value ?: ElvaToCheckoutOrderState()
      val selectedCoupons = ElvaToCheckoutViewModel.filterCoupons(state.totalItemPrice, coupons)
      val promotions = ElvaToCheckoutViewModel.mergePromotions(selectedCoupons, state.promoCode, state.discountPromotions)
      // The total is recomputed from the same merged promotions stored here, so the price and the
      // discounts stay in step.
      orderState.value = state.copy(
          totalPrice = ElvaToCheckoutViewModel.calculateFinalPrice(state.totalItemPrice, promotions),
          coupons = selectedCoupons,
          discountPromotions = promotions
      )
    }
  }

  override fun onItemClick(adapter: BaseQuickAdapter, view: View, position: Int) {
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
