/*
 * Wraps a layout whose root is a single ViewStub, exposing it both as rootView and as
 * vsErrorStateView; bind checks the root's type and builds the binding from it.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ViewStubsBinding implements ViewBinding {
  @NonNull
  public final ViewStub rootView;

  @NonNull
  public final ViewStub vsErrorStateView;

  public ViewStubsBinding(@NonNull ViewStub rootView, @NonNull ViewStub vsErrorStateView) {
    this.rootView = rootView;
    this.vsErrorStateView = vsErrorStateView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The root of view_lucky_draw_result is the stub itself, so it fills both fields. */
  @NonNull
  public static ViewStubsBinding bind(@NonNull View rootView) {
    // A null root or any non-ViewStub fails this instanceof test and gets the same fixed
    // missing-view NullPointerException, never a ClassCastException.
    if (!(rootView instanceof ViewStub)) {
      throw new NullPointerException("Missing required view with ID: vs_error_state_view");
    }
    ViewStub stub = (ViewStub) rootView;
    return new ViewStubsBinding(stub, stub);
  }
}
