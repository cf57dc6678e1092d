/*
 * Shows one lottery prize as a title and a count. The static bindPrize fills the view's binding
 * from a prize response, so callers keep the view and reuse it for each prize.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse
import com.pelnotro.loyalty.databinding.PrizeInfoBinding
import app.ui.helpers.pickByLanguage
import app.ui.helpers.showIfNotVisible

class CirclePrizeInfoView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    @JvmField
    val binding: PrizeInfoBinding

    init {
        binding = PrizeInfoBinding.inflate(LayoutInflater.from(context), this, true)
    }

    companion object {

        /**
         * The title text is chosen by pickByLanguage between remainingTextEn and remainingText.
         * Both texts are colored red, and the title is made visible.
         */
        fun bindPrize(view: CirclePrizeInfoView, prize: LotteryActivityDetailResponse.Prize) {

            val titleColor: Int = R.color.circle_k_red
            val countColor: Int = R.color.circle_k_red

            // Resolves the color resources to color ints once, because setTextColor expects a
            // color int, not a resource id.
            val titleColorResolved = view.context.getColor(titleColor)
            val countColorResolved = view.context.getColor(countColor)

            with(view.binding) {
                title.apply {
                    text = pickByLanguage(
                        prize.remainingTextEn,
                        prize.remainingText,

                    )
                    setTextColor(titleColorResolved)
                    this.showIfNotVisible()
                }
                value.apply {
                    // A null surplusCount sets null text, which leaves the count empty. This call
                    // does not change the count's visibility.
                    text = prize.surplusCount?.toString()
                    setTextColor(countColorResolved)
                }
            }
        }

    }

}
