/*
 * Shows progress through a four-step flow in which each step has an icon and a circle, and every
 * step but the first has a connector leading into it. setCurrentStep recolors everything by
 * walking the steps and lines lists with the same index.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.ViewCitiPointConversionStepBarBinding

class CitiPointConversionStepBar(context: Context, set: AttributeSet?) : RelativeLayout(context, set) {
    val binding = ViewCitiPointConversionStepBarBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Pairs are (icon, circle) in step order, so index i here and in lines refers to the same
     * step.
     */
    private val steps: List<Pair<ImageView, ImageView>> by lazy {
        listOf(
            binding.ivStepOne to binding.ivStepOneCircle,
            binding.ivStepTwo to binding.ivStepTwoCircle,
            binding.ivStepThree to binding.ivStepThreeCircle,
            binding.ivStepFour to binding.ivStepFourCircle
        )
    }

    // One entry per step: the line leading into that step, none before the first
    private val lines: List<View?> by lazy {
        listOf(
            null,
            binding.lineOneToTwo,
            binding.lineTwoToThree,
            binding.lineThreeToFour
        )
    }

    /**
     * currentStep is 1-based: steps up to and including it turn red with their circles activated,
     * and later ones turn grey. For 2, steps 1–2 and line one-to-two are red and the rest are
     * grey. A value of 0 or less greys everything, and 4 or more turns everything red.
     */
    fun setCurrentStep(currentStep: Int) {
        steps.forEachIndexed { index, pair ->
            val stepIndex = index + 1
            val colorRes: Int
            // Steps and their circles
            colorRes = if (stepIndex <= currentStep) {
                pair.second.isActivated = true
                R.color.circle_k_red
            } else {
                pair.second.isActivated = false
                R.color.bottom_nav_unselected_grey
            }
            pair.first.imageTintList = ContextCompat.getColorStateList(context, colorRes)

            // Connectors (lines)
            lines[index]?.setBackgroundColor(context.getColor(colorRes))
        }
    }
}
