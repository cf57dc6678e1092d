/*
 * Builds the main app toolbar and swaps between two button sets depending on the session.
 * Logged-out users get menu, divider and ElvaTo at the start, plus member privileges and login at
 * the end. Logged-in users keep the same start buttons but get only the point-info button at the
 * end. Every rebuild goes through resetLayout, which empties both containers and buttonViewMap,
 * then re-adds buttons and reapplies the menu badge from menuBadgeCount. bindMainActivityVM ties
 * rebuilds to member updates and point-info results, so it must be called with a lifecycle owner
 * before those updates can reach the toolbar.
 */
package com.pelnotro.loyalty.ui.custom.main

import android.content.Context
import android.widget.LinearLayout
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import app.binding.BaseToolbarBinding
import handlers.LoginOrRegisterHandler
import handlers.MemberPrivilegesHandler
import handlers.MenuHandler
import app.ui.helpers.intDpToPx
import app.ralleno.MainToolbarHandler
import app.pointinfo.PointInfoRepository
import app.download.SessionState
import toolbar.BackToolbarButtonMapper
import toolbar.MainToolbarButtonMapper
import app.viewmodel.MainViewModel
import app.download.MemberSession
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.MemberModel
import app.toolbar.NavigateClickListener
import app.toolbar.ShowMenuClickListener
import app.toolbar.SignInClickListener
import app.toolbar.ToolbarView

class MainToolbarView(context: Context, attrs: AttributeSet?) : ToolbarView(context, attrs, 0) {
    val binding: BaseToolbarBinding =
        BaseToolbarBinding.inflate(LayoutInflater.from(context), this)
    private val startButtons = binding.startButtons
    /**
     * The setter updates the logo's visibility immediately; init assigns it from the styled
     * attribute, which defaults to false and so hides the logo.
     */
    var showLogo: Boolean = false
        set(value) {
            field = value
            binding.logo.visibility = if (value) View.VISIBLE else View.GONE
        }

    private val visibilityHelper = BackToolbarButtonMapper()

    /** Handles the back button a screen puts into [buttonContainer]. */
    val backButtonMapper: BackToolbarButtonMapper get() = visibilityHelper
    private val clickHandler = MainToolbarButtonMapper()


