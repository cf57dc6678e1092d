/*
 * Handles clicks for two kinds of target view, chosen by kind. A non-zero kind treats the target
 * as the toolbar and either opens the VIP QR code action or goes to login. Kind 0 expands the
 * search view across its ConstraintLayout parent, swaps the search and cancel icons, and focuses
 * the input after a short delay.
 */
package app.ui.view

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.download.NavigationManager
import app.download.SessionState
import app.toolbar.ShowVipQrCodeAction
import app.ui.helpers.withMainActivity as ifMainActivity
import com.pelnotro.loyalty.ui.custom.ExpandableSearchView
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToToolbarView

class ViewClickHandler(val target: ViewGroup, val kind: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when {
            // Any non-zero kind is taken as the toolbar case, so target must then be an
            // ElvaToToolbarView.
            kind != 0 -> {
                val toolbar = target as ElvaToToolbarView
                // Logged-out users are sent to login instead of being shown the code.
                if (SessionState.isLoggedIn()) {
                    toolbar.context.ifMainActivity(ShowVipQrCodeAction())
                } else {
                    NavigationManager.toDefaultLogin()
                }
            }
            else -> {
                val searchView = target as ExpandableSearchView
                // A repeated click on an already expanded view does nothing, so the layout and
                // icons are changed only once.
                if (searchView.expanded) {
                    return
                }
                searchView.expanded = true

                val typedSearchView = searchView
                typedSearchView.layoutParams.let {
                    val layoutParams =
                        typedSearchView.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    // Width 0 means match constraints, so the view stretches between the parent's
                    // start and end.
                    layoutParams.width = 0
                    // The old startToEnd link is cleared so that it does not compete with the new
                    // start constraint.
                    layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
                    typedSearchView.layoutParams = layoutParams
                }

                typedSearchView.binding.searchIcon.isVisible = false
                typedSearchView.binding.cancelIcon.isVisible = true
                // The 250 ms delay lets the expanded layout settle before focus and the keyboard
                // are requested.
                typedSearchView.binding.svEtSearch.postDelayed(
                    SearchFocusRunnable(
                        searchView = searchView
                    ), 250
                )
            }
        }
    }
}
