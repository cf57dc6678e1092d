/*
 * Binds a redeem-voucher list item: a ConstraintLayout root with a share check box and an
 * ExpandableRedeemVoucherView. bind finds the check box first, then casts the root, then finds the
 * voucher view. The first absent ID is the one the NullPointerException names through its resource
 * name.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableRedeemVoucherView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ElvaToRedeemVoucherItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final ExpandableRedeemVoucherView voucherView;

  public ElvaToRedeemVoucherItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull ExpandableRedeemVoucherView voucherView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.voucherView = voucherView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ElvaToRedeemVoucherItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_share;
      AppCompatCheckBox cbShare = ViewBindings.findChildViewById(rootView, id);
      if (cbShare == null) {
        break missingId;
      }

      // The cast sits between the two lookups. If cb_share is absent, the method reports that ID
      // before the root type is checked; if the check box is present and the root has the wrong
      // type, this line throws ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.view_expandable_voucher;
      ExpandableRedeemVoucherView voucherView = ViewBindings.findChildViewById(rootView, id);
      if (voucherView == null) {
        break missingId;
      }

      return new ElvaToRedeemVoucherItemBinding(layout, cbShare, voucherView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
