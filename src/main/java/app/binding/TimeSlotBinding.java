/*
 * Binds a time-slot row showing quantity, store and time-slot TextViews under a LinearLayout root.
 * bind looks up tv_quantity, tv_store and tv_time_slot in that order; the first null result jumps
 * to the throw, which reports that id's full resource name, and otherwise the root is cast and the
 * binding built from all three texts.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnotro.loyalty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TimeSlotBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvStore;

  @NonNull
  public final TextView tvTimeSlot;

  public TimeSlotBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQuantity,
      @NonNull TextView tvStore, @NonNull TextView tvTimeSlot) {
    this.rootView = rootView;
    this.tvQuantity = tvQuantity;
    this.tvStore = tvStore;
    this.tvTimeSlot = tvTimeSlot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSlotBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_store;
      TextView tvStore = ViewBindings.findChildViewById(rootView, id);
      if (tvStore == null) {
        break missingId;
      }

      id = R.id.tv_time_slot;
      // Example: if tv_quantity and tv_store exist but tv_time_slot is missing, id equals
      // R.id.tv_time_slot at the break, so the thrown message names tv_time_slot.
      TextView tvTimeSlot = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSlot == null) {
        break missingId;
      }

      return new TimeSlotBinding((LinearLayout) rootView, tvQuantity, tvStore, tvTimeSlot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
