package app.download

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.ui.helpers.logJson
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.LuckyDrawRedeemData
import com.pelnotro.loyalty.data.model.enumeration.ActivityKind
import com.pelnotro.loyalty.data.model.enumeration.DeepLinkHandler
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection
import com.pelnotro.loyalty.data.model.enumeration.ElvaToRedeemListType
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.Serializable
import java.util.Locale

object NavigationManager {
    /**
     * Must be assigned before any container switch, because reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentManager: FragmentManager
    /**
     * Read only by checkBottomNavItem, so it must be assigned before that method runs.
     */
    lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Maps a container id to the fragment tag of its NavHostFragment. Every tag stored here must
     * name a fragment that fragmentManager can find, because navigateToFragment detaches all the
     * tags other than the chosen one.
     */
    val containerTags = SparseArray<String>()
    /**
     * Holds the controller of the container that was attached last. Every method that navigates
     * through it does nothing while it holds no value.
     */
    @JvmField
    val navController = MutableLiveData<NavController>()

    /** The NavController of the selected bottom tab: the same LiveData as [navController]. */
    @JvmField
    val selectedNavController: MutableLiveData<NavController> = navController

    /** Java callers' handle on this object. */
    @JvmField
    val instance: NavigationManager = this

    // ==== Targets of push links (MainActivity.handlePushDeepLink) ====

    @JvmStatic
    fun navigateToLogin() = toDefaultLogin()

    /**
     * Hands the container id and the link to navigateToContainerUri, which switches tabs and
     * passes the pair to StampLoadAction as the commit callback.
     */
    fun navigateToContainerDeepLink(id: Int, uri: Uri) = navigateToContainerUri(id, uri)

    fun navigateToEventPage() = navigateToNestedEvent()

    fun navigateToEventDetailPage(activityId: Int?, activityKind: Int?) = toEventActivity(activityId, activityKind)

    fun navigateToNotification() = toInbox(null)

    fun navigateToLatestNotificationList(fcmPushQueueInfoId: String?) = toInbox(fcmPushQueueInfoId)

    /**
     * The tab and the products page both go to toElvaTo, and the location page goes to the store
     * screen.
     */
    fun navigateToElvaToTab() = toElvaTo()

    fun navigateToElvaToProductsPage() = toElvaTo()

    fun navigateToElvaToLocationPage() = toStore()


