/*
 * Exposes the number picker's text field and its minus and plus icons. The only inflate takes
 * three arguments: it inflates unattached, adds the root to the parent when asked, and hands it to
 * bind. bind looks up input_field, minus_icon and plus_icon in that order and throws
 * NullPointerException naming the first one absent. The private constructor leaves inflate and
 * bind as the only entry points.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotro.loyalty.R;

/**
 * Binding for view_number_picker: minus and plus buttons around the number field.
 */
public final class ViewNumberPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView minusIcon;

  @NonNull
  public final ImageView plusIcon;

  private ViewNumberPickerBinding(@NonNull View rootView, @NonNull EditText inputField,
      @NonNull ImageView minusIcon, @NonNull ImageView plusIcon) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.minusIcon = minusIcon;
    this.plusIcon = plusIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, so bind
    // searches the right view even when the root is then added to the parent.
    View root = inflater.inflate(R.layout.view_number_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNumberPickerBinding bind(@NonNull View rootView) {
    int id;
    // When a break leaves this block, id still names the child whose lookup failed.
    missingId: {
      id = R.id.input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.minus_icon;
      ImageView minusIcon = ViewBindings.findChildViewById(rootView, id);
      if (minusIcon == null) {
        break missingId;
      }

      id = R.id.plus_icon;
      ImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      return new ViewNumberPickerBinding(rootView, inputField, minusIcon, plusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
