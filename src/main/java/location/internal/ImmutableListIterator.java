/*
 * Bidirectional cursor over an ImmutableList. The position sits between elements: next reads at
 * the position and then advances, while previous steps back and then reads. The size is captured
 * at construction, which is sound because the list cannot change. Every method that would modify
 * the list throws.
 */
package location.internal;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ImmutableListIterator implements ListIterator, Iterator {
    public final ImmutableList list;
    /**
     * Ranges from 0 to size. nextIndex returns it and previousIndex returns it minus 1.
     */
    public int position;
    public final int size;

    public ImmutableListIterator(ImmutableList immutableList, int i) {
        int size2 = immutableList.size();
        // Position size is allowed and starts the cursor at the end. Anything outside 0..size
        // throws IndexOutOfBoundsException.
        if (i < 0 || i > size2) {
            throw new IndexOutOfBoundsException(IndexChecks.badPositionIndexMessage(i, "index", size2));
        }
        this.size = size2;
        this.position = i;
        this.list = immutableList;
    }

    @Override
    @Deprecated
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public final Object elementAt(int i) {
        return this.list.get(i);
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.position;
            // For size 3 at position 1, this returns element 1 and leaves position 2.
            this.position = i + 1;
            return elementAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // From position 2, this returns element 1 and leaves position 1, so next and previous
            // undo each other.
            int i = this.position - 1;
            this.position = i;
            return elementAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }

    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
