/*
 * Resolves the back stack entry for a navigation graph id via the fragment's NavController, and
 * throws if that graph isn't on the stack.
 */
package com.pelnotro.loyalty.ui.dialog

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class NavBackStackEntryProvider(
    private val fragment: Fragment,
    private val navGraphId: Int
) : () -> NavBackStackEntry {
    override fun invoke() = fragment.findNavController().getBackStackEntry(navGraphId)
}
