/*
 * Holds a two-argument Kotlin function, stored with its wildcard second parameter cast to plain
 * Integer.
 */
package app.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentHolder {
   public final Function2<Object, Integer, Unit> content;

   public ContentHolder(Function2<Object, ? super Integer, Unit> content) {
      this.content = (Function2<Object, Integer, Unit>)content;
   }
}
