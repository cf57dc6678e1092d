/*
 * Iterator that returns the source elements in the order given by comparator q. On first use it
 * drains the whole source into a list, sorts it and then walks the sorted list. It keeps one
 * element buffered in m, with n telling whether the buffer holds a value. o records that the sort
 * has been done.
 */
package k2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class c_2<T> implements Iterator<Object> {
  public Object m;
  public boolean n;
  public boolean o;
  public Iterator<T> r;
  public final Iterator<? extends T> p;
  public final h2.c_2 q;

  public c_2(Iterator source, h2.c_2 comparator) {
    this.p = source;
    this.q = comparator;
  }

  /**
   * Only the first call drains and sorts; later calls just move the buffer forward along r.
   */
  public final void a() {
    if (!o) {
      ArrayList list = new ArrayList<>();
      while (p.hasNext()) {
        list.add(p.next());
      }

      // Collections.sort is stable, so elements that compare equal keep their source order.
      Collections.sort(list, q);
      r = list.iterator();
    }

    n = r.hasNext();
    if (n) {
      m = r.next();
    }
  }

  @Override
  public final boolean hasNext() {
    if (!o) {
      a();
      o = true;
    }
    return n;
  }

  @Override
  public final Object next() {
    if (!o) {
      hasNext();
    }
    if (!n) {
      throw new NoSuchElementException();
    }

    // The buffered element is returned after the buffer is refilled; for example, a source of 3,
    // 1, 2 in natural order yields 1, 2, 3.
    Object next = this.m;
    a();
    if (!n) {
      // Drops the reference to the last element once it has been returned.
      this.m = null;
    }
    return next;
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException("remove not supported");
  }
}
