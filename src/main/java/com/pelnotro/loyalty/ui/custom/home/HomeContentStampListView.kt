/*
 * Inflates a RecyclerView, wraps it in DualRecyclerBinding and exposes a screen-based item width.
 * The adapter is assigned from outside, and it must be set before setOnItemClickListener is
 * called.
 */
package com.pelnotro.loyalty.ui.custom.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.DualRecyclerBinding
import com.pelnotro.loyalty.R
import app.download.SessionState
import app.home.HomeContentStampAdapter

class HomeContentStampListView(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs, 0) {

    val binding: DualRecyclerBinding

    /**
     * lateinit: reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: HomeContentStampAdapter

    /**
     * 80% of SessionState.screenWidthPx, truncated. For example, 7 gives 5.
     */
    private val itemSize = (SessionState.screenWidthPx * 0.8).toInt()

    /** The item size given to each stamp adapter. */
    val itemWidth: Int get() = itemSize

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_home_content_stamp_list, this, false)
        addView(view)
        // The cast needs the layout root to be a RecyclerView; any other root throws
        // ClassCastException.
        binding = DualRecyclerBinding.bind(view as RecyclerView)
    }

    /**
     * Needs adapter to be assigned first; see the lateinit rule above.
     */
    fun setOnItemClickListener(listener : (Int) -> Unit) {
        adapter.itemClickListener = listener
    }
}
