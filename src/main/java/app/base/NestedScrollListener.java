/*
 * Animator listener that re-enables nested scrolling on a RecyclerView once an animation finishes;
 * start, cancel and repeat do nothing.
 */
package app.base;

import android.animation.Animator;

import androidx.recyclerview.widget.RecyclerView;

public final class NestedScrollListener implements Animator.AnimatorListener {
   public final RecyclerView recyclerView;

   public NestedScrollListener(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
   }

   public final void onAnimationStart(Animator animator) {
   }

   public final void onAnimationCancel(Animator animator) {
   }

   public final void onAnimationRepeat(Animator animator) {
   }

   /**
    * A cancelled animator also reports end after cancel, so scrolling is restored in that case
    * too.
    */
   public final void onAnimationEnd(Animator animator) {
      this.recyclerView.setNestedScrollingEnabled(true);
   }
}