    /**
     * ElvaTo and EGifting kinds return without navigating. A null argument is written into the
     * link as the text "null".
     */
    @JvmStatic
    fun toEventActivity(activityId: Int?, activityKind: Int?) {
        if (activityKind == ActivityKind.ElvaTo.value) {
            return
        }
        if (activityKind == ActivityKind.EGifting.value) {
            return
        }
        var link = "nav://event?activityId=$activityId&activityKind=$activityKind"
        try {
            // NavController throws IllegalArgumentException when no destination matches the link.
            // That exception is caught and printed here, so the call simply has no effect.
            navController.value?.navigate(link.toUri())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun navigateToNestedEvent() {
        // Navigates by graph id with default transitions. Unlike the URI helpers around it, this
        // call has no try block, so a failure reaches the caller.
        navController?.value?.navigate(
            R.id.nested_nav_event,
            null,
            null,
        )
    }

    @JvmStatic
    fun navigateToElvaToRedeem(type: ElvaToRedeemListType?) {
        val uri = buildUri("nav://elvaTo/redeem", mapOf("type" to type?.value))

        navController.value?.navigate(uri)
    }

    // Pops back to the shop-easy home when the shop-easy graph is already on the stack, otherwise opens it.
    fun toElvaTo() {
        try {
            // Without a controller there is nothing to navigate, so the method returns early.
            val controller = navController.value ?: return
            var destination = controller.currentDestination
            // Walks from the current destination up through its parent graphs, looking for the
            // shop-easy nested graph.
            while (destination != null) {
                if (destination.id == R.id.nested_nav_shop_easy) {
                    // The graph is already on the stack, so popping back to its home screen (not
                    // inclusive) shows that screen without pushing a second copy of the graph.
                    controller.popBackStack(R.id.frag_shop_easy_home, false)
                    return
                }
                destination = destination.parent
            }
            // Reached only when no ancestor is the shop-easy graph, so the graph is entered fresh
            // with the default slide transitions.
            controller.navigate(R.id.nested_nav_shop_easy, null, createNavOptions())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun toGiftDetail(
        type: String,
        id: Int,
        showBottomNav: Boolean = true,
        activityId: Int? = null,
        qrCode: String? = null,
    ) {
        logJson("toGiftDetail :", this)
        // type, id and showBottomNav are always present. The optional keys are added only when
        // they are non-null, so otherwise they are absent rather than holding a placeholder.
        var bundle = bundleOf(
            "type" to type,
            "id" to id,
            "showBottomNav" to showBottomNav,
        )
        if (activityId != null) {
            bundle.putInt("activityId", activityId)
        }
        if (qrCode != null) {
            bundle.putString("qrCode", qrCode)
        }

        try {
            navController?.value?.navigate(R.id.nested_nav_gift_detail, bundle, createNavOptions())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun toMiniSiteGifting(url: String?) {
        // A null url is written into the link as the text "null".
        navController.value?.navigate(
            "nav://minisite/gifting?url=$url".toUri(), createNavOptions()
        )

    }

    fun toInbox(fcmPushQueueInfoId: String?) {
        // Uses the same flags and popUpTo as createNavOptions. The only difference is that the
        // pop-exit animation is nav_empty instead of a slide out.
        var options = NavOptions.Builder()
            .setLaunchSingleTop(false)
            .setPopUpTo(-1, false)
            .setEnterAnim(R.anim.slide_in_from_right)
            .setExitAnim(R.anim.slide_out_to_left)
            .setPopEnterAnim(R.anim.slide_in_from_left)
            .setPopExitAnim(R.anim.nav_empty)
            .build()

        try {
            // A null id is written as the text "null". isMore is always false on this route.
            navController.value?.navigate(
                "nav://inbox?fcmPushQueueInfoId=${fcmPushQueueInfoId}&isMore=false".toUri(),
                options
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun toLogin(registerRedirection: RegisterRedirection) {
        // The enum is embedded through its toString() in the string template.
        navController.value?.navigate(
            "nav://login?registerRedirection=${registerRedirection}".toUri(), createNavOptions()
        )
    }

    @JvmStatic
    fun toDefaultLogin() {
        toLogin(RegisterRedirection.DEFAULT)
    }


    @JvmStatic
    fun toLuckyDrawRedeem(data: LuckyDrawRedeemData?, options: NavOptions?) {
        navController.value?.let {
            val args = Bundle().apply {
                // Which put call is used depends on the class, not the instance. A null data value
                // is therefore still stored under the key, and a class that is neither Parcelable
                // nor Serializable leaves the bundle empty.
                if (Parcelable::class.java.isAssignableFrom(LuckyDrawRedeemData::class.java)) {
                    putParcelable("luckyDrawRedeemData", data)
                } else if (Serializable::class.java.isAssignableFrom(LuckyDrawRedeemData::class.java)) {
                    putSerializable("luckyDrawRedeemData", data as Serializable?)
                }
            }
            // Uses the caller's options, which may be null. In that case the destination opens
            // with default transitions.
            it.navigate(
                R.id.nested_nav_event_lucky_draw_redeem, args, options
            )
        }
    }

    fun toMemberPrivilegesWebView(
        url: String, title: String?
    ) {
        logJson("toMemberPrivilegesWebView called : ${url} : $url", this)
        navController.value?.navigate(
            "nav://memberPrivilegesWebview?url=${url}&title=${title}&isDisplayWebTitle=false&showBackButton=true&showShareButton=false".toUri()
        )

    }


    @JvmStatic
    fun toPointInfo() {
        try {
            navController.value?.navigate("nav://pointInfo".toUri(), createNavOptions())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun toProfile() {
        try {
            navController.value?.navigate("nav://profile".toUri(), createNavOptions())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun toElvaToGiftCartFromNav() {
        val uri = "nav://elvaTo/cart/giftCard".toUri()
        navController.value?.navigate(uri)
    }


    fun toElvaToNormalCart() {
        val uri = "nav://elvaTo/cart/normalProduct".toUri()
        navController.value?.navigate(uri)

    }

    @JvmStatic
    fun toElvaToCategoryProducts(parentCategoryId: Int, childCategoryId: Int) {
        // Tries to reach the category screen directly by id. If that navigation throws, the catch
        // block retries through the equivalent deep link.
        try {
            val bundle = Bundle().apply {
                putInt("parentCategoryId", parentCategoryId)
                putInt("childCategoryId", childCategoryId)
            }

            navController.value?.navigate(R.id.frag_shop_easy_category_products, bundle, null)
        } catch (e: Exception) {
            val uri = buildUri(
                "nav://elvaTo/product/category", mapOf(
                    "parentCategoryId" to parentCategoryId,
                    "childCategoryId" to childCategoryId
                )
            )
            navController.value?.navigate(uri)
        }


    }

    @JvmStatic
    fun toElvaToProductDetail(groupId: Int, productId: Int) {
        val uri = "nav://elvaTo/productGroup/$groupId/product/detail/$productId".toUri()

        navController.value?.navigate(uri)
    }

    fun toStore() {
        logJson("toStore :", this)
        val uri = "nav://store".toUri()
        try {
            navController.value?.navigate(uri, createNavOptions())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun toVip() {
        try {
            navController.value?.navigate("nav://vip".toUri(), createNavOptions())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun toThemeWebView(url: String?) {
        val uri = buildUri(
            "nav://themeWebView", mapOf(
                "url" to url,
                "showBackBtn" to true
            )
        )
        navController.value?.navigate(uri)
    }


    private fun buildUri(
        base: String, parameters: Map<String, Any?>
    ): Uri {
        // mapOf keeps insertion order, so parameters appear in the order given. Each entry becomes
        // key=value with null written as an empty value, values are not encoded, and the pairs are
        // joined with '&'.
        val query = parameters.map { "${it.key}=${it.value ?: ""}" }.joinToString("&")
        return "$base?$query".toUri()
    }

    // Default slide-in/slide-out transition used by most screens.
    fun createNavOptions(): NavOptions = NavOptions.Builder()
        .setLaunchSingleTop(false)
        .setPopUpTo(-1, false)
        .setEnterAnim(R.anim.slide_in_from_right)
        .setExitAnim(R.anim.slide_out_to_left)
        .setPopEnterAnim(R.anim.slide_in_from_left)
        .setPopExitAnim(R.anim.slide_out_to_right)
        .build()


    fun onDestinationChanged(
        controller: NavController,
    ) {

        // popBackStack returns false and leaves the stack alone when the destination is not on it,
        // so each top-level screen is tried in turn. At most one pop happens, and every branch
        // that pops then shows the home container.
        if (controller.popBackStack(R.id.frag_home, false)) {
            logJson("nav frag_home", this)
            navigateToContainer(R.id.nav_home_container)
        } else if (controller.popBackStack(R.id.frag_dratetec, false)) {
            logJson("nav frag_dratetec", this)
            navigateToContainer(R.id.nav_home_container)
        } else if (controller.popBackStack(R.id.frag_event, false)) {
            logJson("nav frag_event", this)
            navigateToContainer(R.id.nav_home_container)
        } else if (controller.popBackStack(R.id.frag_gift, false)) {
            logJson("nav frag_gift", this)
            navigateToContainer(R.id.nav_home_container)
        } else if (controller.popBackStack(R.id.frag_promo, false)) {
            logJson("nav frag_promo", this)
            navigateToContainer(R.id.nav_home_container)
        }
    }

    // ==== NAVIGATION ====


    @JvmStatic
    fun navigateToContainer(id: Int) {
        // Looks up the container's tag by id. When that tag does not name a NavHostFragment,
        // navigateToFragment changes nothing.
        try {
            navigateToFragment(
                fragmentManager,
                containerTags.get(id),
                ContainerNavigationAction(id)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works like navigateToContainer, but passes StampLoadAction(id, uri) as the callback that
     * runs after the switch commits.
     */
    fun navigateToContainerUri(id: Int, uri: Uri) {
        try {
            navigateToFragment(
                fragmentManager,
                containerTags.get(id),
                StampLoadAction(id, uri)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Attaches the container's nav host found by tag, detaches all other containers and runs onBack once committed.
    fun navigateToFragment(
        fragmentManager: FragmentManager,
        tag: String?,
        onBack: () -> Unit,
    ) {
        navController.value?.previousBackStackEntry

        val fragment = fragmentManager.findFragmentByTag(tag)
        // Any other fragment type, or no fragment at all, leaves both the fragments and
        // navController unchanged.
        if (fragment is NavHostFragment) {
            // The controller is switched before the commit, so the onBack callback already
            // navigates inside the new container.
            navController.value = fragment.navController

            // commit is asynchronous. The attach and detach steps take effect later, and
            // runOnCommit delays onBack until they have run.
            fragmentManager.commit {
                setCustomAnimations(
                    R.anim.nav_default_enter_anim,
                    R.anim.nav_default_exit_anim,
                    R.anim.nav_default_pop_enter_anim,
                    R.anim.nav_default_pop_exit_anim
                )

                // Making the host the primary navigation fragment lets the back button pop this
                // container's own stack.
                setPrimaryNavigationFragment(fragment)
                attach(fragment)

                // Detaches every registered container except the chosen one, so exactly one tab's
                // host stays attached.
                for (i in 0 until containerTags.size()) {
                    val id = containerTags.keyAt(i)
                    val t = containerTags.valueAt(i)
                    if (t != tag) {
                        detach(fragmentManager.findFragmentByTag(t)!!)
                    }
                }

                // Lets FragmentManager handle the attach and detach operations as one optimized
                // batch.
                setReorderingAllowed(true)
                runOnCommit { onBack.invoke() }
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun toWebView(url: String, title: String? = null, showBackButton: Boolean = false) {
        logJson("toWebView called : ${url} : $url", this)
        // The whole URL is lowercased before parsing, so the parameter name matches in any case.
        // For example, "?eventType=WEB" yields "web".
        val queryParameter = Uri.parse(url.lowercase(Locale.getDefault()))
            .getQueryParameter("eventtype")
        if (queryParameter != null && queryParameter.equals("web", ignoreCase = true)) {
            // Web events outside the gifting minisite path go to navigateToWebEvent, which makes
            // its own login check.
            if (!url.contains(WebPath.GiftingMiniSite.path, true)) {
                NavigationManager.navigateToWebEvent(url)
                return
            }

            // A gifting minisite link opens directly only when the session reports a login.
            // Otherwise the encoded URL is handed to the login screen as webUrl.
            if (SessionState.isLoggedIn()) {
                NavigationManager.toMiniSiteGifting(url)
            } else {
                navController.value?.apply {
                    navigate("nav://login?webUrl=${Uri.encode(url)}".toUri(), createNavOptions())
                }
            }
            return
        } else if (WebPath.TermsDeleteBtn.inside(url)) {
            navController.value?.apply {
                navigate("nav://deleteAccountWebview?url=${Uri.encode(url)}&title=${title}&isDisplayWebTitle=false&showBackButton=${showBackButton}&showShareButton=false".toUri())
            }
            return
        } else {
            navController.value?.apply {
                navigate("nav://webview?url=${Uri.encode(url)}&title=${title}&isDisplayWebTitle=false&showBackButton=${showBackButton}&showShareButton=false".toUri())
            }
            return
        }
    }

    fun navigateToWebEvent(url: String?) {
        // A null or blank URL returns without navigating.
        if (url == null || url.isBlank()) return
        navController.value?.let {
            if (SessionState.isLoggedIn()) {
                it.navigate(
                    "nav://webEvent?webEventUrl=${Uri.encode(url)}".toUri(), createNavOptions()
                )
            } else {
                it.navigate(
                    "nav://login?webUrl=${Uri.encode(url)}".toUri(), createNavOptions()
                )
            }
        }
    }

    fun checkBottomNavItem(id: Int) {
        logJson("NavigationManager ,checkBottomNavItemViewById called , id : $id", this)

        // Scans the menu for the first item with this id and stops there. If no item matches, the
        // selection is unchanged.
        for (i in 0 until bottomNavigationView.menu.size()) {
            val item = bottomNavigationView.menu.getItem(i)
            if (item.itemId == id) {
                // setChecked has no effect on a MenuItem that is not checkable, so checkable is
                // set first.
                bottomNavigationView.menu.getItem(i).isCheckable = true
                bottomNavigationView.menu.getItem(i).isChecked = true
                break
            }

        }
    }

    fun navigateToDrateTecContainer() {
        // The trailing lambda is the onBack callback, so it runs only after the container swap
        // commits.
        navigateToFragment(
            fragmentManager,
            containerTags.get(R.id.nav_dratetec_container),
        ) {
            // Checks the e-stamp tab and returns its stack to the e-stamp list.
            checkBottomNavItem(R.id.nav_dratetec_container)
            navController.value?.popBackStack(R.id.frag_dratetec, false)
        }
    }


    fun toDrateTecDetail(id: Int) {

        logJson("toDrateTecDetail :", this)
        val uri = "nav://dratetec/detail?id=${id}".toUri()
        try {
            navController.value?.navigate(uri, createNavOptions())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun toPromoDetail(id: Int) {
        logJson("toPromoDetail :", this)
        val uri = "nav://promo/detail?id=${id}".toUri()
        try {
            navController.value?.navigate(uri, createNavOptions())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun toDeepLink(originalLink: String, isAuthenticate: Boolean = false) {

        // Trimming means that surrounding whitespace neither breaks the split nor counts as a
        // non-empty link.
        val deepLink = originalLink.trim()
        logJson("toDeepLink : $deepLink", this)

        val spliting = deepLink.split("?")
        logJson("spliting.size > 1  " + spliting.size, this)
        // Only links containing '?' are parsed. Other non-empty links open in a web view, and an
        // empty link does nothing.
        if (spliting.size > 1) {
            logJson("spliting.size > 1  yes", this)
            // Only the text between the first and second '?' is read as the query.
            val parameterParts = deepLink.split("?")[1].split("&")
            val uri = deepLink.toUri()

            var type = ""
            var id = ""
            var pId = ""
            var eId = ""
            // Keys are matched by prefix, so "idx=..." also sets id. A repeated key keeps its last
            // value. A part with no '=' gives an empty value. Example:
            // "x?type=11&id=7" gives type "11" and id "7".
            parameterParts.forEach { part ->
                when {
                    part.startsWith("type") -> type = part.split("=").getOrElse(1) { "" }
                    part.startsWith("id") -> id = part.split("=").getOrElse(1) { "" }
                    part.startsWith("pid") -> pId = part.split("=").getOrElse(1) { "" }
                    part.startsWith("eid") -> eId = part.split("=").getOrElse(1) { "" }
                }
            }
            logJson("dfgegwgwe typetype ${type}", this)
            when (type) {
                "10" -> navigateToContainer(R.id.nav_gift_container)
                "11" -> {
                    val uri =
                        "nav://gift/detail?id=${id}&type=PELNOTRO".toUri()
                    navigateToContainerUri(R.id.nav_gift_container, uri)
                }

                "12" -> {
                    val uri =
                        "nav://gift/detail?id=${id}&type=FINGERSHOPPING".toUri()
                    navigateToContainerUri(R.id.nav_gift_container, uri)
                }

                "20" -> navigateToContainer(R.id.nav_dratetec_container)
                "21" -> {
                    val uri = "nav://dratetec/detail?id=${id}".toUri()
                    navigateToContainerUri(R.id.nav_dratetec_container, uri)
                }

                "30", "31", "33" -> navigateToNestedEvent()
                "34" -> toEventActivity(id.toIntOrNull(), ActivityKind.Kakao.value)
                "32" -> toEventActivity(id.toIntOrNull(), ActivityKind.LuckyStarLottery.value)
                "40" -> navigateToContainer(R.id.nav_promo_container)
                "41" -> {
                    val uri = "nav://promo/detail?id=${id}".toUri()
                    navigateToContainerUri(R.id.nav_promo_container, uri)
                }

                "50" -> toStore()
                "51" -> if (!isAuthenticate) {
                    if (SessionState.isLoggedIn()) toProfile()
                    else navigateToContainer(R.id.nav_home_container)
                }

                "52" -> if (!isAuthenticate) {
                    if (SessionState.isLoggedIn()) toVip()
                    else navigateToContainer(R.id.nav_home_container)
                }
                "53" -> if (SessionState.isLoggedIn()) toInbox(null)
                else navigateToContainer(R.id.nav_home_container)


                else -> {
                    // Other type codes go to DeepLinkHandler.navigate. The home container is shown
                    // only when that call returns false.
                    if (!DeepLinkHandler.navigate(type, deepLink)) {
                        navigateToContainer(R.id.nav_home_container)
                    }
                }
            }

        } else if (deepLink.length > 0) {
            logJson("spliting.size > 1  no", this)
            // A link without a query string is treated as a web address and handed to toWebView
            // with no title and no back button.
            toWebView(deepLink)
        }
    }

}
