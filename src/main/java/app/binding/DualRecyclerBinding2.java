/*
 * Holds a RecyclerView root and a second RecyclerView field named bottomList, both stored as
 * passed; getRoot returns the root one, and no bind method exists here.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class DualRecyclerBinding2 implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView bottomList;

  public DualRecyclerBinding2(@NonNull RecyclerView rootView, @NonNull RecyclerView bottomList) {
    this.rootView = rootView;
    this.bottomList = bottomList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
