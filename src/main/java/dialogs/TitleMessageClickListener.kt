package dialogs

import android.view.View
import com.pelnotro.loyalty.ui.dialog.TitleMessageDialogFragment

/** Action button of TitleMessageDialogFragment: closes the dialog, which runs its dismiss callback. */
class TitleMessageClickListener(private val dialog: TitleMessageDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
