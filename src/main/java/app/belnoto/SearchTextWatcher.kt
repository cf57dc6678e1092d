/*
 * Reacts to text edits in one of two views, chosen by type: the discount code field or the search
 * toolbar. Only onTextChanged does any work, and it reads the current text from the bound view
 * rather than from its parameters.
 */
package app.belnoto

import android.text.Editable
import android.text.TextWatcher
import com.pelnotro.loyalty.databinding.DiscountCodeBinding
import app.ui.helpers.setGone
import app.ui.helpers.setInvisible
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToSearchToolbarView

/**
 * For type 0, data must be a DiscountCodeBinding. For any other type it must be a
 * ElvaToSearchToolbarView, or the cast throws ClassCastException.
 */
internal class SearchTextWatcher(
    val type: Int,
    val data: Any?
) : TextWatcher
{
    override fun afterTextChanged(s: Editable?)
    {
        // For type 0 the call reaches handleEditableAfter, whose body is empty, so
        // afterTextChanged has no effect for any type.
        when (type)
        {
            0 -> handleEditableAfter(s)
        }
    }

    private fun handleEditableAfter(s: Editable?)
    {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
    {
        when (type)
        {
        }
    }

    private fun handleChangeBefore(s: CharSequence?, start: Int, count: Int, after: Int)
    {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
    {
        when (type)
        {
            0 -> {
                val binding = (data as DiscountCodeBinding)
                // An empty field blanks and hides the error message; a non-empty field leaves any
                // shown error as it is.
                if (binding.etDiscountCode.text.isNullOrEmpty()){
                    binding.tvDiscountCodeErrorMsg.text = ""
                    binding.tvDiscountCodeErrorMsg.setGone()
                }
            }
            else -> {
                val view = data as ElvaToSearchToolbarView
                // The clear icon follows the search text: it is shown as soon as text exists and
                // made invisible again once the text is empty.
                if (!view.binding.etSearch.text.isNullOrEmpty())
                {
                    view.binding.ivClear.showIfNotVisible()
                }
                else
                {
                    view.binding.ivClear.setInvisible()
                }
            }
        }
    }

    private fun handleChangeAfter(s: CharSequence?, start: Int, before: Int, count: Int)
    {

    }
}
