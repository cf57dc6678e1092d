/*
 * Hosts the app's main screen. It builds one navigation host per bottom tab, wires LiveData
 * observers from several view models and session singletons, sizes and fills the left drawer menu,
 * and routes push deep links, dynamic link redirections and Google Pay results. Tab state is
 * shared through NavigationManager: setupNavHosts stores the fragment manager, the bottom view, a
 * map from graph id to fragment tag and the selected NavController, and currentFragment and
 * isCurrentDestination later read these. onCreate sends the user to the splash screen on a first
 * launch before any setup runs. onResume consumes one-shot redirect values held in ConfigHolder
 * and SessionState, and clears each one it handles.
 */
package com.pelnotro.loyalty.ui.activity

import app.ui.menu.MenuAdapter
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.callbacks2.BottomBoundOffsetListener
import app.callbacks2.ActionLambda
import app.callbacks2.BottomItemClickListener
import app.callbacks2.BottomNavigationSelectListener
import app.callbacks2.DeferredLayoutTask
import app.callbacks2.DestinationChangedListener
import app.callbacks2.DrawerItemClickListener
import app.callbacks2.DrawerLockObserver
import app.callbacks2.DrawerSnapshotListener
import app.callbacks2.EnableFeatureHandler
import app.callbacks2.LoadingOverlayObserver
import app.callbacks2.LoginStateObserver
import app.callbacks2.MainOrProfileObserver
import callbacks.NavigationInsetsListener
import app.callbacks2.PendingPrizeObserver
import callbacks.QuickAccessIconObserver
import app.callbacks2.ResourceOrProductListFunction
import app.callbacks2.ResourcesObserver
import app.callbacks2.ScratchCardFunction
import app.callbacks2.StartUpBannerObserver
import app.callbacks2.SwitchFunction
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.PendingPrizeResponse
import com.pelnotro.loyalty.data.model.enumeration.ActivityKind
import com.pelnotro.loyalty.data.model.enumeration.DeepLinkHandler
import com.pelnotro.loyalty.data.model.enumeration.DynamicLinkRedirection
import com.pelnotro.loyalty.data.model.enumeration.GooglePayResult
import com.pelnotro.loyalty.data.model.enumeration.MenuList
import com.pelnotro.loyalty.databinding.ActivityMainBinding
import com.pelnotro.loyalty.ui.dialog.EnlargeImageUrlDialogFragment
import com.google.android.gms.wallet.PaymentData
import app.callbacks.EnlargeImageUrlDialogFragmentArgs
import app.callbacks.ObjectActionSupplier
import app.presenter.CardPresenter
import app.ui.decoration.ColorDividerDecoration
import app.download.ConfigHolder
import app.download.DeepLinkTask
import app.download.MemberSession
import app.download.NavigationManager
import app.download.SessionState
import insets.SystemBarProtection
import insets.WindowInsetsRecyclerView
import app.menu.DrawerMenuBuilder
import app.ralleno.ElvaToCartCountViewModel
import unnamed.FloatIconState
import app.ui.helpers.dpToPx
import app.ui.helpers.log as logDebug
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setupRecyclerView
import app.ui.helpers.setVisible as showIf
import app.callbacks.FragmentDeferredProvider
import app.callbacks.FragmentDeferredTask
import androidx.lifecycle.Observer
import app.viewmodel.CitiPointConversionConfigViewModel
import app.viewmodel.MainViewModel
import app.viewmodel.MainFragmentNamesViewModel
import app.viewmodel.PaymentRequestBuilder
import app.viewmodel.SettingsViewModel
import app.viewmodel.fetchUnreadMessageCount
import com.pelnotro.loyalty.data.api.APIManager
import app.viewmodel.SplashViewModel
import java.util.Date

class MainActivity : BaseActivity() {
    var prizeCountExtra = 0
    /**
     * Read by updateFloatingButtonVisibility, which hides the floating event button unless this is
     * above zero.
     */
    var pendingPrizeCount = 0

    // NavController of the selected bottom navigation tab
    var currentNavControllerLiveData: MutableLiveData<NavController>? = null

