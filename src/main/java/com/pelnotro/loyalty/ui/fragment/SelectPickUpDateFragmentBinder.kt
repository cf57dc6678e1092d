/*
 * Wraps the generated binding's static bind as a singleton (View) -> Any? function object, so
 * callers can bind an already inflated view.
 */
package com.pelnotro.loyalty.ui.fragment

import android.view.View
import com.pelnotro.loyalty.databinding.SelectPickUpDateBinding as FragmentSelectPickupDateBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arguments give arity 1, owner class, name, JVM signature and flags for reflection.
 */
internal object SelectPickUpDateFragmentBinder : FunctionReferenceImpl(
    1,
    FragmentSelectPickupDateBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/pelnotro/loyalty/databinding/FragmentSelectPickupDateBinding;",
    0,
),
    (View) -> Any? {
    override fun invoke(p1: View) = FragmentSelectPickupDateBinding.bind(p1)
}
