/*
 * Binds a web page screen: an AppWebView and a BackToolbarView under a ConstraintLayout root. bind
 * requires app_webview, iv_header and view_back_toolbar in that order and throws with the first
 * missing id's resource name. The constructor stores the web view and toolbar under two final
 * names each, so appWebview and webView, and viewBackToolbar and backToolbar, always name the same
 * view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.AppWebView;
import com.pelnotro.loyalty.ui.custom.BackToolbarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppWebView appWebview;

  @NonNull
  public final BackToolbarView viewBackToolbar;

  /** Names ThemeWebViewFragment uses for the same two views. */
  @NonNull
  public final AppWebView webView;

  @NonNull
  public final BackToolbarView backToolbar;

  public WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppWebView appWebview,
      @NonNull BackToolbarView viewBackToolbar) {
    this.rootView = rootView;
    this.appWebview = appWebview;
    this.viewBackToolbar = viewBackToolbar;
    this.webView = appWebview;
    this.backToolbar = viewBackToolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_webview;
      AppWebView appWebview = ViewBindings.findChildViewById(rootView, id);
      if (appWebview == null) {
        break missingId;
      }

      id = R.id.iv_header;
      // iv_header must be present for bind to succeed; it is checked between the web view and the
      // toolbar, so with both iv_header and view_back_toolbar absent the message names iv_header.
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.view_back_toolbar;
      BackToolbarView viewBackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewBackToolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups pass.
      return new WebViewBinding((ConstraintLayout) rootView, appWebview, viewBackToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
