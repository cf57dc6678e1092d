/*
 * Base of an immutable, random-access list family. It provides all the read-only List behaviour
 * (search, equality, hashing, iteration, sub-lists) on top of the size and get methods that
 * subclasses supply. Every mutator throws UnsupportedOperationException. Sub-lists are views that
 * share their parent's elements. RegularImmutableList holds the array, and ImmutableSubList
 * windows into it.
 */
package location.internal;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    /**
     * One iterator is shared by all empty lists. This works because, with size 0, both next and
     * previous throw before the position can move.
     */
    public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(RegularImmutableList.EMPTY, 0);

    @Override
    @Deprecated
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final ImmutableList asImmutableList() {
        return this;
    }

    @Override
    public final boolean contains(@CheckForNull Object obj) {
        // Because indexOf never matches null, contains(null) is always false.
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(@CheckForNull Object obj) {
        // Any List with the same elements in the same order is equal, whatever its class.
        if (obj == this) {
            return true;
        }
        if (obj instanceof List) {
            List list2 = (List) obj;
            int size = size();
            if (size == list2.size()) {
                // Random-access lists are compared by index. Other lists are walked with
                // iterators, and the comparison fails if either iterator runs out before the
                // other.
                if (list2 instanceof RandomAccess) {
                    for (int i = 0; i < size; i++) {
                        Object obj2 = get(i);
                        Object obj3 = list2.get(i);
                        if (obj2 != obj3 && (obj2 == null || !obj2.equals(obj3))) {
                            return false;
                        }
                    }
                    return true;
                } else {
                    ListIterator listIterator = listIterator(0);
                    Iterator iterator = list2.iterator();
                    while (listIterator.hasNext()) {
                        if (!iterator.hasNext()) {
                            return false;
                        }
                        Object next = listIterator.next();
                        Object next2 = iterator.next();
                        if (next != next2 && (next == null || !next.equals(next2))) {
                            return false;
                        }
                    }
                    return !iterator.hasNext();
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Follows the List hash rule: start at 1 and fold in each element as h*31+e.hashCode().
        // For [a, b] the result is (31+ha)*31+hb.
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            // This calls hashCode on each element directly, so it relies on get never returning
            // null.
            i = i * 31 + get(i2).hashCode();
        }
        return i;
    }

    @Override
    public final int indexOf(@CheckForNull Object obj) {
        // Null is never searched for, because the subclasses shown reject null elements in get.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(@CheckForNull Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scans from the end, so the highest matching index is returned.
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    @Deprecated
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void copyInto(Object[] objArr) {
        // The target array must hold at least size() slots; element i goes to objArr[i].
        int size = size();
        for (int i = 0; i < size; i++) {
            objArr[i] = get(i);
        }
    }

    @Override
    public ImmutableList subList(int i, int i2) {
        // Requires 0 <= i <= i2 <= size(). The full range returns this list and an empty range
        // returns the shared EMPTY list. For size 5, subList(1, 3) becomes a view with offset 1
        // and length 2.
        IndexChecks.checkPositionIndexes(i, i2, size());
        int i3 = i2 - i;
        if (i3 == size()) {
            return this;
        }
        if (i3 == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new ImmutableSubList(this, i, i3);
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableListIterator listIterator(int i) {
        int size = size();
        // The index may equal size, which places the cursor after the last element.
        if (i < 0 || i > size) {
            throw new IndexOutOfBoundsException(IndexChecks.badPositionIndexMessage(i, "index", size));
        } else if (isEmpty()) {
            return EMPTY_ITERATOR;
        } else {
            return new ImmutableListIterator(this, i);
        }
    }
}
