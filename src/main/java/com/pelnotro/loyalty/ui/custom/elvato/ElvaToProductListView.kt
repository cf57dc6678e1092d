/*
 * Shows a list of ElvaToProductGroup items as a grid or a horizontal row, chosen from the listType
 * XML attribute when the view is built. The companion configure must run first: it creates the
 * ElvaToProductAdapter, stores it in productListAdapter and sets the layout manager and spacing on
 * secondList. submitList then fills that adapter. The instance methods forward to these static
 * functions, and refreshItem redraws one row once an adapter exists.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import app.valbetec.ElvaToProductAdapter
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.productlist.ProductListListener as GroupSelectionCallback
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.data.model.ElvaToProductListType
import com.pelnotro.loyalty.databinding.ViewShopEasyProductListBinding
import app.ui.decoration.SpacingItemDecoration
import app.ui.decoration.EdgeSpacingItemDecoration

class ElvaToProductListView : ConstraintLayout {

    /**
     * Set only by configure; reading it before then throws, which refreshItem guards against.
     */
    lateinit var productListAdapter: ElvaToProductAdapter

    val binding = ViewShopEasyProductListBinding.inflate(LayoutInflater.from(context), this, true)

    var listType: ElvaToProductListType = ElvaToProductListType.Grid

    constructor(context: Context, attr: AttributeSet?) : super(context, attr, 0) {
        attr?.let { attributeSet ->
            context.obtainStyledAttributes(attributeSet, R.styleable.ElvaToProductListView)
                .run {
                    val type = getInt(R.styleable.ElvaToProductListView_listType, 0)
                    // A value of 0, which is also the default when the attribute is missing, gives
                    // a grid; any other value gives a horizontal list.
                    listType = if (type == 0) ElvaToProductListType.Grid else ElvaToProductListType.HorizontalList
                    recycle()
                }
        }
    }

    override fun onDetachedFromWindow() {
        try {
            // Clears cached row views when the view leaves the window; any exception is only
            // logged, so super still runs.
            binding.secondList.recycledViewPool.clear()
        } catch (e: Exception) {
            Log.d("ElvaToProductListView", "RecycledViewPool clear error: $e")
            e.printStackTrace()
        }
        super.onDetachedFromWindow()
    }

    /** [configure] on this view. */
    fun configure(listener: GroupSelectionCallback, itemSpacing: Int, columnCount: Int) =
        configure(this, listener, itemSpacing, columnCount)

    /**
     * [configure] under the argument names the search page passes: the first number is the item
     * spacing, the second the column count.
     */
    fun configureProductListAdapter(productAdapter: GroupSelectionCallback, imageSizePx: Int, textSp: Int) =
        configure(this, productAdapter, imageSizePx, textSp)

    /** [configure] on this view, under the name the category products screen uses. */
    fun attachAdapter(listener: GroupSelectionCallback, itemSpacing: Int, columnCount: Int) =
        configure(this, listener, itemSpacing, columnCount)

    /** [submitList] on this view. */
    fun submitList(productList: List<ElvaToProductGroup>) = submitList(this, productList)

    companion object {
        @JvmStatic
        fun configure(
            view: ElvaToProductListView,
            listener: GroupSelectionCallback,
            itemSpacing: Int,
            columnCount: Int
        ) {
            // Both spacing configs are built on every call, but only the one matching listType is
            // attached.
            val horizontalSpacingConfig = EdgeSpacingItemDecoration.SpacingBuilder(
                view.context,
                0,
                10,
                0,
                itemSpacing,
                10
            )
            val spacingConfig = SpacingItemDecoration.SpacingConfig(
                context = view.context,
                spanCount = columnCount,
                spacing = itemSpacing
            )

            // A fresh adapter replaces any earlier one on each call.
            val listAdapter = ElvaToProductAdapter(view.listType, listener).also {
                view.productListAdapter = it
            }

            view.binding.secondList.let { recyclerView ->
                recyclerView.layoutManager = when (view.listType) {
                    ElvaToProductListType.Grid -> {
                        // columnCount matters only here; the horizontal list ignores it.
                        GridLayoutManager(view.context, columnCount)
                    }
                    ElvaToProductListType.HorizontalList -> {
                        LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
                    }
                }

                recyclerView.adapter = listAdapter
                recyclerView.isNestedScrollingEnabled = true
                // A decoration is added only to a list that has none, so repeated configure calls
                // don't stack spacing. A later itemSpacing or column count does not replace the
                // first decoration.
                if (recyclerView.itemDecorationCount == 0) {
                    val itemDecor: RecyclerView.ItemDecoration = when (view.listType) {
                        ElvaToProductListType.Grid -> SpacingItemDecoration(spacingConfig)
                        ElvaToProductListType.HorizontalList -> EdgeSpacingItemDecoration(horizontalSpacingConfig)
                    }
                    recyclerView.addItemDecoration(itemDecor)
                }
            }
        }

        @JvmStatic
        fun submitList(view: ElvaToProductListView, productList: List<ElvaToProductGroup>) {
            view.binding.let {
                // The cache size equals the list size; for example, 12 products let up to 12 rows
                // stay cached.
                it.secondList.setItemViewCacheSize(productList.size)
                // Throws if configure has not set productListAdapter yet; the list is copied into
                // a mutable list first.
                view.productListAdapter.setNewData(productList.toMutableList())
                // Each submit returns the list to its first item.
                it.secondList.scrollToPosition(0)
            }
        }
    }

    fun refreshItem(productId: Int?) {
        // Does nothing before configure, or when no item has the given id.
        if (::productListAdapter.isInitialized) {
            val adapter = productListAdapter
            val idx = adapter.data.indexOfFirst { it.id == productId }
            if (idx != -1) {
                adapter.data[idx]
                // Only that row is rebound, by notifying the adapter of a change at its index.
                adapter.notifyItemChanged(idx)
            }
        }
    }
}
