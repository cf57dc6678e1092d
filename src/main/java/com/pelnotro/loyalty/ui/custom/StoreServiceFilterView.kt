/*
 * Shows StoreService options in a horizontal list that starts with every entry of
 * StoreService.allServices and no selected position. Item clicks go to a
 * ServiceFilterClickListener that receives this view, through which the public adapter and
 * listener fields can be reached. The listener stays null until a StoreServiceListener is
 * assigned.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.StoreServiceAdapter
import com.pelnotro.loyalty.databinding.ViewStoreServiceFilterBinding
import app.ui.decoration.EdgeSpacingItemDecoration
import app.ui.decoration.EdgeSpacingItemDecoration.SpacingBuilder
import app.ui.view.ServiceFilterClickListener
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.StoreService

class StoreServiceFilterView(
    context: Context,
    attr: AttributeSet
) :
    RelativeLayout(context, attr, DEFAULT_VALUE) {

    val binding: ViewStoreServiceFilterBinding
    @JvmField
    val adapter: StoreServiceAdapter
    @JvmField
    var listener: StoreServiceListener? = null

    /**
     * Callbacks split by whether a service was selected or deselected.
     */
    interface StoreServiceListener {
        fun onServiceSelected(service: StoreService)
        fun onServiceDeselected(service: StoreService)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_store_service_filter, this, false)
        addView(view)
        binding = ViewStoreServiceFilterBinding.bind(view)
        adapter = StoreServiceAdapter(R.layout.holder_store_service_filter)
        adapter.selectedPosition = RecyclerView.NO_POSITION
        binding.second.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@StoreServiceFilterView.adapter
            addItemDecoration(EdgeSpacingItemDecoration(SpacingBuilder(context, right = 8)))
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        adapter.setOnItemClickListener(ServiceFilterClickListener(this))
        setFilterItems(StoreService.allServices)
    }

    fun setFilterItems(items: List<StoreService>) {
        adapter.setList(items)
        // Reset after setList so that an old selected position cannot point at a different service
        // or past the end of a shorter list, such as position 3 after loading two items.
        adapter.selectedPosition = RecyclerView.NO_POSITION
    }

    /**
     * Same effect as assigning the listener field directly.
     */
    fun setListener(listener: StoreServiceListener) {
        this.listener = listener
    }
}
