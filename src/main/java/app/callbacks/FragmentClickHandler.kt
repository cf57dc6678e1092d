package app.callbacks

import android.view.View
import androidx.fragment.app.DialogFragment
import com.pelnotro.loyalty.ui.dialog.ReceiveFestiveGreetingCardDialogFragment
import com.pelnotro.loyalty.ui.dialog.YoutubeDialogFragment
import com.google.android.material.datepicker.MaterialDatePicker

/**
 * Branch 0 expects a ReceiveFestiveGreetingCardDialogFragment. Any other branch expects a
 * MaterialDatePicker, and a
 * mismatch throws ClassCastException.
 */
class FragmentClickHandler(val target: DialogFragment, val branch: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (branch) {
      0 -> {
        val receiveFestiveGreetingCardDialogFragment = target as ReceiveFestiveGreetingCardDialogFragment
        val youtubeFragment = YoutubeDialogFragment()
        // The YouTube URL reaches the new dialog only through its arguments bundle.
        youtubeFragment.setArguments(YoutubeDialogFragmentArgs(receiveFestiveGreetingCardDialogFragment.args.videoSuffix).toBundle())
        val fragmentManager = receiveFestiveGreetingCardDialogFragment.childFragmentManager
        youtubeFragment.show(fragmentManager, null)
      }
      else -> {
        val materialDatePicker = target as MaterialDatePicker<*>
        // The picker's own button listeners are internal to the library; the click only closes it.
        materialDatePicker.dismiss()
      }
    }
  }
}
