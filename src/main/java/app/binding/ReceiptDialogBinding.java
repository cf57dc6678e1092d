/*
 * Binds a receipt dialog with a close ImageView and a TouchImageView under a ConstraintLayout
 * root. bind finds btnClose first, then img_receipt, and throws naming whichever is missing first;
 * with both present it casts the root and builds the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.ortiz.touchview.TouchImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReceiptDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TouchImageView imgReceipt;

  public ReceiptDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull TouchImageView imgReceipt) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imgReceipt = imgReceipt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.img_receipt;
      // The TouchImageView type is enforced by the generic cast on assignment, so an img_receipt
      // that is some other view throws ClassCastException instead of reaching the null check.
      TouchImageView imgReceipt = ViewBindings.findChildViewById(rootView, id);
      if (imgReceipt == null) {
        break missingId;
      }

      return new ReceiptDialogBinding((ConstraintLayout) rootView, btnClose, imgReceipt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
