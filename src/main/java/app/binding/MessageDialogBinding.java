/*
 * Binds a message dialog laid out under a LinearLayout root: two buttons, an icon, a scroll view
 * and a message text. bind looks up six child ids in a fixed order and throws naming the first one
 * missing. The constructor stores six of the views under two names each, so either name reaches
 * the same view, and getRoot is narrowed to return LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnPrimary;

  @NonNull
  public final MaterialButton btnSecondary;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvMessage;

  // The names AppInfoDialogContent reads the same views by.
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final ScrollView contentScroll;

  public MessageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnPrimary, @NonNull MaterialButton btnSecondary,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llContent, @NonNull ScrollView svContent,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.ivIcon = ivIcon;
    this.llContent = llContent;
    this.svContent = svContent;
    this.tvMessage = tvMessage;
    // Each alias is assigned from the same argument as its counterpart and all fields are final,
    // so llRoot and rootView, messageText and tvMessage, and the other pairs can never refer to
    // different views.
    this.llRoot = rootView;
    this.messageText = tvMessage;
    this.iconImage = ivIcon;
    this.primaryButton = btnPrimary;
    this.secondaryButton = btnSecondary;
    this.contentScroll = svContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_primary;
      MaterialButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      // Example: with btn_primary found but btn_secondary absent, id holds btn_secondary when the
      // break fires, so the thrown message names btn_secondary.
      id = R.id.btn_secondary;
      MaterialButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.cv_container;
      ConstraintLayout cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // llContent is the root itself, not a looked-up child, so a binding built here has rootView,
      // llRoot and llContent all pointing at one LinearLayout.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.sv_content;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new MessageDialogBinding((LinearLayout) rootView, btnPrimary, btnSecondary, ivIcon,
          llContent, svContent, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
