/*
 * Binds the point record detail layout for the fragment's viewBindingOf. Before binding, it
 * confirms that seven required child views exist under the root. Each step records the id it is
 * about to look up and stops at the first id that is absent. Because of this, the failure message
 * names exactly the first view that could not be found. The root view must be a ConstraintLayout.
 */
package com.pelnotro.loyalty.ui.fragment.point

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.pelnotro.loyalty.databinding.FragmentPointRecordDetailBinding
import androidx.viewbinding.ViewBindings
import com.pelnotro.loyalty.R
import com.google.android.material.card.MaterialCardView

/**
 * Being a stateless object, it can be passed directly wherever a View to binding function is
 * expected.
 */
object ViewBinder: Function1<View, FragmentPointRecordDetailBinding> {

    override fun invoke(rootView: View): FragmentPointRecordDetailBinding {
        // Tracks the child id that is looked up, so a missing view can be reported
        var missingId = R.id.card_record_detail
        // The checks run in a fixed order. If the card is found but fl_top_bar is not, missingId
        // still holds fl_top_bar when the throw is reached.
        val cardRecordDetail = ViewBindings.findChildViewById<MaterialCardView>(rootView, R.id.card_record_detail)
        if (cardRecordDetail != null) {
            missingId = R.id.fl_top_bar
            val flTopBar = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.fl_top_bar)
            if (flTopBar != null) {
                missingId = R.id.iv_back
                val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_back)
                if (ivBack != null) {
                    missingId = R.id.layout_breakdowns
                    val layoutBreakdowns = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.layout_breakdowns)
                    if (layoutBreakdowns != null) {
                        missingId = R.id.layout_detail_fields
                        val layoutDetailFields =
                            ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.layout_detail_fields)
                        if (layoutDetailFields != null) {
                            missingId = R.id.nsv_content
                            val nsvContent = ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.nsv_content)
                            if (nsvContent != null) {
                                missingId = R.id.tv_record_title
                                val tvRecordTitle =
                                    ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_record_title)
                                if (tvRecordTitle != null) {
                                    // This is reached only after all seven lookups succeed. A root
                                    // of any other type fails this cast with ClassCastException.
                                    return FragmentPointRecordDetailBinding.bind(rootView as ConstraintLayout)
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its readable resource name for the message. If
        // iv_back were absent, the message would name iv_back and not the card.
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(missingId)}")
    }
}
