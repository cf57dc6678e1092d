/*
 * Base fragment for the scratch-card draw screens that reads draw configuration from a shared view
 * model and applies it to views handed in by subclasses. Both view models are scoped to the nested
 * navigation graph's back stack entry, so every fragment in that graph sees the same instances and
 * state. The helpers look up config values such as the card count, images, license text and
 * colours, and style the given views. They need the fragment attached to a navigation host and a
 * context, so subclasses call them once the view exists. The lifecycle overrides stop the shared
 * player on pause and restart it on resume unless loading is in progress.
 */
package app.scratchcard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.base.ShareBaseFragment
import app.scratchcard2.ScratchCardEventViewModel
import app.ui.helpers.loadCacheImage
import app.ui.helpers.loadImage
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setHexTextColor
import app.ui.helpers.styleButton
import app.lottery.LuckyDrawEventBaseViewModel
import app.viewmodel.PlayerViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig
import com.pelnotro.loyalty.data.model.enumeration.ScratchCardLayoutType
import com.pelnotro.loyalty.ui.custom.AudioView
import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.FunctionAdapter

open class LuckyDrawFragment(
    @LayoutRes layoutId: Int
) : ShareBaseFragment(layoutId) {

    /**
     * Lazy because findNavController only works once the fragment is attached to a navigation
     * host. Asking for a destination that is not on the back stack throws
     * IllegalArgumentException.
     */
    private val nestedBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.nested_nav_event_scratch_card)
    }

    /**
     * The graph-scoped store keeps values such as selectedIndex and prizeCount alive across
     * navigation between screens of the nested graph.
     */
    val drawViewModel: ScratchCardEventViewModel by createViewModelLazy(ScratchCardEventViewModel::class, { nestedBackStackEntry.viewModelStore }, factoryProducer = { nestedBackStackEntry.defaultViewModelProviderFactory })

    val resultViewModel: PlayerViewModel by createViewModelLazy(PlayerViewModel::class, { nestedBackStackEntry.viewModelStore }, factoryProducer = { nestedBackStackEntry.defaultViewModelProviderFactory })

    /**
     * Wraps a plain function as a LiveData observer. Equality and hash delegate to the wrapped
     * function, so two wrappers around the same function count as one observer.
     */
    class LuckyDrawObserver(private val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(p0: Any?) {
            function.invoke(p0)
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) return functionDelegate == other.functionDelegate
            return false
        }

        override fun hashCode() = functionDelegate.hashCode()
    }

    fun applyBackground(imageView: View) {
        // A missing background config leaves the view untouched.
        val url = drawViewModel.getConfigValue(LuckyDrawConfig.BackgroundImage)
        url?.let { imageView.loadCacheImage(it) }
    }

    fun bindAudioView(audioView: AudioView) {
        audioView.setAudioVM(resultViewModel)
        // Posted, so it runs only once the view is attached and the current main-thread work is
        // done.
        audioView.post(BackgroundMusicStarter(this))

    }

    fun applyLayoutConfig(
        card: ScratchCardViewGroup,
        customVerticalOffsetMap: Map<ScratchCardLayoutType, Int>,
        customVerticalSpacingMap: Map<ScratchCardLayoutType, Int>
    ) {
        // A prizeCount other than -1 already stored in the shared view model beats the config
        // value. A missing config gives 0, and a non-numeric one makes toInt throw
        // NumberFormatException.
        var count = if (drawViewModel.prizeCount != -1) drawViewModel.prizeCount
        else drawViewModel.getConfigValue(LuckyDrawConfig.ScratchCardCount)?.toInt() ?: 0
        // An unsupported count falls back to a random supported one
        count = count.takeIf { listOf(2, 3, 4, 5).contains(it) } ?: listOf(2, 3, 4, 5).random()
        // Storing the result back means later calls reuse it. For example, a config value of 7
        // becomes a random pick such as 3, and every later call sees 3 rather than drawing again.
        drawViewModel.prizeCount = count

        card.layoutType = when (count) {
            2 -> ScratchCardLayoutType.Two
            3 -> ScratchCardLayoutType.Three
            4 -> ScratchCardLayoutType.Four
            5 -> ScratchCardLayoutType.Five
            else -> ScratchCardLayoutType.Zero
        }
        card.customVerticalOffsetMap = customVerticalOffsetMap
        card.verticalOffsetMap = customVerticalSpacingMap
    }

    fun loadHeaderImage(imageView: ImageView) {
        val url = drawViewModel.getConfigValue(LuckyDrawConfig.HeaderStartImage)
        imageView.loadImage(url)
    }

    fun setLicenseText(textView: TextView) {
        val en = drawViewModel.getConfigValue(LuckyDrawConfig.LicenseWordsEn)
        val chi = drawViewModel.getConfigValue(LuckyDrawConfig.LicenseWords)
        textView.text = pickByLanguage(en, chi)
    }

    fun setupButton(button: MaterialButton, textColor: Int?) {
        val ctx = requireContext()

        // The gradient start and end colours come from the draw config through the view model. The
        // possibly-null text colour becomes the stroke colour.
        button.styleButton(
            context = ctx,
            startHexColor = LuckyDrawEventBaseViewModel.getButtonColor(drawViewModel),
            endHexColor = LuckyDrawEventBaseViewModel.getButtonColorSub(drawViewModel),
            strokeColor = textColor
        )
    }

    fun applyThemeTextColor(textView: TextView) {
        val code = drawViewModel.getConfigValue(LuckyDrawConfig.ThemeTextColorCode)
        // Without a theme colour code, the view keeps its current text colour.
        if (code != null) textView.setHexTextColor(code)
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the fragment leaves the foreground.
        resultViewModel.player.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        try {
            // Playback resumes only when loadingState is not true, so null and false both start
            // it. Any exception from the player is printed and swallowed, so onResume finishes
            // anyway.
            if (resultViewModel.loadingState.value == true) resultViewModel.player.playWhenReady = false
            else resultViewModel.player.playWhenReady = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
