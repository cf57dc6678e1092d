/*
 * Abstract base class whose method a receives a Context plus two Glide objects and does nothing by
 * default.
 */
package k3;

import android.content.Context;

import com.bumptech.glide.l_2;

public abstract class c_2 {
  public void a(Context context, com.bumptech.glide.c_2 glide, l_2 registry) {}
}
