/*
 * Inflates the base toolbar layout into a ToolbarView, attaches it, and looks up the logo, the
 * start and end button rows and the status bar placeholder by ID. The placeholder is wrapped in a
 * PlainViewBinding, so callers reach it as a nested binding. If any lookup returns null, the
 * search stops and a NullPointerException names the absent view's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.toolbar.ToolbarView;

import com.pelnotro.loyalty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BaseToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout endButtons;

  @NonNull
  public final LinearLayout startButtons;

  @NonNull
  public final PlainViewBinding statusBar;

  public BaseToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull LinearLayout endButtons, @NonNull LinearLayout startButtons,
      @NonNull PlainViewBinding statusBar) {
    this.rootView = rootView;
    this.logo = logo;
    this.endButtons = endButtons;
    this.startButtons = startButtons;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ToolbarView parent) {
    View root = inflater.inflate(R.layout.view_base_toolbar, parent, false);
    parent.addView(root);
    // id holds the ID of the lookup in progress, so when a check breaks out of the labelled block
    // the resource name printed below is the one that failed. For example, if ll_start_buttons is
    // absent, the logo and end row have already been found and id names ll_start_buttons.
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView logo = ViewBindings.findChildViewById(root, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.ll_end_buttons;
      LinearLayout llEndButtons = ViewBindings.findChildViewById(root, id);
      if (llEndButtons == null) {
        break missingId;
      }

      id = R.id.ll_start_buttons;
      LinearLayout llStartButtons = ViewBindings.findChildViewById(root, id);
      if (llStartButtons == null) {
        break missingId;
      }

      View statusBarPlaceholder;
      id = R.id.status_bar_placeholder;
      statusBarPlaceholder = ViewBindings.findChildViewById(root, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }
      PlainViewBinding statusBar = new PlainViewBinding(statusBarPlaceholder);

      // The root cast relies on the layout's top element being a ConstraintLayout; any other type
      // throws ClassCastException here after all four lookups have passed.
      return new BaseToolbarBinding((ConstraintLayout) root, logo, llEndButtons,
          llStartButtons, statusBar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
