/*
 * Turns an already inflated view into the category menu binding, with one shared instance exposed
 * as BINDER.
 */
package com.pelnotro.loyalty.ui.fragment.elvato

import android.view.View
import com.pelnotro.loyalty.databinding.FragmentElvaToCategoryMenuBinding

class ViewBindingFactory : (View) -> FragmentElvaToCategoryMenuBinding {

    override fun invoke(view: View) = FragmentElvaToCategoryMenuBinding.bind(view)

    companion object {
        val BINDER = ViewBindingFactory()
    }
}
