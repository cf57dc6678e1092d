package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The web event screen's toolbar (view_app_toolbar_web): back, close and forward icons. The
 * toolbar names of WebEventFragment are kept as well: the root is topToolbar, back the right
 * action, forward the second right action and close the left action.
 */
public final class WebToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView forwardButton;

  @NonNull
  public final ConstraintLayout topToolbar;

  @NonNull
  public final ImageView rightActionButton;

  @NonNull
  public final ImageView secondRightActionButton;

  @NonNull
  public final ImageView leftActionButton;

  public WebToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView closeButton, @NonNull ImageView forwardButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.forwardButton = forwardButton;
    this.topToolbar = rootView;
    this.rightActionButton = backButton;
    this.secondRightActionButton = forwardButton;
    this.leftActionButton = closeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
