/*
 * Holds a RecyclerView root and an innerRecycler RecyclerView, both stored as the constructor
 * receives them; getRoot returns the root, and no bind method is provided.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerDuoBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView innerRecycler;

  public RecyclerDuoBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView innerRecycler) {
    this.rootView = rootView;
    this.innerRecycler = innerRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
