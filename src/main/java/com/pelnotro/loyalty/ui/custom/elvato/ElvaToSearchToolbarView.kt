package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.callbacks.SearchToolbarCallback
import com.pelnotro.loyalty.databinding.ViewShopEasySearchToolbarBinding
import app.ui.helpers.setOnClickAction
import listeners.ShopEasySearchClearClickListener
import app.belnoto.SearchTextWatcher
import app.toolbar.ToolbarView

class ElvaToSearchToolbarView(
    context: Context,
    attrs: AttributeSet?
) : ToolbarView(context, attrs, 0) {

    val binding = ViewShopEasySearchToolbarBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * The clear button, cancel button and search text are each bound to their own handler.
     */
    init {
        binding.ivClear.setOnClickAction(
            ShopEasySearchClearClickListener(binding)
        )
        binding.btnCancel.setOnClickAction(
            SearchToolbarCallback(1, this)
        )
        binding.etSearch.addTextChangedListener(
            SearchTextWatcher(1, this)
        )
    }

    fun setQueryText(query: String) {
        // The text is assigned only when it differs from the current value.
        if (binding.btnCancel.text.toString() != query) {
            binding.btnCancel.text = query
        }
    }
}
