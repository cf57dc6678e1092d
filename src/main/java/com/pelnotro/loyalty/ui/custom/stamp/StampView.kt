package com.pelnotro.loyalty.ui.custom.stamp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleCoroutineScope
import app.stamp.StampInitJob
import com.pelnotro.loyalty.databinding.ViewStampBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StampView(context: Context, attrs: AttributeSet?) :
        RelativeLayout(context, attrs, 0) {
    /**
     * Jobs started for the card shown now; the adapter cancels and clears them on recycle.
     */
    val stamps = mutableListOf<Job>()
    val binding: ViewStampBinding
    var lifecycleScope: LifecycleCoroutineScope? = null
        private set

    /**
     * Passing true attaches the inflated layout as this view's children.
     */
    init {
        binding = ViewStampBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The scope is only held here; the card jobs are launched on it.
     */
    fun setLifecycleScope(scope: LifecycleCoroutineScope) {
        this.lifecycleScope = scope
    }

    /**
     * Draws the card: image is the background, punchImage the stamp drawn once for each of the
     * balance filled slots of a card with punchQty slots. Nothing is drawn without a scope.
     */
    fun initStamp(image: String?, punchImage: String?, punchQty: Int, balance: Int) {
        lifecycleScope?.launch {
            StampInitJob(this@StampView, image ?: "", punchImage ?: "", punchQty, balance).run(this)
        }?.let { job -> stamps.add(job) }
    }

    companion object {
        /** Style of a plain, open stamp card; the only style the cards use. */
        const val DEFAULT_STYLE = 0
    }
}