    /**
     * Read only when a button set is rebuilt, so assigning it alone does not refresh a badge
     * already on screen.
     */
    var menuBadgeCount: Int = 0

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.MainToolbarView, 0, 0)
        // try/finally recycles the TypedArray even if reading the attribute throws.
        try {
            showLogo = typedArray.getBoolean(R.styleable.MainToolbarView_mainToolbarShowLogo, false)
        } finally {
            typedArray.recycle()
        }
        setFullHeight(binding.statusBar.root)
        // Chooses the initial button set from the session at construction; later switches happen
        // through setVisibilityForMainButtons.
        if (SessionState.isLoggedIn()) {
            populateCompactButtons()
        } else {
            populateDefaultButtons()
        }
        startButtons.gravity = Gravity.CENTER_VERTICAL
        (startButtons.layoutParams as ConstraintLayout.LayoutParams).apply {
            endToStart = ConstraintLayout.LayoutParams.UNSET
            startButtons.layoutParams = this
        }

        val endButtons = binding.endButtons
        endButtons.gravity = Gravity.END or Gravity.CENTER_VERTICAL

        (endButtons.layoutParams as ConstraintLayout.LayoutParams).apply {
            startToEnd = startButtons.id
            endButtons.layoutParams = this
        }
    }

    fun populateDefaultButtons() {
        resetLayout()
        addButtons(
            startButtons, listOf(
                ToolbarType.Main.Menu to clickHandler,
                ToolbarType.Divider to clickHandler,
                ToolbarType.Main.ElvaTo to clickHandler,
            )
        )

        addButtons(
            binding.endButtons, listOf(
                ToolbarType.Main.MemberPrivileges to clickHandler,
                ToolbarType.Main.LoginOrRegister to clickHandler,
            )
        )
        // The buttons were just recreated, so the badge is applied again from menuBadgeCount.
        updateBadge(ToolbarType.Main.Menu, menuBadgeCount)
    }

    fun populateCompactButtons() {
        resetLayout()
        addButtons(
            startButtons, listOf(
                ToolbarType.Main.Menu to clickHandler,
                ToolbarType.Divider to clickHandler,
                ToolbarType.Main.ElvaTo to clickHandler,
            )
        )
        addButtons(
            binding.endButtons, listOf(
                ToolbarType.Main.PointInfoMain to clickHandler,
            )
        )
        updateBadge(ToolbarType.Main.Menu, menuBadgeCount)
    }

    /** The container of the start buttons (a screen's back button goes there). */
    val BaseToolbarBinding.buttonContainer: LinearLayout get() = startButtons

    fun resetLayout() {
        // Left padding is always 10dp, and top and bottom padding are kept as they are. Right
        // padding is 0 when logged in and 15dp when logged out.
        binding.root.setPadding(
            context.intDpToPx(10).toInt(),
            binding.root.paddingTop,
            0.takeIf { SessionState.isLoggedIn() } ?: context.intDpToPx(15).toInt(),
            binding.root.paddingBottom
        )
        startButtons.removeAllViews()
        binding.endButtons.removeAllViews()
        // Cleared together with the emptied containers, so the map never keeps entries for views
        // that were just removed.
        buttonViewMap.clear()
    }


    /**
     * Each button type gets its own listener instance here; Divider has no entry.
     */
    override fun createButtonMap(): LinkedHashMap<ToolbarType, OnClickListener?> {
        return linkedMapOf(
            ToolbarType.Main.Menu to MenuHandler(this),
            ToolbarType.Main.LoginOrRegister to LoginOrRegisterHandler(),
            ToolbarType.Main.MemberPrivileges to MemberPrivilegesHandler(this),
            ToolbarType.Main.PointInfoMain to SignInClickListener(),
            ToolbarType.Main.ElvaTo to NavigateClickListener(),
            ToolbarType.Back.Back to ShowMenuClickListener(this),
        )
    }

    fun bindMainActivityVM(mainActivityVM: MainViewModel, lifecycleOwner: LifecycleOwner) {
        // Every member emission rebuilds the whole button set and refills point info.
        mainActivityVM.member.observe(lifecycleOwner, ::setVisibilityForMainButtons)
        // Registered before the fetch below, so the fetched result reaches the observer.
        PointInfoRepository.pointInfoResult.observable.observe(lifecycleOwner) {
            // Ignores the emitted value and reads the repository's latest point info together with
            // the member currently held by the view model.
            updatePointInfo(ToolbarType.Main.PointInfoMain, mainActivityVM.member.value, PointInfoRepository.getPointInfo())
        }
        // Point info is only fetched for a logged-in session; logged-out users never see that
        // button.
        if (SessionState.isLoggedIn()) {
            PointInfoRepository.fetchPointInfo(false)
        }
    }

    fun bindSecondaryState(state: MainViewModel, owner: LifecycleOwner) {
        // Badge count changes are delivered through a MainToolbarHandler bound to this toolbar.
        state.badgeCount.observe(owner, Observer<Int>(MainToolbarHandler(2, this)))
    }

    /**
     * Logged-in members get the point info button, filled from [member] (or the session's member)
     * and the latest point info; others get the default buttons.
     */
    fun setVisibilityForMainButtons(member: MemberModel?) {
        if (SessionState.isLoggedIn()) {
            populateCompactButtons()
            // Falls back to the session's current member when the observed member is null.
            updatePointInfo(ToolbarType.Main.PointInfoMain, member ?: MemberSession.currentMember(), PointInfoRepository.getPointInfo())
        } else {
            populateDefaultButtons()
        }
    }
}
