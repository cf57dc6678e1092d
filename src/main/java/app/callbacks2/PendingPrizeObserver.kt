/*
 * Whenever the observed pending-prize response reports a pending prize, shows a non-cancelable
 * single-button dialog with the resume-redeem message. The response goes to a
 * PrizeRedeemDismissListener, which is set as the dialog's dismiss listener.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import app.callbacks.SingleButtonDialogFragmentArgs
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.PendingPrizeResponse
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment

class PendingPrizeObserver(
    val activity: MainActivity,
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        val res = o as PendingPrizeResponse?
        if (res?.isPending != true) return
        val dialogFragment = SingleButtonDialogFragment()
        val message = activity.getString(R.string.luckyDraw_resume_redeem_prize)
        dialogFragment.arguments = SingleButtonDialogFragmentArgs(message, null).toBundle()
        dialogFragment.isCancelable = false
        dialogFragment.dismissListener = PrizeRedeemDismissListener(res)
        dialogFragment.show(activity.supportFragmentManager, null)
    }
}
