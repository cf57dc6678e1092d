/*
 * A banner carousel with its own page indicator. The loop time and a label come from styled
 * attributes. setupBanner passes the label to the adapter, ties the banner to the lifecycle owner,
 * sets the gallery effect, indicator and click callback, then loads the image URLs. Auto-looping
 * is on only for more than one item. The click callback is read at tap time, so
 * setOnItemClickListener may be called before or after setupBanner. A posted step selects item 1
 * and marks indicator 0.
 */
package com.pelnotro.loyalty.ui.custom.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.pelnotro.loyalty.databinding.ViewAutoScrollBannerBinding
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.GenericImageModel
import com.youth.banner.listener.OnPageChangeListener
import app.ui.helpers.setVisible
import app.home.AutoScrollBannerAdapter

class AutoScrollBannerView(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs, 0), LifecycleObserver {

    private val binding: ViewAutoScrollBannerBinding

    var adapter: AutoScrollBannerAdapter? = null

    private var onItemClickListener: ((Int) -> Unit)? = null
    /**
     * Stays 0 when attrs is null, because the 2000 default only applies when attrs are given.
     */
    private var loopTime : Long = 0L
    /**
     * getString can still set this to null when the attribute is left out.
     */
    private var label : String? = ""

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_auto_scroll_banner, this, false)
        addView(view)
        binding = ViewAutoScrollBannerBinding.bind(view)

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.AutoScrollBannerView).apply {
                // The loop time defaults to 2000 when unset. The label stays "" when no attrs are
                // given.
                loopTime = getInt(R.styleable.AutoScrollBannerView_autoScrollLoopTime, 2000).toLong()
                label = getString(R.styleable.AutoScrollBannerView_autoScrollLabel)
                recycle()
            }
        }
    }

    fun setupBanner(itemList: List<GenericImageModel<*>>, adapter: AutoScrollBannerAdapter, lifecycleOwner: LifecycleOwner, scale : Float) {
        // The label is given to the adapter as its dimension ratio.
        adapter.dimensionRatio = label
        this.adapter = adapter
        binding.apply {
            viewIndicator.run {
                setItemCount(itemList.size)
                banner.run {
                    setAdapter(adapter, true)
                        .addBannerLifecycleObserver(lifecycleOwner)
                        .setBannerGalleryEffect(10, 10, scale)
                        .setIndicator(viewIndicator, false)
                        .setOnBannerListener { _, position ->
                            onItemClickListener?.invoke(position)
                        }
                    addOnPageChangeListener(object : OnPageChangeListener {
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        // Keeps the separate indicator view matched to the page the banner shows.
                        override fun onPageSelected(position: Int) {
                            binding.viewIndicator.setSelectedIndex(position)
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }
                    })
                    // With one item, or none, nothing loops, and the indicator is hidden below.
                    if (itemList.size > 1) {
                        isAutoLoop(true)
                        setLoopTime(this@AutoScrollBannerView.loopTime)
                    } else {
                        isAutoLoop(false)
                    }
                    this@AutoScrollBannerView.adapter?.setDatas(itemList.map { it.imageUrl })
                    try {
                        // With exactly two real items, the banner moves to item 1 without
                        // animation. Any exception is caught and only printed.
                        if ((this@AutoScrollBannerView.adapter?.getRealCount() ?: 0) == 2) {
                            setCurrentItem(1, false)
                        }
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                }
                // The indicator shows only when there is more than one item to page through.
                setVisible(itemList.size > 1)
            }

            banner.run {
                // This runs after the current message, whatever the item count. It selects item 1
                // without animation and marks indicator 0, overriding the selection made above.
                post {
                    setCurrentItem(1, false)
                    viewIndicator.setSelectedIndex(0)
                }
            }
        }
    }

    fun setOnItemClickListener(listener: ((Int) -> Unit)) {
        onItemClickListener = listener
    }
}
