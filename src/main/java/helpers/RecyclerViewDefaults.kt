package helpers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Sets the adapter, a vertical layout manager and the decorations (added in list order) of
 * [recyclerView]: a linear list, or a staggered grid of [staggeredColumns] columns when that is
 * more than one.
 */
fun setupRecyclerViewDefault(
    recyclerView: RecyclerView,
    adapter: RecyclerView.Adapter<*>,
    dividerOrItemDecoration: List<RecyclerView.ItemDecoration> = listOf(),
    staggeredColumns: Int = 1,
) {
    recyclerView.adapter = adapter
    recyclerView.layoutManager = if (staggeredColumns > 1) {
        StaggeredGridLayoutManager(staggeredColumns, StaggeredGridLayoutManager.VERTICAL)
    } else {
        LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
    }
    dividerOrItemDecoration.forEach { recyclerView.addItemDecoration(it) }
}

/**
 * [setupRecyclerViewDefault] called on the list itself.
 */
@JvmName("setupRecyclerViewDefaultOn")
fun RecyclerView.setupRecyclerViewDefault(
    adapter: RecyclerView.Adapter<*>,
    decorations: List<RecyclerView.ItemDecoration> = listOf(),
    staggeredColumns: Int = 1,
) = setupRecyclerViewDefault(this, adapter, decorations, staggeredColumns)
