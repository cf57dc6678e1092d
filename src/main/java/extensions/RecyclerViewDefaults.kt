package extensions

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list with this adapter, each decoration added in order. With more than one column
 * the list is a grid of that many columns.
 */
fun RecyclerView.setupRecyclerViewDefault(
    adapter: RecyclerView.Adapter<*>,
    decorations: List<RecyclerView.ItemDecoration> = emptyList(),
    numColumns: Int = 1,
) {
    this.adapter = adapter
    layoutManager = if (numColumns > 1) {
        GridLayoutManager(context, numColumns)
    } else {
        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }
    decorations.forEach { addItemDecoration(it) }
}

/** The same set-up, with the list passed as the first argument. */
fun setupRecyclerViewDefault(
    recyclerView: RecyclerView,
    adapter: RecyclerView.Adapter<*>,
    decorations: List<RecyclerView.ItemDecoration> = emptyList(),
) = recyclerView.setupRecyclerViewDefault(adapter, decorations)
