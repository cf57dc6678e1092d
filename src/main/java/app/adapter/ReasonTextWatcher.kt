/*
 * Passes the full text of the free text reason field to the adapter's onReasonChanged after every
 * edit. The before-change and during-change callbacks do nothing.
 */
package app.adapter

import android.text.Editable
import android.text.TextWatcher

class ReasonTextWatcher(val adapter: DimmableCheckBoxAdapter2<Any>) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

        adapter.onReasonChanged(s.toString())

    }

}
