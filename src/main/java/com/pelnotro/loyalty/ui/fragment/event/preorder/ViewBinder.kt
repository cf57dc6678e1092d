/*
 * A reusable function object that binds a view to FragmentPreorderEventBinding for viewBindingOf.
 */
package com.pelnotro.loyalty.ui.fragment.event.preorder

import android.view.View
import com.pelnotro.loyalty.databinding.FragmentPreorderEventBinding

object ViewBinder : (View) -> FragmentPreorderEventBinding {
    override fun invoke(view: View) = FragmentPreorderEventBinding.bind(view)
}
