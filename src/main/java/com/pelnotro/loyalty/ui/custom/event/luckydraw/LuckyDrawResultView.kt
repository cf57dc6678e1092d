/*
 * Inflates the result layout and holds a callback listener and a winning prize model that outside
 * code assigns; nothing in this view reads either of them.
 */
package com.pelnotro.loyalty.ui.custom.event.luckydraw

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding.ViewStubsBinding
import app.viewmodel.StoreSelectionFragment
import com.pelnotro.loyalty.R

class LuckyDrawResultView(context: Context, attrs: AttributeSet?) :
        RelativeLayout(context, attrs) {

    @JvmField
    val binding: ViewStubsBinding
    @JvmField
    var listener: ResultListener? = null
    @JvmField
    var winningPrizeModel: StoreSelectionFragment? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_lucky_draw_result, this, false)
        addView(view)
        binding = ViewStubsBinding.bind(view)
    }

    fun setListener(listener: ResultListener) {
        this.listener = listener
    }

    fun setWinningPrizeModel(vm: StoreSelectionFragment?) {
        this.winningPrizeModel = vm
    }

    interface ResultListener {
        fun onSpinStart()
        fun onSpinEnd()
        fun onReset()
    }

}
