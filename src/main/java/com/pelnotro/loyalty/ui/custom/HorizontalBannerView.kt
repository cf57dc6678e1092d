/*
 * Shows a swipeable banner of pages in a ViewPager2 fed by a HorizontalBannerAdapter, configured
 * from XML attributes read in the constructor. The constructor inflates the layout, checks that
 * the indicator and pager children exist, builds the adapter, and registers a
 * HorizontalBannerPageCallback that is given this view. Auto-scroll uses a java.util.Timer whose
 * task posts a NextPageRunnable to the main looper, because the timer thread must not touch views.
 * restartAutoScroll runs on attach and can be called again after the items change;
 * onDetachedFromWindow cancels the timer. The three listener fields are internal, so code in the
 * same module can read them.
 */
package com.pelnotro.loyalty.ui.custom

import adapters.HorizontalBannerAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import banners.HorizontalBannerPageCallback
import com.pelnotro.loyalty.databinding.ViewHorizontalBannerBinding
import com.pelnotro.loyalty.R
import com.rd.PageIndicatorView
import androidx.viewbinding.ViewBindings
import java.util.Timer
import java.util.TimerTask

/**
 * Needs an AttributeSet constructor to be inflated from XML; the constructor either fully sets up
 * binding and adapter or throws.
 */
class HorizontalBannerView : RelativeLayout {
    internal val binding: ViewHorizontalBannerBinding

    private var title: String? = ""
    private var userInputEnabled = true
    private var clickable = false
    private var intervalMillis: Long = 0L
    private var cornerRadius = 0f

    /**
     * The current task and its timer are both kept, so each can be cancelled before a new pair is
     * made.
     */
    private var timerTask: TimerTask? = null
    private var timer: Timer? = null

    lateinit var adapter: HorizontalBannerAdapter

    internal var listener: BannerListener? = null
    internal var elvaToListener: ElvaToListener? = null

    internal var eGiftingListener: EGiftingListener? = null

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(
        context,
        attrs,
        0
    ) {
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes
        // this RelativeLayout's only child.
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_horizontal_banner,
            this,
            false
        )
        this.addView(
            view
        )

        // viewId tracks which required child is being looked up, so the exception names the first
        // one missing. For example, if the indicator is found but the pager is not, it names
        // vp_banner.
        var viewId = R.id.pageIndicatorView
        val pageIndicatorView = ViewBindings.findChildViewById(
            view,
            R.id.pageIndicatorView
        ) as PageIndicatorView?

        if (pageIndicatorView != null) {
            viewId = R.id.vp_banner
            val viewPager = ViewBindings.findChildViewById(
                view,
                R.id.vp_banner
            ) as ViewPager2?

            if (viewPager != null) {
                // binding is assigned only on this path, and every other path throws, so the val
                // is always set once the constructor returns.
                this.binding = ViewHorizontalBannerBinding.bind(view)
                this.title = ""
                userInputEnabled = true
                clickable = false

                attrs?.let {
                    val typedArray = context.obtainStyledAttributes(
                        attrs,
                        R.styleable.HorizontalBannerView
                    )
                    // Orientation and loop are read but not applied
                    typedArray.getInt(
                        R.styleable.HorizontalBannerView_hbOrientation,
                        0
                    )
                    // Defaults to 5000 ms when the attribute is absent; with a null AttributeSet
                    // this block is skipped and the field keeps 0L.
                    this.intervalMillis = typedArray.getInt(
                        R.styleable.HorizontalBannerView_hbAutoScrollInterval,
                        5000
                    ).toLong()
                    this.title = typedArray.getString(R.styleable.HorizontalBannerView_hbTitle)
                    this.cornerRadius = typedArray.getDimension(
                        R.styleable.HorizontalBannerView_hbCornerRadius,
                        0f
                    )
                    userInputEnabled = typedArray.getBoolean(
                        R.styleable.HorizontalBannerView_hbAllowSwipe,
                        true
                    )
                    clickable = typedArray.getBoolean(
                        R.styleable.HorizontalBannerView_hbClickable,
                        false
                    )
                    typedArray.getBoolean(
                        R.styleable.HorizontalBannerView_hbLoop,
                        false
                    )

                    // Recycled only after every value has been copied into fields.
                    typedArray.recycle()
                }

                // Built after the attributes are parsed, so it receives the XML title, clickable
                // flag and corner radius, or the field defaults when no attributes were given.
                this.adapter = HorizontalBannerAdapter(
                    this.title,
                    this@HorizontalBannerView.clickable,
                    this.cornerRadius
                )

                (binding.vpBanner as ViewPager2).setAdapter(
                    adapter
                )
                // A ViewPager2's first child is its internal RecyclerView; a cache size of 0 means
                // a page that scrolls off is rebound rather than reused from the cache.
                val childAt = (binding.vpBanner as ViewPager2).getChildAt(
                    0
                )
                (childAt as RecyclerView).setItemViewCacheSize(
                    0
                )
                (binding.vpBanner as ViewPager2).registerOnPageChangeCallback(
                    HorizontalBannerPageCallback(this@HorizontalBannerView)
                )
                (binding.vpBanner as ViewPager2).setUserInputEnabled(
                    userInputEnabled
                )
                // Returning here skips the throw below, which is reached only when a required
                // child is missing.
                return
            }
        }

        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(
                    viewId
                )
            )
        )
    }


    /**
     * Cancels any earlier task and timer first, so at most one timer drives the pager. A new one
     * starts only with more than one item; with intervalMillis 5000 the first page change comes
     * after 5 s and then every 5 s.
     */
    fun restartAutoScroll() {
        val timerTask = this.timerTask
        timerTask?.cancel()
        this.timer?.cancel()
        if (this.adapter.items.size > 1) {
            val timer = Timer()
            this.timer = timer
            object : TimerTask() {
                override fun run() {
                    // The timer thread cannot change views, so the page change is posted to the
                    // main thread.
                    Handler(
                        Looper.getMainLooper()
                    ).post(
                        NextPageRunnable(
                            this@HorizontalBannerView
                        )
                    )
                }
            }.let {
                timer.schedule(
                    it,
                    this@HorizontalBannerView.intervalMillis,
                    this@HorizontalBannerView.intervalMillis
                )

                // Stored so the next restart or a detach can cancel this task.
                this@HorizontalBannerView.timerTask = it
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restartAutoScroll()
    }

    /**
     * Cancelling both stops further posts, though a NextPageRunnable already queued on the main
     * looper may still run once.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.timerTask?.cancel()
        this.timer?.cancel()
    }

    fun setEGiftingListener(eGiftingListener: EGiftingListener) {
        this.eGiftingListener = eGiftingListener
    }

    fun setListener(listener: BannerListener) {
        this.listener = listener
    }

    fun setElvaToListener(elvaToListener: ElvaToListener) {
        this.elvaToListener = elvaToListener
    }

    interface BannerListener {
        fun onClick()
    }

    /**
     * Two scroll events with the page position.
     */
    interface ElvaToListener {
        fun onPageScrolled(position: Int)
        fun onPageSelected(position: Int)
    }

    interface EGiftingListener {
        fun onPageChanged(position: Int)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
