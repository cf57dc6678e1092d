/*
 * Binds lucky-draw views. One method sets the previous and next buttons from where the view
 * model's current draw code sits in its valid code list. The other builds the remaining-chances
 * label, enlarging the number and colouring the suffix text inside it.
 */
package app.download

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.lottery.LuckyDrawEventBaseViewModel
import app.ui.helpers.setGone
import app.ui.helpers.setInvisible
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.R

object LuckyDrawViewBinder {
    fun bindLuckyDrawView(
        activityName: String?,
        btnGoToIssuanceWin: View,
        btnGoToNextWin: View,
        tvActivityName: EditText,
        vm: LuckyDrawEventBaseViewModel
    ) {
        tvActivityName.setText(activityName)
        // indexOf gives -1 for a code not in the list, so such a code counts as neither first nor
        // last.
        val isFirstIndex = vm.hasValidDrawCodes() && vm.activityDetail?.validDrawCodeList?.indexOf(vm.currentDrawCode) == 0
        // For a one-element list that holds the current code, both flags are true.
        val isLastIndex = vm.hasValidDrawCodes() && vm.activityDetail?.validDrawCodeList?.let {
            it.indexOf(vm.currentDrawCode) == it.size - 1
        } == true
        when {
            // With a single code, the previous button stays invisible but keeps its space, while
            // the next button is removed from layout.
            isFirstIndex && isLastIndex -> {
                btnGoToIssuanceWin.setInvisible()
                btnGoToNextWin.setGone()
            }

            isFirstIndex -> {
                btnGoToIssuanceWin.setInvisible()
                btnGoToNextWin.showIfNotVisible()
            }

            isLastIndex -> {
                btnGoToIssuanceWin.showIfNotVisible()
                btnGoToNextWin.setInvisible()
            }

            else -> {
                // Without valid codes, neither button is touched and both keep their previous
                // visibility.
                if (vm.hasValidDrawCodes()) {
                    btnGoToIssuanceWin.showIfNotVisible()
                    btnGoToNextWin.showIfNotVisible()
                }
            }
        }
    }

    fun showRemainingChances(context: Context, remainChance: Int?, tvRemainingChance: TextView, color: Int?) {
        val remainingPrefix = context.getString(R.string.luckydraw_remain_chance)
        val label = String.format(remainingPrefix, remainChance)
        val remainingSuffix = context.getString(R.string.luckydraw_remain_chance_value)
        val remainChanceStr = String.format(remainingSuffix, remainChance)
        // Zero chances still shows the label; only a null or negative count hides the view.
        if (remainChance != null && remainChance >= 0) {
            tvRemainingChance.showIfNotVisible()
            val tb = SpannableString(label)
            val remainChanceText = remainChance.toString()
            var index = 0
            // Spans every occurrence of the number's digits, even inside longer numbers; e.g. a
            // count of 3 also enlarges the 3 in 13.
            while (index != -1) {
                index = tb.toString().indexOf(remainChanceText, index)
                if (index != -1) {
                    tb.setSpan(BaselineScaleSpan(1.67f), index, index + remainChanceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Moving past the match keeps it from being found again and lets the search
                    // end at -1.
                    index += remainChanceText.length
                }
            }
            var indexRemainingSuffix = 0
            while (indexRemainingSuffix != -1) {
                // The formatted suffix is searched inside the label, so it is coloured only where
                // the label contains it verbatim.
                indexRemainingSuffix = tb.toString().indexOf(remainChanceStr, indexRemainingSuffix)
                if (indexRemainingSuffix != -1) {
                    tb.setSpan(ForegroundColorSpan(color!!), indexRemainingSuffix, indexRemainingSuffix + remainChanceStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    indexRemainingSuffix += remainChanceStr.length
                }
            }
            tvRemainingChance.text = tb
        } else {
            tvRemainingChance.setGone()
        }
    }
}
