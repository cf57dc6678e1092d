@file:JvmName("NavigationExtensionsKt")

package app.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/**
 * Lets fragments call findNavController() directly; the lookup is done by NavHostFragment.
 */
fun Fragment.findNavController() = NavHostFragment.findNavController(this)
