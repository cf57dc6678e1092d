package app.navigation

import androidx.fragment.app.Fragment

/**
 * Lets fragments call findNavController() directly; the lookup is done by NavControllerExt.
 */
fun Fragment.findNavController() = NavControllerExt.find(this)
