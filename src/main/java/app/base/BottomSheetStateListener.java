/*
 * Keeps a bottom sheet pinned open. Registered as a callback on the given behavior, it answers
 * each state change by setting the state back to expanded, so a drag or collapse gets undone.
 */
package app.base;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
   public final BottomSheetBehavior<View> behavior;

   public BottomSheetStateListener(BottomSheetBehavior<View> behavior) {
      this.behavior = behavior;
   }

   // Any state other than 3 (expanded) is pushed back to expanded.
   @Override
   public final void onStateChanged(View bottomSheet, int newState) {
      if (newState != 3) {
         this.behavior.setState(3);
      }
   }

   /**
    * Slide progress is ignored; only the settled state triggers a correction.
    */
   @Override
   public final void onSlide(View bottomSheet, float slideOffset) {
   }
}
