/*
 * Fills a dialog from navigation arguments, showing or hiding its icon, title, message and button
 * one by one. Button clicks go to TitleMessageClickListener. onSetupViews fills the views and
 * onLoadData attaches the click listener. onDismiss only navigates when the caller set
 * dismissCallback before the dialog was dismissed.
 */
package com.pelnotro.loyalty.ui.dialog

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseDialogFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogTitleMessageBinding
import app.download.NavigationManager
import dialogs.TitleMessageClickListener
import app.callbacks.TitleMessageDialogFragmentArgs
import extensions.DismissCallback
import app.ui.helpers.logJson
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf

/**
 * Dialog with an optional icon, title, message and action button.
 * Each part is hidden when its argument is missing or empty.
 */
class TitleMessageDialogFragment : BaseDialogFragment(R.layout.dialog_title_message) {
    private val binding by viewBindingOf(DialogTitleMessageBinding::bind)

    private val args: TitleMessageDialogFragmentArgs by navArgs()

    /**
     * When set, dismissing the dialog pops back to the start destination
     * and opens the gift container.
     */
    var dismissCallback: DismissCallback? = null

    override fun onSetupViews() {
        logJson("initLayout called", this)
        with(binding.ivIcon) {
            // An icon of 0 means no resource was given, so the view is hidden instead of loading a
            // drawable.
            if (args.icon != 0) {
                setImageDrawable(requireContext().getDrawable(args.icon))
                showIfNotVisible()
            } else {
                setGone()
            }
        }
        // Title, message and buttonText follow one rule: null or "" hides the view, and any other
        // text is set and shown, so a string of one space such as " " still shows.
        with(binding.tvTitle) {
            args.title?.let {
                if (it.isEmpty()) {
                    setGone()
                } else {
                    binding.tvTitle.text = it
                    showIfNotVisible()
                }
            } ?: run {
                setGone()
            }
        }
        with(binding.tvMessage) {
            args.message?.let {
                if (it.isEmpty()) {
                    setGone()
                } else {
                    binding.tvMessage.text = it
                    showIfNotVisible()
                }
            } ?: run {
                setGone()
            }
        }
        with(binding.btnAction) {
            args.buttonText?.let {
                if (it.isEmpty()) {
                    setGone()
                } else {
                    binding.btnAction.text = it
                    showIfNotVisible()
                }
            } ?: run {
                setGone()
            }
        }
    }

    override fun onLoadData() {
        // The listener is attached here rather than in onSetupViews, so the button does nothing
        // until onLoadData runs.
        binding.btnAction.setOnClickListener(TitleMessageClickListener(this))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // With no callback, dismissing only closes the dialog.
        dismissCallback?.run {
            this.fragment.let {
                // With inclusive set to false, the start destination stays and everything above it
                // is removed before the gift container opens.
                it.findNavController().popBackStack(it.findNavController().graph.startDestination, false)
                NavigationManager.navigateToContainer(R.id.nav_gift_container)
            }
        }
    }
}
