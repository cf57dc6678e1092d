package app.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;

import com.pelnotro.loyalty.databinding.ViewBinding;

/**
 * Holds a ViewStub root and vsErrorStateView; getRoot returns the root stub itself.
 */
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
}
