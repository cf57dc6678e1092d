package com.pelnotro.loyalty.ui.fragment.profile

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.applandeo.materialcalendarview.CalendarView
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentVipBinding
import com.pelnotro.loyalty.ui.custom.AppToolbar

import androidx.viewbinding.ViewBindings

/** View binder for [FragmentVipBinding]. */
val BindingInflater: (View) -> FragmentVipBinding = { view ->
    // Every view is required; the first missing one fails with its resource name
    fun requireView(id: Int): View =
        ViewBindings.findChildViewById<View>(view, id) ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

    val btnVipMemberGift = requireView(R.id.btn_vip_member_gift) as TextView
    val calendar = requireView(R.id.calendar) as CalendarView
    requireView(R.id.cl_card) as ConstraintLayout
    val pbMoneyToUpgrade = requireView(R.id.pb_money_to_upgrade) as ProgressBar
    val pbStampToUpgrade = requireView(R.id.pb_stamp_to_upgrade) as ProgressBar
    val tvCardTitle = requireView(R.id.tv_card_title) as TextView
    val tvExpiryDate = requireView(R.id.tv_expiry_date) as TextView
    val tvMemberName = requireView(R.id.tv_member_name) as TextView
    val tvMemberNumber = requireView(R.id.tv_member_number) as TextView
    val tvMoneyExist = requireView(R.id.tv_money_exist) as TextView
    val tvMoneyToUpgrade = requireView(R.id.tv_money_to_upgrade) as TextView
    val tvStampExist = requireView(R.id.tv_stamp_exist) as TextView
    val tvStampToUpgrade = requireView(R.id.tv_stamp_to_upgrade) as TextView
    val tvVipMoneyToUpgrade = requireView(R.id.tv_vip_money_to_upgrade) as TextView
    val tvVipStampToUpgrade = requireView(R.id.tv_vip_stamp_to_upgrade) as TextView
    requireView(R.id.view_app_toolbar) as AppToolbar
    val vipCard = requireView(R.id.vip_card) as ImageView

    FragmentVipBinding.bind(view)
}
