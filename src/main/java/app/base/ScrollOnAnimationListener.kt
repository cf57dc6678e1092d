/*
 * Throttles RecyclerView scrolling while a ValueAnimator runs, jumping to one fixed position on
 * updates spaced at least 16 ms apart.
 */
package app.base

import android.animation.ValueAnimator
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class ScrollOnAnimationListener(
	private val lastFrameRef: Ref.LongRef,
	private val layoutManager: RecyclerView.LayoutManager?,
	private val scrollPosition: Int
) : ValueAnimator.AnimatorUpdateListener
{
	override fun onAnimationUpdate(animator: ValueAnimator)
	{
		animator.apply {
			val currentTimeMillis = System.currentTimeMillis()
			// Scroll at most about once per frame (~16 ms)
			if (currentTimeMillis - lastFrameRef.element >= 1000 / 60)
			{
				layoutManager?.scrollToPosition(scrollPosition)
				// Storing the time in the LongRef is what keeps the throttle state between update
				// calls.
				currentTimeMillis.also { lastFrameRef.element = it }
			}
		}
	}
}
