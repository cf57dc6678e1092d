/*
 * Turns a fragment's root view into a FragmentVipQrCodeBinding after checking that seven required
 * child views exist, in a fixed order: closeButton, qrCode, headerContainer, progressbar,
 * headerText, vipNumberPrefix, vipNumber. Only when every lookup succeeds does invoke hand the
 * view to the generated bind. At the first miss it throws a NullPointerException naming that
 * view's resource. BINDER keeps one shared instance.
 */
package com.pelnotro.loyalty.ui.fragment.profile

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentVipQrCodeBinding

class VIPQRCodeFragmentBinder(i: Int, bc: Class<*>, name: String, sig: String, flags: Int) :
    (View) -> FragmentVipQrCodeBinding {
    companion object {
        val BINDER = VIPQRCodeFragmentBinder(1, FragmentVipQrCodeBinding::class.java, "bind", "bind(Landroid/view/View;)Lcom/pelnotro/loyalty/databinding/FragmentVipQrCodeBinding;", 0)
    }

    /**
     * Each lookup is nested inside the previous success, and id is set just before each one, so id
     * always holds the last id tried. For example, if progressbar is absent, id stays
     * R.id.progressbar and the message names it.
     */
    override operator fun invoke(view: View): FragmentVipQrCodeBinding {
        // Tracks the id being checked so a missing view can be reported
        var id = R.id.closeButton
        val closeButtonView = ViewBindings.findChildViewById<View>(view, id) as ImageView?
        if (closeButtonView != null) {
            id = R.id.qrCode
            val qrCodeView = ViewBindings.findChildViewById<View>(view, id) as ImageView?
            if (qrCodeView != null) {
                id = R.id.headerContainer
                // headerContainer is only checked for presence. Its view is not kept.
                if ((ViewBindings.findChildViewById<View>(view, id) as LinearLayout?) != null) {
                    id = R.id.progressbar
                    val progressbarView = ViewBindings.findChildViewById<View>(view, id) as ProgressBar?
                    if (progressbarView != null) {
                        id = R.id.headerText
                        val headerTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                        if (headerTextView != null) {
                            id = R.id.vipNumberPrefix
                            val vipNumberPrefixView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                            if (vipNumberPrefixView != null) {
                                id = R.id.vipNumber
                                val vipNumberView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                                if (vipNumberView != null) {
                                    return FragmentVipQrCodeBinding.bind(view)
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form, so the error points at the exact
        // missing view. This runs only after a failed lookup.
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

}
