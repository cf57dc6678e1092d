/*
 * Binds a redeem-code list item whose ConstraintLayout root holds an ExpandableRedeemCodeView.
 * bind looks up that single child by ID and returns a binding with the cast root and the view.
 * When the child is absent, it throws a NullPointerException naming the resource.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableRedeemCodeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ElvaToRedeemCodeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExpandableRedeemCodeView redeemCodeView;

  public ElvaToRedeemCodeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableRedeemCodeView redeemCodeView) {
    this.rootView = rootView;
    this.redeemCodeView = redeemCodeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ElvaToRedeemCodeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_expandable_redeem_code;
      ExpandableRedeemCodeView redeemCodeView = ViewBindings.findChildViewById(rootView, id);
      if (redeemCodeView == null) {
        break missingId;
      }

      // The cast happens only after the child is found, so a wrong root type fails with
      // ClassCastException rather than with the ID message.
      return new ElvaToRedeemCodeItemBinding((ConstraintLayout) rootView, redeemCodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
