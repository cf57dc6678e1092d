/*
 * Reacts to MainActivity's login state. When logged in, it starts the unread-message request and
 * shows the Gold welcome page once if flagged. It then consumes a pending redeem response, either
 * by returning to the start destination and showing greeting cards or by showing a dialog with the
 * composed message. Null or false resets the cart count and badge to zero.
 */
package app.callbacks2

import androidx.core.net.toUri

import androidx.lifecycle.Observer
import app.base.JsonHelper
import app.callbacks.SingleButtonDialogFragmentArgs
import app.download.LanguageStore
import app.download.MemberSession
import app.download.NavigationManager
import androidx.navigation.NavGraph
import app.ralleno.ElvaToCartCountViewModel
import app.ui.helpers.showGreetingCards
import app.viewmodel.fetchUnreadMessageCount
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment

class LoginStateObserver(val activity: MainActivity) : Observer<Boolean?> {
  override fun onChanged(isLoggedIn: Boolean?) {
    with(activity) {
    if (isLoggedIn == true) {
      mainViewModel.unreadMessageCount.startRequest { fetchUnreadMessageCount() }

      // A member whose login or token check found them risen from Silver sees the Gold welcome
      // page once.
      if (MemberSession.upgradedFromSilver) {
        // The flag is cleared before navigating, so later emissions of true do not open the page
        // again.
        MemberSession.setSilverLevel(false)
        NavigationManager.navController.value?.navigate("nav://goldMemberWelcome".toUri())
      }

      MemberSession.redeemResponse()?.let { response ->
        if (response.state == 100000) {
          // The fold puts a newline before each title, e.g. ["A","B"] gives "\nA\nB". A null list
          // gives an empty string.
          val bodyStr =
              response.itemTitle?.fold("") { text, item -> "$text\n$item" }.orEmpty()
          val bodyEnStr =
              response.itemTitle_En?.fold("") { text, item -> "$text\n$item" }.orEmpty()

          val language = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
              ?.let { JsonHelper.fromJson(Language::class.java, it) }

          // Any language other than EN, including an unset preference, uses the default fields.
          val msg = when (language) {
            Language.EN -> "${response.shareMessage_En}\n$bodyEnStr"
            else -> "${response.shareMessage}\n$bodyStr"
          }


          if (response.hasGreetingCardShare && MemberSession.redeemResponse() != null) {
            NavigationManager.navController.value?.run {
              // Walk nested graphs down to the innermost start destination
              var destination = graph.findNode(graph.startDestination)!!
              while (destination is NavGraph) {
                destination = destination.findNode(destination.startDestination)!!
              }
              // Passing false keeps the innermost start destination on the stack and pops
              // everything above it.
              popBackStack(destination.id, false)
            }
            showGreetingCards(this@with, supportFragmentManager, response)
            MemberSession.redeemResponse(null)
            // Returning here skips the dialog, so the response is shown only once.
            return
          }

          SingleButtonDialogFragment().apply {
            arguments = SingleButtonDialogFragmentArgs(msg, null).toBundle()
          }.show(supportFragmentManager, null)
          MemberSession.redeemResponse(null)
        }
      }

    } else {
      // Both false and null take this branch.
      val cartCount = 0
      appViewModel.setCartCount(cartCount)
      mainViewModel.badgeCount.value = cartCount
    }
    }
  }
}
