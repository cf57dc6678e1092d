/*
 * Adapts a list to ArrayAdapter rows, choosing the row layout from the list's static type, with a
 * filter that never narrows the data.
 */
package app.download

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import com.pelnotro.loyalty.R

class FilterableListAdapter<T> : ArrayAdapter<T> {

    private val items: List<T>


    /**
     * With a plain List no text view id is given, so R.layout.list_item itself must be a TextView.
     */
    constructor(context: Context, dataList: List<T>) : super(
        context, R.layout.list_item, dataList
    ) {
        items = dataList
    }


    /**
     * An ArrayList argument resolves to this more specific overload, which writes text into
     * R.id.tv_item inside the multiline layout.
     */
    constructor(context: Context, dataList: ArrayList<T>) : super(
        context, R.layout.list_multiline_item, R.id.tv_item, dataList
    ) {
        items = dataList
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * The query is ignored, so an empty query or any other query yields the full items
             * list.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                filterResults.values = items
                filterResults.count = items.size
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                notifyDataSetChanged()
            }
        }
    }
}
