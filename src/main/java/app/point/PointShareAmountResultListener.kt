/*
 * Handles the point share amount result. A positive amount becomes the selected point share in the
 * share view model, and then the contact picker is launched.
 */
package app.point

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.base.launchContactPicker
import com.pelnotro.loyalty.data.model.ShareModel
import com.pelnotro.loyalty.data.model.enumeration.ShareType
import com.pelnotro.loyalty.ui.fragment.point.PointInfoFragment

class PointShareAmountResultListener(
    private val fragment: PointInfoFragment
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A missing key reads as 0, and like any negative amount it ends handling with no
        // selection and no picker.
        val amount = result.getInt("bundle_key_point_share_amount", 0)
            if (amount <= 0) return
            fragment.shareViewModel.setSelectedShare(
                ShareModel(
                    null,
                    null,
                    ShareType.POINT.type,
                    null,
                    null,
                    sharePointAmount = amount
                )
            )
            launchContactPicker(fragment)
    }
}
