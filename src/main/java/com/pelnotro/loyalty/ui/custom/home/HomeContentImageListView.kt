/*
 * The inflated root is a RecyclerView. It gets an image adapter sized from the screen width,
 * nested scrolling off, and one edge-spacing decoration. Taps are forwarded through the adapter's
 * click listener.
 */
package com.pelnotro.loyalty.ui.custom.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelnotro.loyalty.R
import app.ui.decoration.EdgeSpacingItemDecoration
import app.download.SessionState
import app.ui.helpers.setupRecyclerView
import app.home.HomeContentImageAdapter

class HomeContentImageListView(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs, 0) {

    val adapter: HomeContentImageAdapter
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_home_content_image_list, this, false)
        addView(view)
        // Item size is 80% of SessionState.screenWidthPx, truncated. For example, 5 gives 4.
        adapter = HomeContentImageAdapter((SessionState.screenWidthPx * 0.8).toInt())
        (view as RecyclerView).run {
            // With nested scrolling off, the list does not pass scroll events to a
            // nested-scrolling parent.
            isNestedScrollingEnabled = false
            // Removes any decorations already present, so EdgeSpacingItemDecoration is the only
            // one.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            val builder = EdgeSpacingItemDecoration.SpacingBuilder(context, 0, 10, 0, 22,10)
            setupRecyclerView(this@HomeContentImageListView.adapter, 0, arrayListOf(
                EdgeSpacingItemDecoration(builder)
            ))
        }
    }

    /**
     * Goes straight to the adapter, which is set in init, so this works at any time after
     * construction.
     */
    fun setOnItemClickListener(listener : (Int) -> Unit) {
        adapter.itemClickListener = listener
    }
}
