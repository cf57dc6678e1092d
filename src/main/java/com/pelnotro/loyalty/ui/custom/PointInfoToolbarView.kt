/*
 * Fills a toolbar with the member's total available points and, when present, the first balance
 * entry's amount and expiry date. updateInfo accepts a null PointInfo and shows "--" when points
 * are missing. formatExpiryDate converts the expiry string from the input date format to the
 * output format. When there is more than one balance entry, a down arrow appears, and tapping the
 * expiry row runs BalanceDetailsDialogAction with the whole PointInfo.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelnotro.loyalty.databinding.ViewPointInfoToolbarBinding
import java.text.SimpleDateFormat
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.PointInfo
import app.ui.helpers.formatPlainDecimal
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setVisible
import app.ui.helpers.showIfNotVisible
import app.ui.view.BalanceDetailsDialogAction
import app.ui.view.DateFormatProvider
import view.InputDateFormatProvider

class PointInfoToolbarView(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet, 0) {

    private val view = LayoutInflater.from(context)
        .inflate(R.layout.view_point_info_toolbar, this, false)

    private val binding = ViewPointInfoToolbarBinding.bind(view)

    private val inputFormat by lazy(InputDateFormatProvider())
    private val outputFormat by lazy { DateFormatProvider().invoke() as SimpleDateFormat }

    /**
     * Returns null for null input, for text the input format cannot parse, and for any exception,
     * so callers treat null as no usable date.
     */
    fun formatExpiryDate(input: String?): String? {
        if (input == null) return null
        return try {
            inputFormat.parse(input)?.let(outputFormat::format)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    init {
        addView(view)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun updateInfo(pointInfo: PointInfo?) {
        val balanceDetails = pointInfo?.balanceDetailList?.firstOrNull()
        val points = pointInfo?.totalAvailablePoints
        val balance = balanceDetails?.balance
        val expiryDate = formatExpiryDate(balanceDetails?.expirationDate)

        binding.tvBalanceValue.text = points?.formatPlainDecimal() ?: "--"

        // The expiry row is hidden for a missing or non-positive balance or an unusable date, so a
        // balance of 0 with a valid date still shows no row.
        if (balance == null || balance <= 0 || expiryDate == null) {
            binding.llBalanceExpiry.setGone()
        } else {
            binding.tvBalanceExpiry.text = context.resources.getString(
                R.string.point_info_balance_expiry,
                balance.formatPlainDecimal(),
                expiryDate
            )
            binding.llBalanceExpiry.showIfNotVisible()
            if ((pointInfo?.balanceDetailList?.size ?: 0) > 1) {
                binding.imgDown.setVisible(true)
                binding.llBalanceExpiry.setOnClickAction(
                    BalanceDetailsDialogAction(
                        this,
                        pointInfo
                    )
                )
            } else {
                binding.imgDown.setVisible(false)
                // Clearing the listener removes a click action left over from an earlier update
                // that had several entries.
                binding.llBalanceExpiry.setOnClickListener(null)
            }
        }
    }
}
