package app.luckydraw

import android.os.Bundle
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawRedeemFragment

class LuckyDrawDateResultListener(
    val fragment: LuckyDrawRedeemFragment
) : (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        val result = bundle.getString("BUNDLE_KEY_DATE")
        // A bundle without the date key is ignored, so the previous date and label stay.
        if (result != null) {
            // The date is stored first because getDateRangeText() builds the label from it.
            fragment.viewModel.pickUpDate = result
            fragment.binding.layoutRedeemInfo.redeemDateInput.setText(fragment.viewModel.getDateRangeText())
        }
    }
}
