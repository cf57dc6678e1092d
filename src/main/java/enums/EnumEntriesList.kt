/*
 * Read-only List view over an enum constant array that serves as EnumEntries. Lookups use each
 * constant's ordinal as its index instead of scanning the array.
 */
package enums

import java.io.Serializable
import java.util.RandomAccess

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, RandomAccess, Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: T): Boolean {
        // The identity check rejects a constant whose ordinal is in range but whose slot holds a
        // different object.
        val ordinal = element.ordinal
        return ordinal in entries.indices &&
                entries[ordinal] === element
    }

    override fun get(index: Int): T {
        val entries = this.entries
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (ordinal in entries.indices &&
            entries[ordinal] === element) ordinal else -1
    }

    /**
     * Lookup is by ordinal, so this returns the same result as indexOf.
     */
    override fun lastIndexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (ordinal in entries.indices &&
            entries[ordinal] === element) ordinal else -1
    }
}
