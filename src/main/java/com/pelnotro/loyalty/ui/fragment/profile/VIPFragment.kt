/*
 * Shows a member's progress toward a VIP tier as two animated bars, one for punches (capped at 30)
 * and one for spending (capped at 500). onBindActivity starts the punch calendar fetch, limits the
 * selectable calendar range and renders a zero state through updatePunchData(null). onSetupViews
 * attaches VipInfoObserver to the member data and VipFragmentObserver to the punch calendar
 * results. updatePunchData reads the member's level from MemberSession on each call, so the text
 * it picks follows the current session.
 */
package com.pelnotro.loyalty.ui.fragment.profile

import android.view.View

import androidx.fragment.app.viewModels

import app.base.BaseFragment
import app.callbacks.FragmentDeferredTask
import app.download.MemberSession
import app.profile.TextColorUpdater
import app.profile.VipFragmentObserver
import app.profile.VipInfoObserver
import app.ui.helpers.highlightText
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.ui.view.ProgressBarAnimation
import app.viewmodel.punchCalendarFetch
import app.viewmodel.PunchCalendarViewModel

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.PunchCalendarResponse

import java.util.Calendar

class VIPFragment : BaseFragment(R.layout.fragment_vip) {

    val binding by viewBindingOf(BindingInflater)
    val viewModel: PunchCalendarViewModel by viewModels()

    override fun shouldShowBottomBar(): Boolean = false

    override fun onBindActivity() {
        viewModel.punchCalendar.startRequest { punchCalendarFetch() }

        // chỉ cho phép chọn đến cuối tháng kế tiếp
        val maxDate = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.MONTH, 1)
            // For a date of 15 March, this goes to 1 March, then 1 April, then 31 March, so the
            // maximum is the last day of the current month.
            add(Calendar.DAY_OF_MONTH, -1)
        }
        binding.calendar.setMaximumDate(maxDate)

        // chỉ cho phép chọn đến 2 tháng trước
        val minDate = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            // For 15 March, this gives 1 January, the first day of the month two months back.
            add(Calendar.MONTH, -2)
        }
        binding.calendar.setMinimumDate(minDate)

        // With null, both counts fall back to 0, so the bars and labels show an empty state before
        // any response arrives.
        updatePunchData(null)
    }

    override fun onInitialize() {
        binding.btnVipMemberGift.setOnClickAction { FragmentDeferredTask(3, this).invoke() }
    }

    override fun onSetupViews() {
        screenState.member.observe(viewLifecycleOwner, VipInfoObserver(this))
        viewModel.punchCalendar.observable.observe(
            viewLifecycleOwner,
            VipFragmentObserver(this)
        )
    }


    /**
     * Caps are upper bounds only. For example, a count of 12 gives 18 remaining and 40 percent,
     * and a spend of 650 is cut to 500, which gives 0 remaining and 100 percent.
     */
    fun updatePunchData(punchCalendarResponse: PunchCalendarResponse?) {
        val punchData = punchCalendarResponse?.data;

        val todayPunchCount = punchData?.count ?: 0

        // Giới hạn hiển thị tối đa 30
        var safeCount = todayPunchCount.coerceAtMost(30)

        val totalMoneySpend = punchData?.spendingAmount ?: 0
        var safeMoney = totalMoneySpend.coerceAtMost(500)

        val member = MemberSession.currentMember();
        val memberLevel = member?.level
        // The level is read from a second currentMember() call, separate from the one stored in
        // member.
        val memberLevelInt = MemberSession.currentMember()?.levelStr;


        // For any level other than 4 or 8, the remaining-amount lines use the upgrade strings
        // rather than the extend strings.
        val isHigherLevel = (memberLevel == 4 || memberLevel == 8)

        // Tính toán số còn thiếu
        val remainingPunch = 30 - safeCount
        val remainingMoney = 500 - safeMoney



        // Tính % (không vượt quá 100)
        // Hạng R -> gán 100% cho vạch tiến
        val realPercent = if (memberLevelInt == "R") 100f
        else (safeCount.toFloat() / 30f) * 100f

        val anim = ProgressBarAnimation(binding.pbStampToUpgrade, realPercent)
        anim.duration = 800
        binding.pbStampToUpgrade.startAnimation(anim)


        // Hạng R -> ẩn dòng còn thiếu
        if (memberLevelInt == "R") {
            binding.tvVipStampToUpgrade.visibility = View.GONE
            // This runs after realPercent is set, so level R shows a full bar while tvStampExist
            // reports 0.
            safeCount = 0
        } else {
            binding.tvVipStampToUpgrade.visibility = View.VISIBLE
            val msgO: String;

            // msO is the segment that highlightText picks out inside the full message msgO.
            val msO = String.format(resources.getString(R.string.vip_stamp_quantity), remainingPunch)
            if (isHigherLevel) msgO = String.format(resources.getString(R.string.vip_stamp_extend), remainingPunch)
            else msgO = String.format(resources.getString(R.string.vip_stamp_to_upgrade), remainingPunch)
            binding.tvVipStampToUpgrade.highlightText(msO, msgO)
        }


        binding.tvStampExist.text = String.format(resources.getString(R.string.vip_stamp_quantity), safeCount)
        binding.tvStampToUpgrade.text = String.format(resources.getString(R.string.vip_stamp_quantity), 30)

        val vipStampPBLayout = binding.tvStampExist
        val pb = binding.pbStampToUpgrade

        // Outside level R, this branch is taken only when safeCount is exactly 0.
        if (realPercent == 0f) {
            // màu xám khi chưa có tiến độ
            vipStampPBLayout.setTextColor(-10066330)
        } else {
            // chờ UI render xong
            vipStampPBLayout.post(TextColorUpdater(vipStampPBLayout, pb, realPercent))
        }


        // Hạng R -> gán 100% cho vạch tiến
        val realPercent2 = if (memberLevelInt == "R") 100f
        else (safeMoney.toFloat() / 500f) * 100f


        val anim2 = ProgressBarAnimation(binding.pbMoneyToUpgrade, realPercent2)
        anim2.duration = 800
        binding.pbMoneyToUpgrade.startAnimation(anim2)



        // Hạng R -> ẩn dòng còn thiếu
        if (memberLevelInt == "R") {
            binding.tvVipMoneyToUpgrade.visibility = View.GONE
            // As on the punch side, the bar has already been set to 100 percent before the
            // displayed amount is zeroed.
            safeMoney = 0
        } else {
            binding.tvVipMoneyToUpgrade.visibility = View.VISIBLE
            val msgN: String;
            // The highlighted amount is built from a literal dollar sign rather than from a string
            // resource.
            val msN = "$" + remainingMoney
            if (isHigherLevel) msgN = String.format(resources.getString(R.string.vip_money_extend), remainingMoney)
            else msgN = String.format(resources.getString(R.string.vip_money_to_upgrade), remainingMoney)
            binding.tvVipMoneyToUpgrade.highlightText(msN, msgN)
        }


        binding.tvMoneyExist.text = String.format(resources.getString(R.string.vip_money_quantity), safeMoney)
        binding.tvMoneyToUpgrade.text = String.format(resources.getString(R.string.vip_money_quantity), 500)

        val vipStampPBLayout2 = binding.tvMoneyExist
        val progressBar2 = binding.pbMoneyToUpgrade

        if (realPercent2 == 0f) {
            // màu xám khi chưa có tiến độ
            vipStampPBLayout2.setTextColor(-10066330)
        } else {
            // chờ UI render xong
            vipStampPBLayout2.post(TextColorUpdater(vipStampPBLayout2, progressBar2, realPercent2))
        }
    }

}
