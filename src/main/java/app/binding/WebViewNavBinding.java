/*
 * Binds a screen whose ConstraintLayout root holds an AppWebView and an included web toolbar, and
 * builds a nested WebToolbarBinding for the toolbar's backward, close and forward buttons. bind
 * works in two levels: the outer block checks the web view and toolbar container against rootView,
 * and the inner block checks the toolbar's buttons and logo against the container. Each level
 * keeps its own ID variable and throws its own NullPointerException, so the message names
 * whichever view is absent. The constructor copies the web view and toolbar binding into several
 * alias fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.AppWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewNavBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppWebView webView;

  @NonNull
  public final WebToolbarBinding navBar;

  /** Names the web event screen and its callbacks use for the same views. */
  @NonNull
  public final AppWebView appWebView;

  @NonNull
  public final AppWebView webviewLayout;

  @NonNull
  public final AppWebView webViewBinding;

  @NonNull
  public final WebToolbarBinding toolbarBinding;

  @NonNull
  public final WebToolbarBinding toolbarLayout;

  public WebViewNavBinding(@NonNull ConstraintLayout rootView, @NonNull AppWebView webView,
      @NonNull WebToolbarBinding navBar) {
    this.rootView = rootView;
    this.webView = webView;
    this.navBar = navBar;
    this.appWebView = webView;
    this.webviewLayout = webView;
    this.webViewBinding = webView;
    this.toolbarBinding = navBar;
    this.toolbarLayout = navBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewNavBinding bind(@NonNull View rootView) {
    // id belongs to the outer level only. Once the inner block starts, id stays at
    // view_app_toolbar_web, and the inner block either returns or throws, so inner failures never
    // reach the outer throw.
    int id;
    missingId: {
      id = R.id.app_webview;
      AppWebView appWebview = ViewBindings.findChildViewById(rootView, id);
      if (appWebview == null) {
        break missingId;
      }

      id = R.id.view_app_toolbar_web;
      View viewAppToolbarWeb = ViewBindings.findChildViewById(rootView, id);
      if (viewAppToolbarWeb == null) {
        break missingId;
      }

      // The nested toolbar reports its own missing children.
      int navBarId;
      navBarMissingId: {
        navBarId = R.id.iv_backward;
        // The inner lookups search viewAppToolbarWeb rather than rootView, so they only see the
        // toolbar's own descendants.
        ImageView backward = ViewBindings.findChildViewById(viewAppToolbarWeb, navBarId);
        if (backward == null) {
          break navBarMissingId;
        }

        navBarId = R.id.iv_close;
        ImageView close = ViewBindings.findChildViewById(viewAppToolbarWeb, navBarId);
        if (close == null) {
          break navBarMissingId;
        }

        navBarId = R.id.iv_forward;
        ImageView forward = ViewBindings.findChildViewById(viewAppToolbarWeb, navBarId);
        if (forward == null) {
          break navBarMissingId;
        }

        // Must be present, but no field keeps it.
        navBarId = R.id.iv_logo;
        ImageView logo = ViewBindings.findChildViewById(viewAppToolbarWeb, navBarId);
        if (logo == null) {
          break navBarMissingId;
        }

        // The container is cast to ConstraintLayout only after all four toolbar children pass.
        WebToolbarBinding navBar = new WebToolbarBinding((ConstraintLayout) viewAppToolbarWeb,
            backward, close, forward);

        return new WebViewNavBinding((ConstraintLayout) rootView, appWebview, navBar);
      }
      // The resource name is resolved through the toolbar container. For example, if iv_close is
      // absent, navBarId still holds iv_close and that name is reported.
      String navBarMissingName = viewAppToolbarWeb.getResources().getResourceName(navBarId);
      throw new NullPointerException("Missing required view with ID: ".concat(navBarMissingName));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
