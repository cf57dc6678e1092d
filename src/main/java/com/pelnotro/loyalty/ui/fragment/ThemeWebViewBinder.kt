/*
 * Same pattern for the theme web view layout: a singleton function object forwarding a view to its
 * generated bind.
 */
package com.pelnotro.loyalty.ui.fragment

import android.view.View
import com.pelnotro.loyalty.databinding.FragmentThemeWebviewBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The signature string must describe bind's parameter and return types.
 */
internal object ThemeWebViewBinder : FunctionReferenceImpl(
    1,
    FragmentThemeWebviewBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/pelnotro/loyalty/databinding/FragmentThemeWebviewBinding;",
    0,
),
    (View) -> Any? {
    override fun invoke(p1: View) = FragmentThemeWebviewBinding.bind(p1)
}