    /**
     * Inflated on first access. LazyThreadSafetyMode.NONE skips locking, so this must only be read
     * from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityMainBinding.inflate(layoutInflater) }
    val mainViewModel by viewModels<MainViewModel>()
    val loginViewModel by viewModels<SettingsViewModel>()
    // for google pay
    val googlePayViewModel: PaymentRequestBuilder by viewModels()
    val navigationViewModel by viewModels<CitiPointConversionConfigViewModel>()
    private val elvaToViewModel by viewModels<MainFragmentNamesViewModel>()

    private val drawerHelper by lazy(LazyThreadSafetyMode.NONE) { DrawerItemClickListener(this, menuAdapter) }
    /**
     * Evaluated once, on its first read in onCreate's startup banner check. The cast throws
     * ClassCastException if the task returns anything other than a Boolean.
     */
    private val loginStatus: Boolean by lazy { FragmentDeferredTask(1, this).invoke() as Boolean }
    val menuMapper = DrawerMenuBuilder()
    // Layouts of the left drawer menu items, keyed by view type
    val menuAdapter = MenuAdapter().apply {
        registerLayout(2, R.layout.holder_menu_item_icon_title)
        registerLayout(1, R.layout.holder_menu_item_title)
        registerLayout(3, R.layout.holder_menu_item_title_switcher)
        registerLayout(4, R.layout.holder_menu_item_divider)
        registerLayout(5, R.layout.holder_menu_item_back)
        registerLayout(6, R.layout.holder_menu_item_section_header)
    }
    /**
     * Created on first read, when onCreate assigns it as the drawer adapter's listener.
     */
    val menuListener by lazy { FragmentDeferredProvider(1, this).invoke() as CardPresenter }
    val appViewModel by viewModels<ElvaToCartCountViewModel>()
    val floatingIconViewModel by viewModels<SplashViewModel>()

