/*
 * Binds an OTP verification screen under a ConstraintLayout root: next and resend buttons, two
 * message texts, an app toolbar and the code input view. bind checks btnNext, btnResend, tvOtpMsg,
 * tvResend, view_app_toolbar and viewOTP in that order and stops at the first absent one, throwing
 * with its resource name. Only when all six are found does it cast the root and construct the
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.AppToolbar;
import com.pelnotro.loyalty.ui.custom.OTPVerificationInput;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OtpVerifyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnResend;

  @NonNull
  public final TextView tvOtpMsg;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final AppToolbar viewAppToolbar;

  @NonNull
  public final OTPVerificationInput viewOTP;

  public OtpVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext,
      @NonNull TextView btnResend, @NonNull TextView tvOtpMsg, @NonNull TextView tvResend,
      @NonNull AppToolbar viewAppToolbar, @NonNull OTPVerificationInput viewOTP) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnResend = btnResend;
    this.tvOtpMsg = tvOtpMsg;
    this.tvResend = tvResend;
    this.viewAppToolbar = viewAppToolbar;
    this.viewOTP = viewOTP;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpVerifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnNext;
      // findChildViewById is generic, so the assignment casts the found view to TextView; an id
      // that belongs to a view of another type fails here with ClassCastException rather than with
      // the missing-view message.
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnResend;
      TextView btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.tvOtpMsg;
      TextView tvOtpMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpMsg == null) {
        break missingId;
      }

      id = R.id.tvResend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.view_app_toolbar;
      AppToolbar viewAppToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppToolbar == null) {
        break missingId;
      }

      // Example: if the five earlier views exist but viewOTP does not, id is R.id.viewOTP at the
      // break and the message ends with that id's resource name.
      id = R.id.viewOTP;
      OTPVerificationInput viewOTP = ViewBindings.findChildViewById(rootView, id);
      if (viewOTP == null) {
        break missingId;
      }

      return new OtpVerifyBinding((ConstraintLayout) rootView, btnNext, btnResend, tvOtpMsg, tvResend,
          viewAppToolbar, viewOTP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
