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
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Stands for FragmentVipQrCodeBinding.bind(View) and is handed to viewBinding as the
 * view-to-binding factory.
 */
class VIPQRCodeFragmentBinder(i: Int, bc: Class<*>, name: String, sig: String, flags: Int) :
    FunctionReferenceImpl(i, bc, name, sig, flags), (View) -> FragmentVipQrCodeBinding {
    companion object {
        val BINDER = VIPQRCodeFragmentBinder(1, FragmentVipQrCodeBinding::class.java, "bind", "bind(Landroid/view/View;)Lcom/pelnotro/loyalty/databinding/FragmentVipQrCodeBinding;", 0)
    }

    override operator fun invoke(view: View): FragmentVipQrCodeBinding {
        // Tracks the id being checked so a missing view can be reported
        var id = R.id.closeButton
        val closeButtonView = ViewBindings.findChildView(id, view) as ImageView?
        if (closeButtonView != null) {
            id = R.id.qrCode
            val qrCodeView = ViewBindings.findChildView(id, view) as ImageView?
            if (qrCodeView != null) {
                id = R.id.headerContainer
                // headerContainer must be present but is not kept in the binding.
                if ((ViewBindings.findChildView(id, view) as LinearLayout?) != null) {
                    id = R.id.progressbar
                    val progressbarView = ViewBindings.findChildView(id, view) as ProgressBar?
                    if (progressbarView != null) {
                        id = R.id.headerText
                        val headerTextView = ViewBindings.findChildView(id, view) as TextView?
                        if (headerTextView != null) {
                            id = R.id.vipNumberPrefix
                            val vipNumberPrefixView = ViewBindings.findChildView(id, view) as TextView?
                            if (vipNumberPrefixView != null) {
                                id = R.id.vipNumber
                                val vipNumberView = ViewBindings.findChildView(id, view) as TextView?
                                if (vipNumberView != null) {
                                    // The root view must be a ConstraintLayout, or the cast throws
                                    // ClassCastException.
                                    return FragmentVipQrCodeBinding(
                                        view as ConstraintLayout,
                                        closeButtonView,
                                        qrCodeView,
                                        progressbarView,
                                        headerTextView,
                                        vipNumberPrefixView,
                                        vipNumberView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The id is turned into its resource name for
        // the message.
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

}
