/*
 * Dismiss listener for server error dialogs: it runs the optional callback on dismiss, but skips
 * it when the exception's state code is 700000.
 */
package com.pelnotro.loyalty.base

import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment

internal class ServerErrorDismissListener(
    private val e: ServerDefinedException?,
    private val onDismiss: (() -> Unit)? = null
) : SingleButtonDialogFragment.OnDismissListener {
    override fun onDismiss() {
        if (e?.stateCode == 700000) return
        if (onDismiss != null) onDismiss.invoke()
    }
}
