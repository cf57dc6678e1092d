/*
 * Array-backed ImmutableList. Only the first length slots of the array count as elements. The
 * array is stored, not copied, so whoever passes it in must not change it afterwards. A single
 * empty instance is shared.
 */
package location.internal;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableList {
    public static final RegularImmutableList EMPTY;
    public final transient Object[] elements;
    public final transient int length;

    static {
        RegularImmutableList emptyList = new RegularImmutableList(0, new Object[0]);
        EMPTY = emptyList;
    }

    /**
     * The array may be longer than i; slots at index i and beyond are never read.
     */
    public RegularImmutableList(int i, Object[] objArr) {
        this.elements = objArr;
        this.length = i;
    }

    @Override
    public final int arrayEnd() {
        return this.length;
    }

    @Override
    public final int arrayOffset() {
        return 0;
    }

    @Override
    public final Object get(int i) {
        // An index of at least length fails even when the array is larger. A null slot throws
        // NullPointerException rather than being returned.
        IndexChecks.checkElementIndex(i, this.length);
        Object obj = this.elements[i];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final void copyInto(Object[] objArr) {
        int i = this.length;
        // Copies only the first length slots, starting at index 0 of the target.
        System.arraycopy(this.elements, 0, objArr, 0, i);
    }
}
