/*
 * A full-screen dialog that shows a card of shortcuts over a backdrop that fades to a dim tint.
 * The card starts hidden in onViewCreated, and a one-shot pre-draw listener then runs
 * RevealRunnable, which fades the backdrop in and slides the card up. Every dismiss goes through
 * dismissWithAnimation, which reverses both animations and only closes the dialog when the slide
 * ends. isDismissing, colorAnimator and lastBackgroundColor are shared by both animations, and
 * onDestroyView resets them. The view-model observers fill in the inbox count and the
 * member-dependent look.
 */
package app.callbacks

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.activityViewModels
import app.base.DimmedDialogFragment
import com.pelnotro.loyalty.databinding.DialogHomeQuickAccessBinding
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.viewmodel.MainViewModel
import com.pelnotro.loyalty.data.api.model.MemberModel
import com.pelnotro.loyalty.R

class HomeQuickAccessDialog : DimmedDialogFragment(R.layout.dialog_home_quick_access) {

    /**
     * Scoped to the activity, so this dialog reads the same badge count and member data as the
     * screen that opened it.
     */
    private val viewModel by activityViewModels<MainViewModel>()
    val binding by viewBindingOf(DialogHomeQuickAccessBinding::bind)
    /**
     * Set when the exit animation starts, so taps during the 220 ms slide-out do not start a
     * second exit.
     */
    private var isDismissing = false
    private var colorAnimator: ValueAnimator? = null
    /**
     * Holds the colour the background animator last wrote, so an exit that starts mid-reveal fades
     * out from the partial tint instead of jumping.
     */
    var lastBackgroundColor = Color.TRANSPARENT

    /**
     * Routes button taps and backdrop taps through the animated exit rather than closing at once.
     */
    override fun dismiss() {
        dismissWithAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the frameless full-screen theme is already set when the
        // dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.ThemeOverlay_PelnoTro_FullscreenBlurDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // Cancels any running fade, because its update listener writes to binding. The state is
        // reset so that a re-created view starts transparent and not dismissing.
        colorAnimator?.cancel()
        colorAnimator = null
        lastBackgroundColor = Color.TRANSPARENT
        isDismissing = false
        super.onDestroyView()
    }

    /**
     * Lets the dialog window draw edge-to-edge, including into display cutouts.
     */
    override fun onStart() {
        super.onStart()

        val dialog = dialog ?: return
        val window = dialog.window ?: return

        // Lay the window out over the whole screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

        // Content then draws behind the system bars, and the layout must handle insets itself.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)

        // Cutout modes exist only from API 28. From API 35 ALWAYS is used, and earlier versions
        // fall back to SHORT_EDGES.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                if (Build.VERSION.SDK_INT >= 35)
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                else
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            // Writing the attributes back is what applies the new cutout mode to the window.
            window.attributes = attributes
        }
    }

    /**
     * Hides the card until it has been measured, then slides it in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setBackgroundColor(Color.TRANSPARENT)

        // The card is the root's first child. Without one, no reveal is set up.
        val card = binding.root.getChildAt(0) ?: return
        card.alpha = 0f
        card.visibility = View.INVISIBLE

        // The card's height is 0 before layout, so the slide waits until just before the first
        // draw, when the height is known, and runs once.
        OneShotPreDrawListener.add(card, RevealRunnable(card, this, card))
    }

    override fun onSetupViews() {
        with(viewModel) {
            badgeCount.observe(viewLifecycleOwner) { value -> binding.tvInboxCount.text = value.toString() }
            member.observe(viewLifecycleOwner) { value -> bindMember(value)
            }
        }
        with(binding) {
            btnQrCode.setOnClickAction {
                // Each shortcut asks for navigation first and then starts the exit animation, so
                // the card slides away as the next screen opens.
                safeNavigate(HomeDirections.actionHomeToQrCode(), Animation.QR)
                dismiss()
            }
            btnPointSystem.setOnClickAction {
                safeNavigate(HomeDirections.actionHomeToPointSystem(), destinationAnimation = Animation.Normal)
                dismiss()
            }
            btnRedeem.setOnClickAction {
                safeNavigate(HomeDirections.actionHomeToPoint(), destinationAnimation = Animation.Normal)
                dismiss()
            }
            btnInbox.setOnClickAction {
                safeNavigate(HomeDirections.actionHomeToInbox())
                dismiss()
            }
        }
    }

    override fun onLoadData() {
        // Tapping the backdrop closes the dialog with the exit animation.
        binding.root.setOnClickAction { dismiss() }
    }

    override fun isFullScreen(): Boolean = true

    /** The member's tier picks the look of the QR code button (MemberLevelCallback). */
    private fun bindMember(member: MemberModel) {
        MemberLevelCallback(0, this).invoke(member)
    }

    /** Closes the dialog with its exit animation, then runs [action]. */
    fun handleAction(action: () -> Any?) = dismissWithAnimation(action)

    /**
     * Cancelling first keeps two animators from writing alternating colours. For example, a
     * dismiss 110 ms into the 220 ms reveal starts its fade from the colour halfway to the tint.
     */
    private fun animateBackgroundColor(from: Int, to: Int) {
        colorAnimator?.cancel()

        colorAnimator = ValueAnimator.ofArgb(from, to).apply {
            duration = 220
            addUpdateListener { animator ->
                lastBackgroundColor = animator.animatedValue as Int
                binding.root.setBackgroundColor(lastBackgroundColor)
            }
            start()
        }
    }

    fun dismissWithAnimation(onDismissed: (() -> Any?)? = null) {
        // With no view to animate, the dialog closes at once and the callback still runs.
        if (!isAdded || view == null) {
            super.dismiss()
            onDismissed?.invoke()
            return
        }
        // A second call while the exit is running is ignored, and its onDismissed is never
        // invoked.
        if (isDismissing) return

        isDismissing = true

        val card = binding.root.getChildAt(0) ?: run {
            super.dismiss()
            onDismissed?.invoke()
            return
        }

        // Stops a reveal that may still be running, so the slide-out starts from the card's
        // current position.
        card.animate().cancel()
        animateBackgroundColor(from = lastBackgroundColor, to = Color.TRANSPARENT)

        // Moves the card down by its own height while it fades. For example, a 600 px card ends at
        // translationY 600.
        card.animate()
            .translationY(card.height.toFloat())
            .alpha(0f)
            .setDuration(220)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction {
                // Calls the base dismiss directly, because the overridden dismiss() would loop
                // back into this method.
                super.dismiss()
                onDismissed?.invoke()
            }
            .start()
    }

    /**
     * Run once by the pre-draw listener, when the card has its measured height.
     */
    private class RevealRunnable(
        private val view: View,
        private val dialog: HomeQuickAccessDialog,
        private val content: View
    ) : Runnable {
        override fun run() {
            dialog.animateBackgroundColor(from = Color.TRANSPARENT, to = 0x40000000)

            // Slide up from hidden to final position
            content.translationY = content.height.toFloat()
            // Made visible only after it is moved down, so the first frame never shows it at its
            // final position.
            content.visibility = View.VISIBLE
            content.animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(220)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }
}
