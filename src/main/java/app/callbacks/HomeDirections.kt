package app.callbacks

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import app.download.NavigationManager
import com.pelnotro.loyalty.R

/** Where the home quick-access buttons lead: destinations of the home tab's graph. */
object HomeDirections {
    fun actionHomeToQrCode(): NavDirections = ActionOnlyNavDirections(R.id.frag_vip_qr_code)

    /** The member's point records: how points were earned and spent. */
    fun actionHomeToPointSystem(): NavDirections = ActionOnlyNavDirections(R.id.frag_point_record)

    /** The point rewards that can be redeemed. */
    fun actionHomeToPoint(): NavDirections = ActionOnlyNavDirections(R.id.frag_point_info)

    fun actionHomeToInbox(): NavDirections = object : NavDirections {
        override fun getActionId() = R.id.frag_inbox
        override fun getArguments() = bundleOf("fcmPushQueueInfoId" to null, "isMore" to false)
    }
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
        NavigationManager.navController.value?.navigate(directions, destinationAnimation.options)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
    }
}
