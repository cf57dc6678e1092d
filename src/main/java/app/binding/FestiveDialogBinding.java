/*
 * Typed view holder for a dialog layout under a ConstraintLayout root: action and cancel buttons,
 * a RecyclerView list, and description, mobile and name text views. bind resolves the six children
 * in a fixed order and stops at the first missing one, throwing a NullPointerException that names
 * it. Otherwise it passes all six plus the root to the constructor, which keeps them as final
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotro.loyalty.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FestiveDialogBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;
   @NonNull
   public final TextView btnAction;
   @NonNull
   public final TextView btnCancel;
   /**
    * The list view is only stored here; no adapter or layout manager is set on it by this class.
    */
   @NonNull
   public final RecyclerView rvList;
   @NonNull
   public final TextView tvFestiveDesc;
   @NonNull
   public final TextView tvMobile;
   @NonNull
   public final TextView tvName;

   public FestiveDialogBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView btnAction,
      @NonNull TextView btnCancel,
      @NonNull RecyclerView rvList,
      @NonNull TextView tvFestiveDesc,
      @NonNull TextView tvMobile,
      @NonNull TextView tvName
   ) {
      this.rootView = rootView;
      this.btnAction = btnAction;
      this.btnCancel = btnCancel;
      this.rvList = rvList;
      this.tvFestiveDesc = tvFestiveDesc;
      this.tvMobile = tvMobile;
      this.tvName = tvName;
   }

   @NonNull
   @Override
   public View getRoot() {
      return this.rootView;
   }

   @NonNull
   public static FestiveDialogBinding bind(@NonNull View rootView) {
      // Id of the first missing view; each failing branch sets it and falls through to the single
      // throw.
      int n;
      // Lookup order decides which id is reported when several views are missing: btnAction is
      // checked first and tvName last.
      TextView btnAction = (TextView)ViewBindings.findChildViewById(rootView, R.id.btnAction);
      if (btnAction == null) {
         n = R.id.btnAction;
      } else {
         TextView btnCancel = (TextView)ViewBindings.findChildViewById(rootView, R.id.btnCancel);
         if (btnCancel == null) {
            n = R.id.btnCancel;
         } else {
            RecyclerView rvList = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.rvList);
            if (rvList == null) {
               n = R.id.rvList;
            } else {
               TextView tvFestiveDesc = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvFestiveDesc);
               if (tvFestiveDesc == null) {
                  n = R.id.tvFestiveDesc;
               } else {
                  TextView tvMobile = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvMobile);
                  if (tvMobile == null) {
                     n = R.id.tvMobile;
                  } else {
                     TextView tvName = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvName);
                     if (tvName == null) {
                        n = R.id.tvName;
                     } else {
                        // The root cast requires the bound view to be a ConstraintLayout.
                        return new FestiveDialogBinding(
                           (ConstraintLayout)rootView, btnAction, btnCancel, rvList, tvFestiveDesc, tvMobile, tvName
                        );
                     }
                  }
               }
            }
         }
      }

      // Example: if rvList and tvName are both missing, rvList fails first, so its name is
      // reported and tvName is never looked up.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n)));
   }
}
