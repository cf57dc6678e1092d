/*
 * Iterator that maps lazily, pulling exactly one source element per next call and returning
 * n.apply of it; hasNext simply delegates to the source.
 */
package k2;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class b_2<T, R> implements Iterator<Object> {
  public final Iterator<? extends T> m;
  public final i2.a_2<? super T, ? extends R> n;

  public b_2(Iterator<? extends T> source, i2.a_2<? super T, ? extends R> mapper) {
    this.m = source;
    this.n = mapper;
  }

  @Override
  public final boolean hasNext() {
    return m.hasNext();
  }

  @Override
  public final Object next() {
    Iterator<? extends T> source = this.m;
    // The source is checked first, so an exhausted source throws NoSuchElementException without
    // calling the mapper.
    if (!source.hasNext()) {
      throw new NoSuchElementException();
    }
    return n.apply(source.next());
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException("remove not supported");
  }
}
