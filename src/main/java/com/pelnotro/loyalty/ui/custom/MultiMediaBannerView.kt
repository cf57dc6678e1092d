/*
 * Shows a list of MultiMediaBannerModel items in a ViewPager2 with a page indicator, styled from
 * XML attributes in init. init reads the attributes, applies padding and background to the root,
 * and uses a ConstraintSet to place the indicator below or over the pager. updateBanner hands data
 * to MultiMediaBannerAdapter, sets up the indicator, swiping and page callback, and starts or
 * stops a coroutine loop that advances one page every five seconds. Attaching restarts the loop
 * and callback when there is more than one item; detaching stops both and cancels the scope's
 * child jobs. Item clicks go from the adapter to listener with the model at the clicked position.
 */
package com.pelnotro.loyalty.ui.custom

import app.adapter.MultiMediaBannerAdapter
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.view.BannerPageListener
import com.pelnotro.loyalty.databinding.MultiMediaBannerBinding
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.MultiMediaBannerModel
import app.ui.helpers.gone
import app.ui.helpers.setInvisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MultiMediaBannerView<T>(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    /**
     * attachToRoot is true, so the first access, which happens in init, adds the layout as this
     * view's child.
     */
    val binding by lazy {
        MultiMediaBannerBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * Created on first use, which is when init attaches it to the pager.
     */
    val bannerAdapter by lazy {
        MultiMediaBannerAdapter<T>(null, true, 0f, false)
    }

    /**
     * The Main dispatcher lets the scroll loop touch views directly. The scope's jobs are
     * cancelled in onDetachedFromWindow.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Holds the running scroll loop so stopAutoScroll can cancel it; null when no loop runs.
     */
    private var scrollJob: Job? = null

    /**
     * BannerPageListener takes a MultiMediaBannerView<Any>; generics are erased, so the cast is
     * never checked at runtime. One instance is kept so unregistering finds the same callback that
     * was registered.
     */
    @Suppress("UNCHECKED_CAST")
    private val pageChangeCallback = BannerPageListener(this as MultiMediaBannerView<Any>)

    var listener: BannerItemClickListener<T>? = null
    private var autoScroll: Boolean = true
    /**
     * With attributes present the XML default is TRANSPARENT, so WHITE applies only when attrs is
     * null.
     */
    private var backgroundColor: Int = Color.WHITE
    /**
     * Stays 2 when attrs is null, which matches neither branch of the when below, so the indicator
     * keeps its layout constraints.
     */
    private var gravity = 2
    private var topMargin = 0
    private var bottomMargin = 0
    private val intervalMillis = 5000L // 5 seconds
    private var unselectedColor = Color.WHITE
    private var selectedColor = Color.WHITE
    private var title: String? = null
    private var cornerRadius: Float = 0f
    private var loop = false

    init {
        if (attrs != null) {
            val array =
                getContext().obtainStyledAttributes(attrs, R.styleable.MultiMediaBannerView)
            // The finally block recycles the array even if a read throws.
            try {
                title = array.getString(R.styleable.MultiMediaBannerView_mmbTitle)
                autoScroll = array.getBoolean(
                    R.styleable.MultiMediaBannerView_mmbAutoScroll, true
                )
                backgroundColor = array.getColor(
                    R.styleable.MultiMediaBannerView_mmbBackgroundColor,
                    Color.TRANSPARENT
                )
                gravity = array.getInt(
                    R.styleable.MultiMediaBannerView_mmbIndicatorGravity, 0
                )

                // Dimensions are truncated to whole pixels by toInt.
                topMargin = array.getDimension(
                    R.styleable.MultiMediaBannerView_mmbIndicatorTopMargin,
                    0f
                ).toInt()
                bottomMargin = array.getDimension(
                    R.styleable.MultiMediaBannerView_mmbContentMarginBottom,
                    0f
                ).toInt()
                unselectedColor = array.getColor(
                    R.styleable.MultiMediaBannerView_mmbIndicatorUnselectedColor,
                    context.getColor(R.color.grey)
                )
                selectedColor = array.getColor(
                    R.styleable.MultiMediaBannerView_mmbIndicatorSelectedColor,
                    context.getColor(R.color.circle_k_red)
                )
                cornerRadius = array.getDimension(
                    R.styleable.MultiMediaBannerView_mmbCornerRadius,
                    0f
                )
                loop = array.getBoolean(
                    R.styleable.MultiMediaBannerView_mmbLoop,
                    false
                )

                val paddingTop = array.getDimension(
                    R.styleable.MultiMediaBannerView_mmbPaddingTop,
                    0f
                )
                val paddingLeft = array.getDimension(
                    R.styleable.MultiMediaBannerView_mmbPaddingStart,
                    0f
                )
                val paddingBottom = array.getDimension(
                    R.styleable.MultiMediaBannerView_mmbPaddingBottom,
                    0f
                )
                val paddingRight = array.getDimension(
                    R.styleable.MultiMediaBannerView_mmbPaddingEnd,
                    0f
                )

                // Padding goes on the inner root, not on this FrameLayout; the start and end
                // values are passed as absolute left and right.
                binding.clRoot.setPadding(
                    paddingLeft.toInt(),
                    paddingTop.toInt(),
                    paddingRight.toInt(),
                    paddingBottom.toInt()
                )
            } finally {
                array.recycle()
            }
        }

        binding.vpBanner.apply {
            adapter = bannerAdapter
            // Keeps up to 10 pages on each side of the current one created.
            offscreenPageLimit = 10
        }

        binding.clRoot.setBackgroundColor(backgroundColor)
        // Cloning copies the inflated constraints, so only the indicator's edges changed below
        // differ when applied.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.clRoot)
        when (gravity) {
            // 1 places the indicator below the pager.
            1 -> {
                // Indicator below the pager
                constraintSet.clear(binding.viewIndicator.id, ConstraintSet.BOTTOM)
                constraintSet.connect(
                    binding.viewIndicator.id, ConstraintSet.TOP,
                    binding.vpBanner.id, ConstraintSet.BOTTOM
                )
                constraintSet.setMargin(
                    binding.viewIndicator.id, ConstraintSet.TOP,
                    topMargin
                )
            }
            0 -> {
                // Indicator over the bottom edge of the pager
                constraintSet.clear(binding.viewIndicator.id, ConstraintSet.TOP)
                constraintSet.connect(
                    binding.viewIndicator.id, ConstraintSet.BOTTOM,
                    binding.vpBanner.id, ConstraintSet.BOTTOM
                )
                // A bottom margin of 0, including an absent attribute, falls back to the dimension
                // resource.
                constraintSet.setMargin(
                    binding.viewIndicator.id, ConstraintSet.BOTTOM,
                    bottomMargin.takeIf { it != 0 }
                        ?: resources.getDimension(R.dimen.multi_media_banner_bottom_margin).toInt()
                )
            }
        }
        constraintSet.applyTo(binding.clRoot)
        binding.viewIndicator.apply {
            selectedColor = this@MultiMediaBannerView.selectedColor
            unselectedColor = this@MultiMediaBannerView.unselectedColor
        }
    }

    /**
     * Called with each new list; it can be called repeatedly, so the callback and loop are reset
     * rather than added to.
     */
    fun updateBanner(dataList: List<MultiMediaBannerModel<T>>) {
        Log.d(TAG, "updateBanner")
        bannerAdapter.setList(dataList)
        bannerAdapter.dataCount = dataList.size
        binding.viewIndicator.setCount(dataList.size)
        if (dataList.size > 1) {
            binding.viewIndicator.setInvisible()
        } else {
            binding.viewIndicator.gone()
        }
        // Swiping is enabled only with two or more items.
        binding.vpBanner.isUserInputEnabled = dataList.size > 1
        // Unregistering first keeps repeated calls from registering the same callback twice.
        binding.vpBanner.unregisterOnPageChangeCallback(pageChangeCallback)
        if (dataList.size > 1) {
            binding.vpBanner.registerOnPageChangeCallback(pageChangeCallback)
            startAutoScroll()
        } else {
            // With zero or one item any running loop is cancelled.
            stopAutoScroll()
        }
        // Replaced on every call; listener is read at click time, so a later setListener still
        // takes effect.
        bannerAdapter.setOnItemClickListener { _, _, position ->
            listener?.onItemClick(bannerAdapter.getItem(position))
        }
    }

    /**
     * Reads the adapter's data each time, so it reflects the last list given to updateBanner.
     */
    val dataList: List<MultiMediaBannerModel<T>>
        get() = bannerAdapter.data

    /**
     * onDetachedFromWindow unregistered the callback, so it is registered again here;
     * unregistering first avoids a double registration when updateBanner already did it before
     * attachment.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (bannerAdapter.itemCount > 1) {
            binding.vpBanner.unregisterOnPageChangeCallback(pageChangeCallback)
            binding.vpBanner.registerOnPageChangeCallback(pageChangeCallback)
            startAutoScroll()
        }
    }

    /**
     * Stops the loop and unregisters the callback before cancelling the scope's jobs; super is called
     * last.
     */
    override fun onDetachedFromWindow() {
        stopAutoScroll()
        binding.vpBanner.unregisterOnPageChangeCallback(pageChangeCallback)
        // cancelChildren leaves the scope's own Job active, so startAutoScroll can launch again
        // after the view is reattached; cancelling the Job itself would stop later launches from
        // running.
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    /**
     * stopAutoScroll runs before launching, so calling this from both updateBanner and
     * onAttachedToWindow leaves one loop.
     */
    fun startAutoScroll() {
        if (bannerAdapter.itemCount > 1) {
            stopAutoScroll()
            scrollJob = scope.launch {
                // delay is cancellable, so cancelling the job ends the loop during its wait as
                // well as at this check.
                while (isActive) {
                    delay(intervalMillis)
                    Log.d(TAG, "setCurrentItem")
                    // Steps one page from whatever page is showing, so a manual swipe shifts where
                    // the next automatic step starts.
                    binding.vpBanner.setCurrentItem(binding.vpBanner.currentItem + 1, true)
                }
            }
        }
    }

    /**
     * Safe to call when no loop runs; scrollJob is then already null.
     */
    fun stopAutoScroll() {
        scrollJob?.cancel()
        scrollJob = null
    }

    /**
     * var listener already generates a JVM setter named setListener with the same erased
     * signature, so this function needs another JVM name.
     */
    @JvmName("setBannerListener")
    fun setListener(listener: BannerItemClickListener<T>) {
        this.listener = listener
    }

    interface BannerItemClickListener<T> {
        fun onItemClick(data: MultiMediaBannerModel<T>)
    }

    companion object {
        private const val TAG = "MultiMediaBannerView"
    }
}
