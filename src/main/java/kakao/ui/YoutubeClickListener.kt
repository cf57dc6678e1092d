/*
 * Opens the event's YouTube video in a dialog when clicked.
 */
package kakao.ui

import android.view.View
import app.callbacks.YoutubeDialogFragmentArgs
import com.pelnotro.loyalty.ui.dialog.YoutubeDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoEventFragment

class YoutubeClickListener(private val fragment: KakaoEventFragment) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Returns without showing anything when any link in the chain, or the video ID itself, is
    // null.
    val youtubeId = fragment.activityViewModel.activityInfoModel?.activityInfo
      ?.eventDetailVideoYoutubeID ?: return

    val dialogFragment = YoutubeDialogFragment()
    dialogFragment.arguments = YoutubeDialogFragmentArgs(youtubeId).toBundle()
    // Shown through the child fragment manager, so the dialog is tied to the event fragment.
    dialogFragment.show(fragment.childFragmentManager, null)
  }
}
