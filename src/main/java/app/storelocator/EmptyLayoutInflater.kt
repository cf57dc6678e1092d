/*
 * On the first call it replaces the adapter's empty view with the store-locator empty layout and
 * marks the fragment loaded; every call then refilters.
 */
package app.storelocator

import com.pelnotro.loyalty.R

class EmptyLayoutInflater(private val fragment: SearchTabFragment) : () -> Unit
{
    override fun invoke() = with(fragment) {
        val adapter = adapter
        if (!loaded)
        {
            loaded = true
            adapter.emptyLayout?.removeAllViews()
            adapter.setEmptyView(R.layout.fragment_store_locator_empty)
        }

        onFilterChanged()
    }
}
