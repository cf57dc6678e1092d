/*
 * Binds a header row with a sorting MaterialButton and a header TextView under a ConstraintLayout
 * root. bind looks up btn_sorting and then tv_header, throwing with the resource name of the first
 * one absent; only when both exist does it cast the root and build the binding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SortingHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSorting;

  @NonNull
  public final TextView tvHeader;

  public SortingHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSorting, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btnSorting = btnSorting;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SortingHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_sorting;
      MaterialButton btnSorting = ViewBindings.findChildViewById(rootView, id);
      if (btnSorting == null) {
        break missingId;
      }

      id = R.id.tv_header;
      // Example: a layout that has btn_sorting but lacks tv_header leaves id at R.id.tv_header, so
      // the message is "Missing required view with ID: " followed by that full resource name.
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      return new SortingHeaderBinding((ConstraintLayout) rootView, btnSorting, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
