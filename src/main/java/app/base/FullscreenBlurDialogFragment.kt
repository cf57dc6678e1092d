/*
 * Base for full-screen dialogs built on BlurredDialogFragment, with a frameless overlay theme, a
 * fixed background color, a slide animation and an edge-to-edge window with transparent system
 * bars. Every lifecycle override here is final. Subclasses therefore supply only the layout and
 * the two hooks, createBackgroundDrawable and getGravity, which run with no arguments at the end
 * of onViewCreated and return nothing.
 */
package app.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import app.blur.BlurredDialogFragment
import com.bumptech.glide.Glide
import com.pelnotro.loyalty.R

open class FullscreenBlurDialogFragment(@LayoutRes private val layoutResId: Int) : BlurredDialogFragment() {

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState).apply {
           window?.run {
               // The background color is fixed here; createBackgroundDrawable is not consulted for
               // it.
               setBackgroundDrawable(ColorDrawable(requireContext().getColor(R.color.dialog_transparent_bg)
               ))
           }
        }
        return dialog
    }

    open fun createBackgroundDrawable() {

    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before super.onCreate, ahead of the dialog being created.
        setStyle(
            STYLE_NO_FRAME,
            R.style.ThemeOverlay_PelnoTro_FullscreenBlurDialog
        )
        super.onCreate(savedInstanceState)
    }


    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutResId, container, false)
        return view
    }


    final override fun onDestroy() {
        runCatching {
            // Glide failures are dropped so super.onDestroy() still runs.
            Glide.with(this).onDestroy()
        }
        super.onDestroy()
    }

    final override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            // These flags let content draw behind the status and navigation bars, which are made
            // transparent just above.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // Let the content extend into the display cutout area
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes = attributes.apply {
                    layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
        }
    }


    final override fun onStop() {
        runCatching {
            Glide.with(this).onStop()
        }
        super.onStop()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.attributes?.apply {
            windowAnimations = R.style.DialogSlideAnimation
        }
        createBackgroundDrawable()
        // Both hooks are called after the slide animation is set, and their results are not used.
        getGravity()
    }


    open fun getGravity() {

    }
}
