package com.pelnotro.loyalty.ui.fragment.point

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.binding.FragmentPointRecordDetailBinding
import app.views.ViewLookup
import com.pelnotro.loyalty.R
import com.google.android.material.card.MaterialCardView

/**
 * Builds the binding for the point record detail layout; every listed view is required.
 */
object ViewBinder: Function1<View, FragmentPointRecordDetailBinding> {

    override fun invoke(rootView: View): FragmentPointRecordDetailBinding {
        // Tracks the child id that is looked up, so a missing view can be reported
        var missingId = R.id.card_record_detail
        // missingId is set before each lookup, so when one returns null the exception names the
        // first absent view in this order.
        val cardRecordDetail = ViewLookup.findChildViewById<MaterialCardView>(R.id.card_record_detail, rootView)
        if (cardRecordDetail != null) {
            missingId = R.id.fl_top_bar
            val flTopBar = ViewLookup.findChildViewById<FrameLayout>(R.id.fl_top_bar, rootView)
            if (flTopBar != null) {
                missingId = R.id.iv_back
                val ivBack = ViewLookup.findChildViewById<AppCompatImageView>(R.id.iv_back, rootView)
                if (ivBack != null) {
                    missingId = R.id.layout_breakdowns
                    val layoutBreakdowns = ViewLookup.findChildViewById<LinearLayout>(R.id.layout_breakdowns, rootView)
                    if (layoutBreakdowns != null) {
                        missingId = R.id.layout_detail_fields
                        val layoutDetailFields =
                            ViewLookup.findChildViewById<LinearLayout>(R.id.layout_detail_fields, rootView)
                        if (layoutDetailFields != null) {
                            missingId = R.id.nsv_content
                            // This view must be present, but it is checked only and not passed
                            // into the binding.
                            val nsvContent = ViewLookup.findChildViewById<NestedScrollView>(R.id.nsv_content, rootView)
                            if (nsvContent != null) {
                                missingId = R.id.tv_record_title
                                val tvRecordTitle =
                                    ViewLookup.findChildViewById<AppCompatTextView>(R.id.tv_record_title, rootView)
                                if (tvRecordTitle != null) {
                                    // The root is cast to ConstraintLayout, so a layout with
                                    // another root type throws ClassCastException instead.
                                    return FragmentPointRecordDetailBinding(
                                        rootView as ConstraintLayout,
                                        cardRecordDetail,
                                        flTopBar,
                                        ivBack,
                                        layoutBreakdowns,
                                        layoutDetailFields,
                                        tvRecordTitle,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the full resource name of
        // that id.
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(missingId)}")
    }
}
