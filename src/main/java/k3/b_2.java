/*
 * Deprecated single-method interface whose method receives a Context plus two Glide objects named
 * glide and registry.
 */
package k3;

import android.content.Context;

import com.bumptech.glide.l_2;

@Deprecated
public interface b_2 {
  void a(Context context, com.bumptech.glide.c_2 glide, l_2 registry);
}
