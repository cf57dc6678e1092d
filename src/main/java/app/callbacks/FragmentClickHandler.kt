package app.callbacks

import android.view.View
import androidx.fragment.app.DialogFragment
import com.pelnotro.loyalty.ui.dialog.ReceiveFestiveGreetingCardDialogFragment
import com.pelnotro.loyalty.ui.dialog.YoutubeDialogFragment
import com.google.android.material.datepicker.u_2

/**
 * Branch 0 expects a ReceiveFestiveGreetingCardDialogFragment. Any other branch expects u_2, and a
 * mismatch throws ClassCastException.
 */
class FragmentClickHandler(val target: DialogFragment, val branch: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (branch) {
      0 -> {
        val receiveFestiveGreetingCardDialogFragment = target as ReceiveFestiveGreetingCardDialogFragment
        val youtubeFragment = YoutubeDialogFragment()
        // The YouTube URL reaches the new dialog only through its arguments bundle.
        youtubeFragment.setArguments(YoutubeDialogFragmentArgs(receiveFestiveGreetingCardDialogFragment.getArgs().youtubeUrl).toBundle())
        val fragmentManager = receiveFestiveGreetingCardDialogFragment.getChildFragmentManager()
        youtubeFragment.n(fragmentManager, null)
      }
      else -> {
        val materialDatePicker = target as u_2<*>
        // Every callback gets the same clicked view before h(false, false) runs.
        val it = materialDatePicker.D.iterator()
        while (it.hasNext()) {
          val onClickCallback = it.next()
          onClickCallback.onClick(v)
        }
        materialDatePicker.h(false, false)
      }
    }
  }
}
