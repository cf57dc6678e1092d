package com.pelnotro.loyalty.ui.fragment.elvato

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.download.FavoriteCache
import app.ui.helpers.setOnClickAction
import com.pelnotro.loyalty.ui.custom.SingleSelectHorizontalView

/**
 * Sets a linear list up with the argument names the e-shop screens use: any adapter, the
 * orientation and the decorations, added in list order.
 */
internal fun RecyclerView.setupRecyclerView(
    adapter: RecyclerView.Adapter<*>,
    orientation: Int = RecyclerView.VERTICAL,
    decorators: List<RecyclerView.ItemDecoration> = listOf()
) {
    this.adapter = adapter
    layoutManager = LinearLayoutManager(context, orientation, false)
    decorators.forEach { addItemDecoration(it) }
}

/** Attaches the selector's list with the given start spacing ([SingleSelectHorizontalView.addItemSpacing]). */
internal fun <T> SingleSelectHorizontalView.Companion.setup(view: SingleSelectHorizontalView<T>, startSpacing: Int) =
    SingleSelectHorizontalView.addItemSpacing(view, startSpacing)

/** [SingleSelectHorizontalView.addItemSpacing] on this selector. */
internal fun <T> SingleSelectHorizontalView<T>.addItemSpacing(startSpacing: Int) =
    SingleSelectHorizontalView.addItemSpacing(this, startSpacing)

/** Observes with one of the screens' callback objects (a function rather than an Observer). */
internal fun <T> LiveData<T>.observe(owner: LifecycleOwner, callback: (T) -> Unit) =
    observe(owner, Observer { callback(it) })

/** Looks a view up by id under a root, with the id first (the order the restock binding passes them). */
internal object ChildViewLookup {
    fun findChild(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}

/** Shows whether product group [productGroupId] is a favourite ([FavoriteCache]) on this heart. */
internal fun View.updateFavorite(productGroupId: Int?) {
    isSelected = FavoriteCache.isFavoriteGroup(productGroupId)
}

/** [setOnClickAction] under the argument name the product detail screen passes. */
internal fun View.setOnClickAction(action: () -> Unit) = setOnClickAction(block = action)

/** Attaches the selector's list with the default start spacing. */
internal fun <T> SingleSelectHorizontalView<T>.setItemSpacing() =
    SingleSelectHorizontalView.addItemSpacing(this, SingleSelectHorizontalView.DEFAULT_VALUE)
