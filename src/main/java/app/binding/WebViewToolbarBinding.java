/*
 * Binds a screen whose ConstraintLayout root holds an AppWebView and an AppToolbar, found by ID.
 * bind checks app_webview first and view_app_toolbar second, and the first that is absent produces
 * a NullPointerException naming its resource. Otherwise the root is cast and both views go to the
 * constructor, which also copies them into the alias fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.AppToolbar;
import com.pelnotro.loyalty.ui.custom.AppWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppWebView webView;

  @NonNull
  public final AppToolbar toolbar;

  /** Names the web view screens use for the same two views. */
  @NonNull
  public final AppWebView webviewLayout;

  @NonNull
  public final AppToolbar topToolbar;

  public WebViewToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull AppWebView webView,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.webView = webView;
    this.toolbar = toolbar;
    this.webviewLayout = webView;
    this.topToolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewToolbarBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress. For example, if the web view is found but the toolbar is
    // not, id is view_app_toolbar when the block is left, and that name appears in the message.
    int id;
    missingId: {
      id = R.id.app_webview;
      AppWebView appWebview = ViewBindings.findChildViewById(rootView, id);
      if (appWebview == null) {
        break missingId;
      }

      id = R.id.view_app_toolbar;
      AppToolbar viewAppToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppToolbar == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of another type fails here
      // with ClassCastException.
      return new WebViewToolbarBinding((ConstraintLayout) rootView, appWebview, viewAppToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
