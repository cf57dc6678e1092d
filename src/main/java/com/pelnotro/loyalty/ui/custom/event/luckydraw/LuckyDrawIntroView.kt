/*
 * Inflates the intro layout and looks up the shared view model from the hosting MainActivity's
 * current fragment. A tap anywhere on the root then runs a LuckyDrawIntroResetAction built with
 * this view.
 */
package com.pelnotro.loyalty.ui.custom.event.luckydraw

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import com.pelnotro.loyalty.databinding.LuckyDrawIntroBinding
import app.luckydraw2.LuckyDrawIntroResetAction
import app.ui.helpers.setOnClickAction
import app.viewmodel.SharedStateViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.activity.MainActivity

class LuckyDrawIntroView (context: Context, attrs: AttributeSet?)
    : RelativeLayout(context, attrs) {

    val binding: LuckyDrawIntroBinding
    lateinit var luckyDrawGameVM: SharedStateViewModel

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_lucky_draw_intro, this, false)
        addView(view)
        binding = LuckyDrawIntroBinding.bind(view)
        // The context must be a MainActivity. luckyDrawGameVM stays uninitialised when no fragment
        // is current.
        val fragment = (context as MainActivity).currentFragment
        if (fragment != null) {
            luckyDrawGameVM = ViewModelProvider(fragment).get(SharedStateViewModel::class.java)
        }
        // Registered last, so the binding is already set, and luckyDrawGameVM too when a fragment
        // exists, by the time the action receives this view.
        binding.root.setOnClickAction(LuckyDrawIntroResetAction(this))
    }

}
