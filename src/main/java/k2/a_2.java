/*
 * Iterator that returns only the source elements for which n.test returns true, looking ahead one
 * element at a time. Field p marks that a look-ahead is pending, o records whether that look-ahead
 * found a match, and q holds the match until next returns it. For example, a source of 1, 2, 3
 * with a test that accepts odd values yields 1 and then 3.
 */
package k2;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class a_2<T> implements Iterator<T> {
  public boolean o;
  public boolean p;
  public T q;
  public final Iterator<? extends T> m;
  public final i2.c_2<? super T> n;

  public a_2(Iterator<? extends T> source, i2.c_2<? super T> predicate) {
    this.m = source;
    this.n = predicate;
  }

  @Override
  public final boolean hasNext() {
    // Elements that fail the test are skipped until one passes or the source ends. Repeated
    // hasNext calls do not advance the source again while p is set.
    if (!p) {
      while (true) {
        Iterator<? extends T> source = this.m;
        if (source.hasNext()) {
          T value = q = source.next();
          if (!n.test(value)) {
            continue;
          }
          this.o = true;
        } else {
          this.o = false;
        }
        p = true;
        break;
      }
    }
    return this.o;
  }

  @Override
  public final T next() {
    if (!p) {
      o = hasNext();
    }
    if (!o) {
      throw new NoSuchElementException();
    }

    // Clearing p makes the following hasNext pull new elements from the source.
    p = false;
    return q;
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException("remove not supported");
  }
}
