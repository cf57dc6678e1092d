/*
 * Binds a FrameLayout layout to its icon and total-suffix views. bind looks up each required child
 * by id in a fixed order and either builds the binding or throws an error naming the first id it
 * could not find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotro.loyalty.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DratetecBinding implements ViewBinding {
   @NonNull
   public final FrameLayout rootView;
   @NonNull
   public final ImageView icon;
   @NonNull
   public final TextView totalSuffix;

   public DratetecBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon, @NonNull TextView totalSuffix) {
      this.rootView = rootView;
      this.icon = icon;
      this.totalSuffix = totalSuffix;
   }

   @NonNull
   @Override
   public View getRoot() {
      return this.rootView;
   }

   @NonNull
   public static DratetecBinding bind(@NonNull View rootView) {
      // Holds the id of the first missing view, set on one failing branch before falling through
      // to the throw.
      int n;
      ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_dratetec_icon);
      if (icon == null) {
         n = R.id.iv_dratetec_icon;
      } else {
         // The prefix text view must also be present for bind to succeed, though the binding keeps
         // only the icon and suffix.
         TextView totalPrefix = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_total_dratetec_prefix);
         if (totalPrefix == null) {
            n = R.id.tv_total_dratetec_prefix;
         } else {
            TextView totalSuffix = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_total_dratetec_suffix);
            if (totalSuffix == null) {
               n = R.id.tv_total_dratetec_suffix;
            } else {
               // The cast requires the root passed in to be a FrameLayout; any other type throws
               // ClassCastException.
               return new DratetecBinding((FrameLayout)rootView, icon, totalSuffix);
            }
         }
      }

      // getResourceName turns the numeric id into its full resource name for the error message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n)));
   }
}
