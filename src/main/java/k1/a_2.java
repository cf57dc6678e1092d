/*
 * Builds a Bundle for saveState in three steps. It first writes each entry of handle.d, as the
 * value's a() result, into the handle with handle.a(key, value). It then writes each entry of
 * handle.b, as that provider's own saveState Bundle, the same way. Finally it turns the handle's
 * LinkedHashMap a into key-value Pairs and passes them to m0.b_2.a.
 */
package k1;

import android.os.Bundle;

import kotlin.Pair;

import ch.f0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import ok.j_2;

public final class a_2 implements w1.c_2.b_2 {
  public final b_2 a;

  public a_2(b_2 handle) {
    a = handle;
  }

  @Override
  public final Bundle saveState() {
    b_2 handle = a;
    // Both maps go through f0_2.j before being iterated, and each result is written under the same
    // key it had.
    for (Map.Entry entry : (Set<Map.Entry>) f0_2.j(handle.d).entrySet()) {
      handle.a((String) entry.getKey(), ((j_2) entry.getValue()).a());
    }

    for (Map.Entry entry : (Set<Map.Entry>) f0_2.j(handle.b).entrySet()) {
      handle.a((String) entry.getKey(), ((w1.c_2.b_2) entry.getValue()).saveState());
    }

    LinkedHashMap values = handle.a;
    Pair[] params;
    // An empty map gives a zero-length Pair array.
    if (values.isEmpty()) {
      params = new Pair[0];
    } else {
      // The LinkedHashMap's insertion order is kept; for example, keys added as x then y become
      // Pair(x, …) followed by Pair(y, …).
      ArrayList list = new ArrayList<>(values.size());
      for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
        String key = (String) entry.getKey();
        Object value = entry.getValue();
        list.add(new Pair(key, value));
      }
      params = (Pair[]) list.toArray(new Pair[0]);
    }

    // Arrays.copyOf passes a fresh copy of the array as the varargs argument.
    return m0.b_2.a(Arrays.copyOf(params, params.length));
  }
}
