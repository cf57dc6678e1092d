package com.pelnotro.loyalty.ui.fragment.elvato

import androidx.lifecycle.Observer
import app.ui.helpers.setInvisible
import app.ui.helpers.setVisible
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.data.api.model.ElvaToRestockRecord

/**
 * Shows the restock screen's records (kind 2): the list, or the empty state when there are none,
 * with the sorting button only beside a non-empty list.
 */
class ViewHandler(val kind: Int, val fragment: ElvaToRestockFragment) : Observer<List<ElvaToRestockRecord>> {

    override fun onChanged(value: List<ElvaToRestockRecord>) {
        with(fragment) {
            adapter.setList(value)
            binding.layoutEmpty.root.setVisible(value.isEmpty())
            if (value.isEmpty()) {
                binding.layoutHeader.sortingButton.setInvisible()
            } else {
                binding.layoutHeader.sortingButton.showIfNotVisible()
            }
        }
    }
}
