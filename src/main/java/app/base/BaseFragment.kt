/*
 * Base for app screens that inflates the given layout and shares the activity-scoped MainViewModel
 * and LoadingViewModel. It offers helpers for API responses, error dialogs, the keyboard and
 * observers tied to the view lifecycle. Setup hooks follow lifecycle order: onViewCreated installs
 * a bottom-inset listener and calls initViews and observeData. onActivityCreated, which the
 * fragment library calls after that, stores the MainActivity and calls onBindActivity,
 * onInitialize and onSetupViews. The bottom-bar, progress and inset flags are open for screens to
 * override, and onResume writes them into the shared state only when this fragment is the
 * activity's current one.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.callbacks.SingleButtonDialogFragmentArgs
import app.download.SessionState
import app.download.WindowInsetsPadding
import app.toolbar.ToolbarView
import app.ui.helpers.SoftInputResultReceiver
import app.ui.helpers.logJson
import app.ui.helpers.setVisible
import com.pelnotro.loyalty.ui.custom.ProfileCard
import app.viewmodel.MainViewModel
import app.viewmodel.LoadingViewModel
import com.bumptech.glide.Glide
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetHomeFestiveUIResponse
import com.pelnotro.loyalty.data.model.enumeration.LoadingType
import com.pelnotro.loyalty.helper.ScaledImageView
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.EventFragment
import com.pelnotro.loyalty.ui.fragment.GoldMemberWelcomeFragment

abstract class BaseFragment(@LayoutRes contentLayout: Int) : Fragment(contentLayout) {

    /**
     * Null until onActivityCreated; calls made through it with ?. do nothing before then.
     */
    var mainActivity: MainActivity? = null

    /**
     * Both view models are scoped to the activity, so every fragment of that activity shares the
     * same instances.
     */
    val clearableViewModel by activityViewModels<LoadingViewModel> ()
    val screenState by activityViewModels<MainViewModel>()

    /** The activity's shared state, under the name the e-shop event list uses. */
    val mainViewModel: MainViewModel get() = screenState

    /**
     * Forwards to the hosting BaseActivity's handleAPIResponse, passing null as its fourth
     * argument and an empty action when none is given; the loading type defaults to OneTime.
     */
    fun <T : BaseResponse> handleResponse(response: Resources<T>, apiWrapper: APIWrapper<T>?, l: ((ServerDefinedException) -> Unit)? = null, action: (() -> Unit)? = null, loadingType : LoadingType = LoadingType.OneTime) {
        (requireActivity() as BaseActivity).handleAPIResponse(response, loadingType, apiWrapper, null, l, action ?: {})
    }

    fun hideKeyboard() {
        // Does nothing when the fragment is detached. The window token comes from the activity's
        // focused view and is null when no view has focus.
        context?.let {
            val activity = requireActivity() as BaseActivity
            (it.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                activity.currentFocus?.windowToken,
                0,
                SoftInputResultReceiver(null)
            )
        }
    }

    fun registerBackPressHandler() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { // Swallows the back press
            }
        }
        // With this fragment as lifecycle owner, the callback is active only while the fragment is
        // at least started, and it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainActivity = requireActivity() as MainActivity
        // Hooks run in this order: bind the activity, initialize, then set up views; mainActivity
        // is already set for all three.
        onBindActivity()
        onInitialize()
        onSetupViews()
        logJson(notice = "fragment onActivityCreated  ${javaClass.simpleName}", any = this)
    }

    open fun wrapContentView(view : View) : View {
        return view
    }

    open fun onBindActivity() {

    }

    open fun onInitialize() {

    }

    open fun onSetupViews() {}

    /** List screens' hooks, run in this order once the view exists: set up views, then observe. */
    open fun initViews() {}

    open fun observeData() {}

    /** Whether the screen shows the app toolbar; list screens without one return false. */
    open fun showsToolbar(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val v = wrapContentView(view)
        // Read before any insets are dispatched, so this is the wrapped view's own bottom padding
        // from the layout.
        val initialPadding = v.paddingBottom
        // The listener sits on the fragment's root view, while the padding concerns the view from
        // wrapContentView, which is the root itself unless overridden.
        ViewCompat.setOnApplyWindowInsetsListener(
            view,
            WindowInsetsPadding({ shouldApplyNavigationBarInset() }, initialPadding, this::additionalBottomInset, v, this::onWindowInsetsApplied)
        )
        // Asks for an inset pass right away, so the listener runs without waiting for the next
        // inset change.
        ViewCompat.requestApplyInsets(view)
        initViews()
        observeData()
    }

    fun observeEvents(toolbarView: ToolbarView) {
        // Observed with viewLifecycleOwner, so this must be called after the view exists, and it
        // stops delivering once the view is destroyed.
        screenState.events.observe(viewLifecycleOwner, Observer { event ->
            when( event ) {
                is MainViewModel.Event.Title -> {
                    toolbarView.title = event.title
                }
                is MainViewModel.Event.BackOption -> {
                    if(event.reversed)
                        toolbarView.backIcon()
                    else toolbarView.backImage = com.pelnotro.loyalty.R.drawable.ic_nav_back_arrow_toolbar
                }
            }
        })
    }

    fun observeScaledImage(view: ScaledImageView, transform: (GetHomeFestiveUIResponse?) -> String?) {
        screenState.homeFestiveUi.observable.observe(viewLifecycleOwner, Observer { resources ->
            mainActivity?.handleRestfulAPIResponse(resources, onSuccess = ImageLoadAction(transform, resources, this, view))
        })
    }

    /** The festive background image and the toolbar's title and back events, as EventFragment sets them up. */
    fun setupFestiveBackground(view: ScaledImageView, toolbarView: ToolbarView, transform: (GetHomeFestiveUIResponse?) -> String?) {
        observeScaledImage(view, transform)
        observeEvents(toolbarView)
    }

    /** The profile card shows the login prompt to a guest and the member's card once logged in. */
    fun setupProfileCard(card: ProfileCard) {
        SessionState.loggedInState.observe(viewLifecycleOwner, Observer { loggedIn ->
            card.binding.clPreLogin.setVisible(loggedIn != true)
            card.binding.clProfileCard.setVisible(loggedIn == true)
        })
    }

    fun showErrorDialog(message: String) {
        SingleButtonDialogFragment().apply {
            this.arguments = SingleButtonDialogFragmentArgs(message = message, buttonText = null).toBundle()
        }.show(childFragmentManager,null)
    }

    fun showServerError(exception: ServerDefinedException?) {
        SingleButtonDialogFragment().apply {
            // A null exception gives the dialog a null message. As in showErrorDialog, the button
            // text is null and the dialog goes on the child fragment manager with no tag.
            this.arguments = SingleButtonDialogFragmentArgs(message = exception?.errorMessage, buttonText = null).toBundle()
        }.show(childFragmentManager,null)
    }

    fun clearRequests() {
        clearableViewModel.hideLoading()
    }

    /**
     * The flag resolves as this function, then shouldApplyNavigationBarInset2, then the
     * shouldApplyNavigationBarInset property, then !shouldShowBottomBar(). By default only
     * EventFragment hides the bottom bar, so it applies the navigation-bar inset and other screens
     * do not.
     */
    open fun shouldApplyNavigationBarInset() = shouldApplyNavigationBarInset2

    /** Property form of [shouldApplyNavigationBarInset], for screens that override it as a value. */
    open val shouldApplyNavigationBarInset2: Boolean get() = shouldApplyNavigationBarInset
    open val shouldApplyNavigationBarInset: Boolean get() = !shouldShowBottomBar()

    /**
     * Progress shows on every screen except GoldMemberWelcomeFragment, unless a subclass overrides
     * this.
     */
    open fun shouldShowProgress() = this !is GoldMemberWelcomeFragment

    open fun shouldShowBottomBar() = shouldShowBottomBar

    /** Property form of [shouldShowBottomBar], for screens that override it as a value. */
    open val shouldShowBottomBar: Boolean get() = this !is EventFragment

    /**
     * Passed to the inset listener as a function reference, so an override is what the listener
     * receives.
     */
    open fun additionalBottomInset(insets: WindowInsetsCompat) = 0

    final override fun onStop() {
        runCatching {
            // Glide failures are caught and dropped so super.onStop() always runs; onStop is
            // final, so subclasses cannot skip this.
            Glide.with(this).onStop()
        }
        super.onStop()
    }

    open fun onWindowInsetsApplied(insets: WindowInsetsCompat) { }

    override fun onDestroy() {
        runCatching {
            Glide.with(this).onDestroy()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Only the activity's current fragment writes its bottom-bar and progress flags, so
            // other resumed fragments leave the shared state alone.
            if(mainActivity?.currentFragment == this) {
                screenState.run {
                    isLoading.value = shouldShowBottomBar()
                    showProgress.value = shouldShowProgress()
                }
            }
        } catch (e: Exception) {
            // Any exception here is passed to log() and not rethrown, so onResume completes.
            e.log()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loading state lives in an activity-scoped view model that outlives this view, so it
        // is hidden when the view goes away.
        clearRequests()
        logJson(notice = "fragment onDestroyView  ${javaClass.simpleName}", any = this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
        } catch (e : TransactionTooLargeException){
            // If the bundle is too large, it is cleared, ignoring any failure in clearing, and
            // saved once more.
            runCatching {
                outState.clear()
            }
            super.onSaveInstanceState(outState)
        }

    }
}
