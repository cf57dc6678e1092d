/*
 * Adapts a plain lambda to the dialog's button-click listener, running it on each click.
 */
package com.pelnotro.loyalty.base

import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment

internal class CallbackActionListener(
    private val action: () -> Unit
) : SingleButtonDialogFragment.OnButtonClickListener {
    override fun onButtonClick() {
        action()
    }
}
