/*
 * A window of length elements starting at offset within a parent ImmutableList. It copies nothing:
 * reads are offset into the parent, and the backing-array bounds are shifted by the parent's own
 * offset.
 */
package location.internal;

import javax.annotation.CheckForNull;

public final class ImmutableSubList extends ImmutableList {
    public final transient int length;
    public final transient int offset;
    public final ImmutableList parent;

    public ImmutableSubList(ImmutableList immutableList, int i, int i2) {
        this.parent = immutableList;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final int arrayEnd() {
        // For a parent starting at array index 3, with offset 2 and length 4, the view covers
        // array indices 5 to 9.
        return this.parent.arrayOffset() + this.offset + this.length;
    }

    @Override
    public final int arrayOffset() {
        return this.parent.arrayOffset() + this.offset;
    }

    @Override
    public final Object get(int i) {
        // Checked against this view's length, so indices past the window fail even when the parent
        // has more elements.
        IndexChecks.checkElementIndex(i, this.length);
        return this.parent.get(i + this.offset);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final ImmutableList subList(int i, int i2) {
        // Re-bases onto the parent so views never stack. With offset 2, subList(1, 3) becomes
        // parent.subList(3, 5).
        IndexChecks.checkPositionIndexes(i, i2, this.length);
        int i3 = this.offset;
        return this.parent.subList(i + i3, i2 + i3);
    }

    @Override
    @CheckForNull
    public final Object[] internalArray() {
        // This is the whole shared array; only arrayOffset() up to arrayEnd() belongs to this
        // view.
        return this.parent.internalArray();
    }
}
