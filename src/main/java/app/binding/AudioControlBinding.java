/*
 * Inflates the audio-control layout into a LinearLayout, attaches it, and wraps the root, which is
 * itself an ImageView, so rootView and image hold the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pelnotro.loyalty.R;

import androidx.viewbinding.ViewBinding;

public final class AudioControlBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView image;

  public AudioControlBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull LinearLayout parent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent's type. The next line then attaches the view, so callers get it already added.
    View root = inflater.inflate(R.layout.view_audio_control, parent, false);
    parent.addView(root);
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's top element is not an ImageView.
    ImageView image = (ImageView) root;

    return new AudioControlBinding(image, image);
  }
}