    /**
     * Primary navigation fragment of the currently selected nav host.
     */
    val currentFragment: Fragment? get() {
        // Resolved in three steps: the selected controller's graph id, the tag setupNavHosts
        // stored for that graph, and then that NavHostFragment's primary child fragment. A missing
        // controller or graph leaves the tag null.
        val graphId = currentNavControllerLiveData?.value?.graph?.id
        val tag = if (graphId == null) null else NavigationManager.containerTags.get(graphId)
        return supportFragmentManager.findFragmentByTag(tag)?.childFragmentManager?.primaryNavigationFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a first launch, the task is cleared and replaced by SplashActivity, and the process
        // exits at once. Nothing after this block runs in that case.
        if (SessionState.isFirstLaunch) {
            startActivity(Intent(this@MainActivity, SplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            Runtime.getRuntime().exit(0)
        }
        // With decor fitting turned off, content draws behind the system bars, so insets reach the
        // views only through the wrapper and the listeners set later in this method.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val content = WindowInsetsRecyclerView(this, listOf(SystemBarProtection())).apply {
            addView(binding.root)
        }
        setContentView(content)
        // false gives light-coloured status bar icons, which suit a dark background behind them.
        WindowInsetsControllerCompat(window, content).isAppearanceLightStatusBars = false
        // On recreation this is skipped and onRestoreInstanceState calls setupNavHosts instead. By
        // then the fragment manager has restored the existing nav hosts, which setupNavHosts finds
        // by tag instead of creating new ones.
        if (savedInstanceState == null) {
            setupNavHosts()
        }
        if (MemberSession.token != null) {
            // A member is set only when a session token exists. Logged-out starts leave the view
            // model's member untouched.
            mainViewModel.setMember(MemberSession.currentMember())
        }
        // Each observer uses this activity as its lifecycle owner, so it is removed on destroy and
        // gets the latest value again whenever the activity starts. Some handlers are plain
        // functions, adapted through ::invoke into Observer<Any?>.
        mainViewModel.isLoading.observe(this, MainOrProfileObserver(0, this))
        mainViewModel.showProgress.observe(this, QuickAccessIconObserver(this))
        SessionState.loginResult.observe(this, LoginStateObserver(this))
        loginViewModel.logoutRequest.observable.observe(this, Observer<Any?>(ResourceOrProductListFunction(0, this)::invoke))
        loadingViewModel.loading.observe(this, LoadingOverlayObserver(this))
        mainViewModel.unreadMessageCount.observable.observe(this, ResourcesObserver(this))
        navigationViewModel.configApi.observable.observe(this, Observer<Any?>(ScratchCardFunction(0, this)::invoke))
        mainViewModel.startupBanner.observable.observe(this, Observer<Any?>(StartUpBannerObserver(this)::invoke))
        mainViewModel.pendingPrize.observe(this, PendingPrizeObserver(this))
        SessionState.sessionExpiredState.observe(this, Observer<Any?>(EnableFeatureHandler()::invoke))
        floatingIconViewModel.settingWrapper.observable.observe(this, Observer<Any?>(ActionLambda(0, this)::invoke))
        val destinationChangedListener = DestinationChangedListener(this)
        NavigationManager.selectedNavController.observe(this, Observer { controller ->
            // The listener moves with the selected tab's controller.
            controller.removeOnDestinationChangedListener(destinationChangedListener)
            // Removing before adding keeps one registration on a controller even when the same
            // controller is emitted more than once.
            controller.addOnDestinationChangedListener(destinationChangedListener)
        })

        // Navigation Drawer
        val navigationView = binding.viewNavigation
        val navigationFrameLayoutParams = navigationView.layoutParams as ViewGroup.LayoutParams
        // The drawer is 80% of the screen width; for example, 1080 gives 864 px.
        navigationFrameLayoutParams.width = (SessionState.screenWidthPx * 0.8f).toInt()
        // Assigning the params back makes the view apply the new width.
        navigationView.layoutParams = navigationFrameLayoutParams
        val drawerRoot = binding.viewNavigationDrawerRoot
        // A transparent scrim leaves the content under an open drawer undimmed. The 10 dp
        // elevation is converted to pixels for the current density.
        drawerRoot.setScrimColor(Color.TRANSPARENT)
        drawerRoot.setDrawerElevation(drawerRoot.context.dpToPx(10))
        drawerRoot.addDrawerListener(DrawerSnapshotListener(this))
        // toInt drops the fraction of the 1 dp divider height once it is converted to pixels.
        val dividerHeight = dpToPx(1).toInt()
        val menuRecyclerView = binding.rvMenu
        val itemDecorations = arrayListOf<RecyclerView.ItemDecoration>(ColorDividerDecoration(dividerHeight))
        menuRecyclerView.setupRecyclerView(menuAdapter, decoration = itemDecorations)
        // A tap on a whole row goes to drawerHelper. A tap on the registered iv_back child view
        // goes to BottomItemClickListener instead.
        menuAdapter.listener = menuListener
        menuAdapter.setList(menuMapper.buildMenu(MenuList.LeftDrawerList))
        menuAdapter.addChildClickViewIds(R.id.iv_back)
        menuAdapter.setOnItemClickListener(drawerHelper)
        menuAdapter.setOnItemChildClickListener(BottomItemClickListener(this, menuAdapter))

        // The extra is removed after it is read, so this intent posts the prize to pendingPrize
        // only once.
        intent?.getParcelableExtra<PendingPrizeResponse>("BUNDLE_KEY_PENDING_PRIZE")?.let { pendingPrize ->
            intent?.removeExtra("BUNDLE_KEY_PENDING_PRIZE")
            pendingPrize.isPending == true
            mainViewModel.pendingPrize.value = pendingPrize
        }

        // The startup banner is requested only when the session is not already flagged, no dynamic
        // link or push link is pending, and loginStatus is false. Setting sessionExpired makes
        // this block skip on any later onCreate until onStop resets the flag.
        if (!MemberSession.sessionExpired && SessionState.dynamicLinkRedirection == null) {
            val pushDeepLink = ConfigHolder.configValue
            if ((pushDeepLink == null || pushDeepLink.length == 0) && !loginStatus) {
                MemberSession.sessionExpired = true
                mainViewModel.startupBanner.startRequest { APIManager.getNewStartupBanner() }
            }
        }

        val androidId = MemberSession.androidId
        // The Android ID is fetched from Settings.Secure only when none is cached, or the cached
        // value is empty, and is then kept in MemberSession.
        if (androidId == null || androidId.length == 0) {
            MemberSession.androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        }
        logDebug("AppPreferences.androidID : " + MemberSession.androidId, this)

        val mainBinding = binding
        // A global layout listener fires on every layout pass of the bottom menu, not just the
        // first.
        mainBinding.viewBottomMenu.viewTreeObserver.addOnGlobalLayoutListener(BottomBoundOffsetListener(mainBinding))
        // Called with null at startup, so the button gets a state before any destination reports a
        // fragment name.
        updateFloatingButtonVisibility(null)
        ViewCompat.setOnApplyWindowInsetsListener(binding.viewNavigation, NavigationInsetsListener())
        ViewCompat.requestApplyInsets(content)
        binding.tvVersion.text = "v3.4.38(641)"
        mainViewModel.unreadMessageCount.startRequest { fetchUnreadMessageCount() }

        // post runs the task after clContent is attached and laid out, so it can read measured
        // sizes.
        binding.clContent.post(DeferredLayoutTask(0, this))
        binding.btnQuickAccess.setOnClickAction(ObjectActionSupplier(1, this)::invoke)
        binding.viewBottomMenu.setOnNavigationItemReselectedListener(SwitchFunction(0, this)::invoke)
    }

    /**
     * This runs after onCreate, once the saved fragment state is back. setupNavHosts re-attaches
     * the home host and detaches the others, so after a restore the selected controller is the
     * home tab's.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupNavHosts()
    }

    /**
     * Called on first creation and when restoring state.
     */
    private fun setupNavHosts() {
        // Setup the bottom navigation view with a list of navigation files
        val navHosts = arrayListOf(
            Pair(R.navigation.nav_home_container, "nav_home_container"),
            Pair(R.navigation.nav_dratetec_container, "nav_dratetec_container"),
            Pair(R.navigation.nav_gift_container, "nav_gift_container"),
            Pair(R.navigation.nav_promo_container, "nav_promo_container")
        )
        val bottomNavigationView = binding.viewBottomMenu
        val fragmentManager = supportFragmentManager
        val itemSelectedListener = BottomNavigationSelectListener(this)
        val selectedNavController = NavigationManager.selectedNavController
        NavigationManager.fragmentManager = fragmentManager
        NavigationManager.bottomNavigationView = bottomNavigationView

        navHosts.forEachIndexed { index, (navGraphId, name) ->
            val fragmentTag = "NavigationHostFragment_" + navGraphId + "_" + name
            var navHostFragment = fragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment?
            if (navHostFragment == null) {
                // commitNow runs the add synchronously, so the new host's navController is ready
                // on the next line.
                navHostFragment = NavHostFragment.create(navGraphId)
                fragmentManager.beginTransaction()
                    .add(R.id.nav_host_container, navHostFragment, fragmentTag)
                    .commitNow()
            }
            val graphId = navHostFragment.navController.graph.id
            val containerTags = NavigationManager.containerTags
            // The map is keyed by the inflated graph's id, which is what currentFragment looks up
            // and what the home comparison below tests.
            containerTags.put(graphId, fragmentTag)
            // The whole map is logged once, after the last host has been registered.
            if (index == navHosts.size - 1) {
                val size = containerTags.size()
                for (i in 0 until size) {
                    val key = containerTags.keyAt(i)
                    val tag = containerTags.valueAt(i)
                    logDebug("NavController Graph id : " + key + " ,NavHostFragment tag : " + tag, NavigationManager)
                }
            }
            // Only the home tab stays attached; the others are detached until selected
            if (R.id.nav_home_container == graphId) {
                selectedNavController.value = navHostFragment.navController
                // Home is first in navHosts, so it becomes the activity's primary navigation
                // fragment and receives back-stack pops.
                val isPrimaryNavFragment = index == 0
                fragmentManager.beginTransaction()
                    .attach(navHostFragment)
                    .apply {
                        if (isPrimaryNavFragment) {
                            setPrimaryNavigationFragment(navHostFragment)
                        }
                    }
                    .commitNow()
            } else {
                fragmentManager.beginTransaction()
                    .detach(navHostFragment)
                    .commitNow()
            }
        }
        // The selection listener is set only after every host exists and has been attached or
        // detached.
        NavigationManager.bottomNavigationView.setOnNavigationItemSelectedListener(itemSelectedListener)
        // This aliases NavigationManager.selectedNavController, so a tab change made through
        // NavigationManager is also seen here.
        currentNavControllerLiveData = selectedNavController
    }

    /**
     * Returns false when there is no controller or no current destination, because a null id never
     * equals an Int.
     */
    fun isCurrentDestination(destinationId: Int): Boolean = currentNavControllerLiveData?.value?.currentDestination?.id == destinationId

    override fun onResume() {
        super.onResume()
        // A pending push link is handled before a dynamic link redirection, and the floating icon
        // check runs last.
        handlePushRedirectUrl()
        handleDynamicLinkRedirection()
        checkRefreshFloatingIcon()
    }

    private fun handlePushRedirectUrl() {
        val pushDeepLink = ConfigHolder.configValue
        if (pushDeepLink != null && pushDeepLink.length > 0) {
            val deepLinkFromPush = ConfigHolder.configValue!!
            // The value is cleared before dispatch, so the link counts as consumed even if
            // navigation fails, and a later onResume does not repeat it.
            ConfigHolder.configValue = null
            logDebug("handlePushRedirectUrl , deepLinkFromPush : " + deepLinkFromPush, ConfigHolder.INSTANCE)
            handlePushDeepLink(deepLinkFromPush = deepLinkFromPush)
        }
    }

    private fun handlePushDeepLink(deepLinkFromPush: String) {
        if (deepLinkFromPush.split("?").size > 1) {
            val params = deepLinkFromPush.split("?")[1].split("&")
            var type: String = ""
            var id: String = ""
            var isMore: String = ""
            var fcmPushQueueInfoId: String = ""
            var redirect: String = ""

            for (param in params) {
                if (param.startsWith("type")) {
                    type = param.split("=")[1]
                }
                if (param.startsWith("id")) {
                    id = param.split("=")[1]
                }
                if (param.startsWith("isMore")) {
                    isMore = param.split("=")[1]
                }
                if (param.startsWith("fcmPushQueueInfoId")) {
                    fcmPushQueueInfoId = param.split("=")[1]
                }
            }

            val uri = Uri.parse(deepLinkFromPush)
            // image and redirect come from Uri's query parsing, which percent-decodes values,
            // unlike the manual split above.
            val image = if (uri.queryParameterNames?.contains("image") == true) {
                uri.getQueryParameter("image").orEmpty()
            } else {
                ""
            }
            if (uri.queryParameterNames?.contains("redirect") == true) {
                redirect = uri.getQueryParameter("redirect").orEmpty()
            }
            logDebug("handlePushRedirectUrl , type : $type", ConfigHolder.INSTANCE)
            // Types 10, 11, 12 and 51 to 54 send a logged-out user to login instead. All other
            // types navigate without checking login.
            when (type) {
                "10" -> {
                    if (SessionState.isLoggedIn()) {
                        NavigationManager.navigateToContainer(R.id.nav_gift_container)
                    } else {
                        NavigationManager.navigateToLogin()
                    }
                }

                "11" -> {
                    val uri = Uri.parse("nav://gift/detail?id=" + id + "&type=PELNOTRO")
                    if (SessionState.isLoggedIn()) {
                        NavigationManager.navigateToContainerDeepLink(R.id.nav_gift_container, uri)
                    } else {
                        NavigationManager.navigateToLogin()
                    }
                }

                "12" -> {
                    val uri = Uri.parse("nav://gift/detail?id=" + id + "&type=FINGERSHOPPING")
                    if (SessionState.isLoggedIn()) {
                        NavigationManager.navigateToContainerDeepLink(R.id.nav_gift_container, uri)
                    } else {
                        NavigationManager.navigateToLogin()
                    }
                }

                "20" -> {
                    NavigationManager.navigateToContainer(R.id.nav_dratetec_container)
                }

                "21" -> {
                    val uri = Uri.parse("nav://dratetec/detail?id=" + id)
                    NavigationManager.navigateToContainerDeepLink(R.id.nav_dratetec_container, uri)
                }

                "30", "31", "33" -> {
                    NavigationManager.navigateToEventPage()
                }

                "32" -> {
                    // A non-numeric or missing id becomes null here.
                    NavigationManager.navigateToEventDetailPage(id.toIntOrNull(), ActivityKind.LuckyStarLottery.value)
                }

                "34" -> {
                    NavigationManager.navigateToEventDetailPage(id.toIntOrNull(), ActivityKind.Kakao.value)
                }

                "40" -> {
                    NavigationManager.navigateToContainer(R.id.nav_promo_container)
                }

                "41" -> {
                    // toBoolean is true only for "true", ignoring case. For example, isMore=1
                    // gives isMore=false.
                    val uri = Uri.parse("nav://promo/detail?id=" + id + "&isMore=" + isMore.toBoolean())
                    NavigationManager.navigateToContainerDeepLink(R.id.nav_promo_container, uri)
                }

                "50" -> {
                    NavigationManager.navigateToNotification()
                }

                "51" -> {
                    if (SessionState.isLoggedIn()) {
                        NavigationManager.navigateToElvaToProductsPage()
                    } else {
                        NavigationManager.navigateToLogin()
                    }
                }

                "52" -> {
                    if (SessionState.isLoggedIn()) {
                        NavigationManager.navigateToElvaToLocationPage()
                    } else {
                        NavigationManager.navigateToLogin()
                    }
                }

                "53" -> {
                    if (SessionState.isLoggedIn()) {
                        NavigationManager.navigateToLatestNotificationList(null)
                    } else {
                        NavigationManager.navigateToLogin()
                    }
                }

                "54" -> {
                    if (SessionState.isLoggedIn()) {
                        // When the link has no fcmPushQueueInfoId parameter, an empty string is
                        // passed here rather than null.
                        NavigationManager.navigateToLatestNotificationList(fcmPushQueueInfoId)
                    } else {
                        NavigationManager.navigateToLogin()
                    }
                }

                "60" -> {
                    val fragment = EnlargeImageUrlDialogFragment()
                    // The same redirect value goes both into the dialog's arguments and into the
                    // DeepLinkTask attached to the dialog. An absent image arrives as "".
                    fragment.arguments = EnlargeImageUrlDialogFragmentArgs(image, 1.0f, redirect).toBundle()
                    fragment.deepLinkTask = DeepLinkTask(redirect, this)
                    fragment.show(supportFragmentManager, null)
                }

                else -> {
                    // Any other type, including an empty one, is offered to DeepLinkHandler. The
                    // home tab opens only when the handler returns false.
                    if (!DeepLinkHandler.navigate(type, deepLinkFromPush)) {
                        NavigationManager.navigateToContainer(R.id.nav_home_container)
                    }
                }
            }
        }
    }

    /**
     * Only the three matched redirections are cleared after navigating. Any other value stays set,
     * which also keeps onCreate's startup banner block from running.
     */
    private fun handleDynamicLinkRedirection() {
        logDebug("handleDynamicLinkRedirection redirection - " + SessionState.dynamicLinkRedirection, this)
        SessionState.dynamicLinkRedirection?.apply {
            when (this) {
                is DynamicLinkRedirection.EventDetail -> this.run {
                    // An id or kind that is missing or non-numeric becomes -1. For example,
                    // activityId "abc" is passed as -1.
                    NavigationManager.navigateToEventDetailPage(activityId?.toIntOrNull() ?: -1, activityKind?.toIntOrNull() ?: -1)
                    SessionState.dynamicLinkRedirection = null
                }

                DynamicLinkRedirection.EventList -> {
                    NavigationManager.navigateToEventPage()
                    SessionState.dynamicLinkRedirection = null
                }

                DynamicLinkRedirection.ElvaToTab -> {
                    NavigationManager.navigateToElvaToTab()
                    SessionState.dynamicLinkRedirection = null
                }

                else -> {

                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Resetting the flag lets the startup banner check in onCreate run again on a later
        // creation.
        MemberSession.sessionExpired = false
    }

    private fun checkRefreshFloatingIcon() {
        var stateChanged = false
        val lastBackgroundTime = MemberSession.lastBackgroundTime
        // The stored time is read and zeroed in one pass, so each background period is checked at
        // most once. A value of 0 means no time was recorded, and the check is skipped.
        MemberSession.lastBackgroundTime = 0L
        if (lastBackgroundTime != 0L) {
            val currentTimeMillis = System.currentTimeMillis()
            val validEvents = SessionState.floatIcons
            val lastDate = Date(lastBackgroundTime)
            val date = Date(currentTimeMillis)
            // Refresh only when the floating icon state differs between leaving and returning
            if (date.after(lastDate) && validEvents.isNotEmpty()) {
                // stateAt is evaluated at the time the app went to the background and at the
                // current time. Any difference between the two counts as a change.
                stateChanged = FloatIconState.stateAt(lastDate, validEvents) != FloatIconState.stateAt(date, validEvents)
            }
            logDebug("checkRefreshFloatingIcon , stateChanged : " + stateChanged + " ", this)
            if (stateChanged && MemberSession.isLoggedIn) {
                floatingIconViewModel.run {
                    // The cached setting is reset before the request, so observers see a fresh
                    // load rather than the old value.
                    settingWrapper.reset()
                    startSettingRequest()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are only handled when the request code matches REQUEST_CODE_GOOGLE_PAY. Results
        // for other request codes pass through untouched.
        if (requestCode == REQUEST_CODE_GOOGLE_PAY) {
            when (resultCode) {
                RESULT_OK -> {
                    // When the intent is missing or carries no PaymentData, the result is still
                    // posted as Success, with null payment data.
                    if (data != null && PaymentData.getFromIntent(data) != null) {
                        googlePayViewModel.payResult.value = GooglePayResult.Success(PaymentData.getFromIntent(data))
                    } else {
                        googlePayViewModel.payResult.value = GooglePayResult.Success(null)
                    }
                }

                RESULT_CANCELED -> {
                    googlePayViewModel.payResult.value = GooglePayResult.Cancel
                    logDebug("RESULT_CANCELED paymentRef - " + MemberSession.paymentRef, this)
                    try {
                        logDebug("observeGooglePayResult paymentRef- " + MemberSession.paymentRef, this)
                        // The stock release runs only for a non-empty paymentRef, which is then
                        // cleared so the same reference is released once. Exceptions are printed
                        // and not rethrown, so Cancel has already been posted either way.
                        if (!MemberSession.paymentRef.isNullOrEmpty()) {
                            MemberSession.paymentRef?.let { paymentRef ->
                                logDebug("do handleReleaseElvaToStockByCancelGooglePayPayment paymentRef - " + paymentRef, this)
                                googlePayViewModel.startReleaseElvaToStockByCancelGooglePayPayment(paymentRef)
                            }
                            MemberSession.paymentRef = null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Result code 1 maps to GooglePayResult.Error. Any other code posts nothing.
                1 -> {
                    googlePayViewModel.payResult.value = GooglePayResult.Error
                }
            }
        }
    }

    fun navigateUp() {
        // This does nothing when no tab controller has been set yet.
        currentNavControllerLiveData?.value?.navigateUp()
    }

    fun updateFloatingButtonVisibility(fragmentName: String?) {
        val button = binding.viewDraggableFloatingEventBtn
        val viewModel = elvaToViewModel
        val pendingPrize = pendingPrizeCount
        // The button shows only when all four conditions hold: the user is logged in, float icons
        // exist, the fragment name is one listed by the view model, and at least one prize is
        // pending.
        button.showIf(
            MemberSession.isLoggedIn &&
                SessionState.floatIcons.isNotEmpty() &&
                viewModel.fragmentNames.contains(fragmentName) &&
                pendingPrize > 0
        )
    }

    companion object {
        /**
         * onActivityResult compares against this value, so Google Pay must be launched with the
         * same request code.
         */
        const val REQUEST_CODE_GOOGLE_PAY = 2000
    }
}
