/*
 * Inflates the lucky-draw layout into this RelativeLayout; bindPrize loads five prize images from
 * the prize's config values and posts one path animation for each image view. The constructor
 * takes the shared view model from the hosting MainActivity's current fragment. stopAnimation
 * cancels the timer task and sends a refresh event through that same model, so it needs the model
 * to have been found.
 */
package com.pelnotro.loyalty.ui.custom.event.luckydraw

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import com.pelnotro.loyalty.databinding.LuckyDrawBinding
import app.luckydraw2.GifFrameTimerTask
import app.luckydraw2.PathAnimationRunnable
import app.ui.helpers.loadImage
import app.viewmodel.SharedStateViewModel
import app.viewmodel.StoreSelectionFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig
import com.pelnotro.loyalty.ui.activity.MainActivity

/**
 * Custom view for the Lucky Draw animation, showing prize images animated along paths and a gif.
 */
class LuckyDrawAnimationView(context: Context, attrs: AttributeSet?) :
        RelativeLayout(context, attrs) {

    companion object {

        /**
         * Picks a whole number of milliseconds from 2000 to 3000 inclusive, for example 2417. It
         * then queues a PathAnimationRunnable, built from this view, the target view, its points
         * and that value, on the target view's message queue.
         */
        private fun postWithRandomDelay(context: LuckyDrawAnimationView, view: View, pointFs: ArrayList<PointF>) {
            val duration = (2000L..3000L).random()
            view.post(PathAnimationRunnable(context, view, pointFs, duration))
        }

    }

    val binding: LuckyDrawBinding
    private lateinit var luckyDrawGameVM: SharedStateViewModel
    val pendingViews = ArrayList<ObjectAnimator>()
    val imageViews = ArrayList<ImageView>()
    /**
     * Stays null unless assigned from outside; stopAnimation skips the cancel when it is null.
     */
    var timerTask: GifFrameTimerTask? = null

    var prize: StoreSelectionFragment? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_lucky_draw_animation, this, false)
        addView(view)
        binding = LuckyDrawBinding.bind(view)
        // The cast throws ClassCastException for any other context. With no current fragment,
        // luckyDrawGameVM stays uninitialised and stopAnimation then throws on access.
        val fragment = (context as MainActivity).currentFragment
        if (fragment != null) {
            // Scoped to the fragment, so other views using that fragment get the same
            // SharedStateViewModel instance.
            luckyDrawGameVM = ViewModelProvider(fragment).get(SharedStateViewModel::class.java)
        }
    }

    fun bindPrize(prize: StoreSelectionFragment?) {
        this.prize = prize
        binding.apply {
            // Images load only when the activity detail is set, but the path animations below are
            // posted even for a null prize.
            if (prize?.activityDetail != null) {
                ivPrizeA.loadImage(prize.getConfigValue(LuckyDrawConfig.DrawPrizeImageA))
                ivPrizeB.loadImage(prize.getConfigValue(LuckyDrawConfig.DrawPrizeImageB))
                ivPrizeC.loadImage(prize.getConfigValue(LuckyDrawConfig.DrawPrizeImageC))
                ivPrizeD.loadImage(prize.getConfigValue(LuckyDrawConfig.DrawPrizeImageD))
                ivPrizeE.loadImage(prize.getConfigValue(LuckyDrawConfig.DrawPrizeImageE))
            }
            // Cleared first so repeated bindPrize calls leave exactly the five prize views, in A
            // to E order, instead of piling up duplicates.
            imageViews.clear()
            imageViews.addAll(
                    arrayListOf(
                            ivPrizeA,
                            ivPrizeB,
                            ivPrizeC,
                            ivPrizeD,
                            ivPrizeE
                    )
            )
            // Each prize view gets its own pair of points, all with coordinates between 0 and 1;
            // for example, A is given (0.8, 0.15) and then (0, 0.55).
            val centerA = PointF(0.8f, 0.15f)
            val centerB = PointF(0f, 0.55f)
            postWithRandomDelay(this@LuckyDrawAnimationView, binding.ivPrizeA, arrayListOf(centerA, centerB))

            val centerC = PointF(1f, 0.25f)
            val centerD = PointF(0.5f, 1f)
            postWithRandomDelay(this@LuckyDrawAnimationView, binding.ivPrizeB, arrayListOf(centerC, centerD))

            val centerE = PointF(0f, 0.45f)
            val centerF = PointF(0.2f, 1f)
            postWithRandomDelay(this@LuckyDrawAnimationView, binding.ivPrizeC, arrayListOf(centerE, centerF))

            val centerG = PointF(1f, 0.4f)
            val centerH = PointF(0.2f, 0f)
            postWithRandomDelay(this@LuckyDrawAnimationView, binding.ivPrizeD, arrayListOf(centerG, centerH))

            val centerI = PointF(0f, 0.3f)
            val centerJ = PointF(0.27f, 0f)
            postWithRandomDelay(this@LuckyDrawAnimationView, binding.ivPrizeE, arrayListOf(centerI, centerJ))

        }
    }

    /**
     * Requires luckyDrawGameVM to be set; a null timerTask is skipped, but the refresh event is
     * still posted.
     */
    fun stopAnimation() {
        timerTask?.cancel()
        luckyDrawGameVM.events.value = SharedStateViewModel.UiEvent.RefreshEvent
    }
}
