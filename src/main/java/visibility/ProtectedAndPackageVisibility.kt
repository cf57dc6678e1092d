/*
 * Combined protected-and-package visibility, which normalizes to Protected.
 */
package visibility

import visibilities.Visibilities
import visibilities.Visibility

/**
 * 表示一段声明受到 `protected` 可见性限定符的控制.
 */
object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {
    override fun internalDisplayName() = "protected/*protected and package*/"

    /**
     * Equal to itself, incomparable with Internal (null), above Private and PrivateToThis, and
     * below all other visibilities.
     */
    override fun compareTo(from: Visibility): Int? = when {
        this == from -> 0
        from === Visibilities.Internal -> null
        from === Visibilities.Private -> 1
        from === Visibilities.PrivateToThis -> 1
        else -> -1
    }

    override fun normalize(): Visibility = Visibilities.Protected
}
