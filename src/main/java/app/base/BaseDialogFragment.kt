/*
 * Base for dialog fragments that inflate a given layout into a dialog with a transparent window
 * background. Subclasses shape the window through open hooks: getGravity and isFullScreen are read
 * when the dialog starts, and isSlideAnimated when the view is created. The onSetupViews and
 * onLoadData hooks then run once the view exists. State saving is wrapped so that an oversized
 * bundle is emptied and saved again.
 */
package app.base

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import app.callbacks.HomeQuickAccessDialog
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.EnlargeImageUrlDialogFragment

open class BaseDialogFragment(@LayoutRes private val layoutResId: Int) : DialogFragment() {

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState).apply {
           window?.run {
              // Subclasses change the background through createBackgroundDrawable, because
              // onCreateDialog itself is final.
              setBackgroundDrawable(createBackgroundDrawable())
           }
        }
        return dialog
    }

    open fun createBackgroundDrawable(): ColorDrawable {
        return ColorDrawable(requireContext().getColor(android.R.color.transparent))
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutResId, container, false)
        return view
    }


    final override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
        } catch (e : TransactionTooLargeException){
            // If the bundle is too large, it is cleared and saved once more; a failure while
            // clearing is ignored so the retry still runs.
            runCatching {
                outState.clear()
            }
            super.onSaveInstanceState(outState)
        }

    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // Width always fills the screen. Only full-screen dialogs also fill the height; the rest
        // wrap their content.
        if (isFullScreen()) {
            dialog?.window?.apply {
                this.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
            }
        } else {
            dialog?.window?.apply {
                this.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        dialog?.window?.setGravity(getGravity())
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(isSlideAnimated()) {
            dialog?.window?.attributes?.apply {
                windowAnimations = R.style.DialogSlideAnimation
            }
        }
        // Views are set up before data is loaded, so onLoadData can use views prepared in
        // onSetupViews.
        onSetupViews()
        onLoadData()
    }

    open fun getGravity(): Int {
        return Gravity.NO_GRAVITY
    }

    open fun isFullScreen(): Boolean {
        // True only for EnlargeImageUrlDialogFragment instances, unless a subclass overrides it.
        return this is EnlargeImageUrlDialogFragment
    }

    open fun isSlideAnimated(): Boolean {
        // Every dialog slides in except HomeQuickAccessDialog instances.
        return this !is HomeQuickAccessDialog
    }

    open fun onSetupViews() { }

    open fun onLoadData() { }
}
