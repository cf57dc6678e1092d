package app.callbacks

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.core.net.toUri
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import app.download.MemberSession
import app.download.NavigationManager
import com.pelnotro.loyalty.R

/**
 * A destination of a graph that the tab's graph includes: NavController finds such a node only
 * through its deep link, not by its id.
 */
class LinkDirections(val uri: String) : NavDirections {
    override fun getActionId() = 0
    override fun getArguments() = bundleOf()
}

/** Where the home quick-access buttons lead: destinations of the graphs the home tab includes. */
object HomeDirections {
    /** The member's QR code, titled by the member's level. */
    fun actionHomeToQrCode(): NavDirections = LinkDirections("nav://vipQrCode?level=${MemberSession.getMember()?.level ?: 0}")

    /** The member's point records: how points were earned and spent. */
    fun actionHomeToPointSystem(): NavDirections = LinkDirections("nav://pointRecord")

    /** The point rewards that can be redeemed. */
    fun actionHomeToPoint(): NavDirections = LinkDirections("nav://pointInfo")

    fun actionHomeToInbox(): NavDirections = LinkDirections("nav://inbox?fcmPushQueueInfoId=null&isMore=false")
}

/** Transition of a quick-access destination: the QR code pops up in place, the others slide in. */
enum class Animation(val options: NavOptions) {
    QR(NavOptions.Builder()
        .setEnterAnim(R.anim.nav_default_enter_anim)
        .setExitAnim(R.anim.nav_default_exit_anim)
        .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
        .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
        .build()),
    Normal(NavigationManager.createNavOptions())
}

/**
 * Navigates the selected tab's controller; a destination the current graph does not know is
 * logged and skipped instead of crashing.
 */
fun Fragment.safeNavigate(directions: NavDirections, destinationAnimation: Animation = Animation.Normal) {
    try {
        val controller = NavigationManager.navController.value ?: return
        if (directions is LinkDirections) controller.navigate(directions.uri.toUri(), destinationAnimation.options)
        else controller.navigate(directions, destinationAnimation.options)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
    }
}
