/*
 * Package visibility, displayed as public with a package marker, which normalizes to Protected.
 */
package visibility

import visibilities.Visibilities
import visibilities.Visibility

object PackageVisibility : Visibility("package", false) {
    override fun internalDisplayName() = "public/*package*/"

    /**
     * Ranks above Private and PrivateToThis and below every other visibility.
     */
    override fun compareTo(from: Visibility): Int? = when {
        this === from -> 0
        from === Visibilities.Private -> 1
        from === Visibilities.PrivateToThis -> 1
        else -> -1
    }

    override fun normalize(): Visibility = Visibilities.Protected
}
