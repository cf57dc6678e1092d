/*
 * Pairs a ChipGroup root with a second ChipGroup field, storing both as given; getRoot returns the
 * root, and there is no bind method to look views up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBinding;

public final class ChipGroupsBinding implements ViewBinding {
  @NonNull
  public final ChipGroup rootView;

  @NonNull
  public final ChipGroup interestsChipGroup;

  public ChipGroupsBinding(@NonNull ChipGroup rootView, @NonNull ChipGroup interestsChipGroup) {
    this.rootView = rootView;
    this.interestsChipGroup = interestsChipGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
