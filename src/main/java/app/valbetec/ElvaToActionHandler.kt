/*
 * Routes one value by type: 0 sets a voucher adapter's slider value, and any other type runs a
 * search fragment's query.
 */
package app.valbetec

import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchFragment

class ElvaToActionHandler(val type: Int, val it: Any) : (Any?) -> Unit {

    override fun invoke(any: Any?) {
        when (type) {
            0 -> (it as ElvaToRedeemVoucherAdapter).sliderValue = (any as Float?)
            else -> (it as ElvaToSearchFragment).performSearch(any as String)
        }
    }
}
