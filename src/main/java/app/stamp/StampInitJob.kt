/*
 * Starts two loads, a background from url1 without border and a stamp from url2 with the fallback
 * border. It combines them so the compositor runs once both have emitted and again on each later
 * emission.
 */
package app.stamp

import com.pelnotro.loyalty.ui.custom.stamp.StampView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

class StampInitJob(
    private val view: StampView,
    private val url1: String,
    private val url2: String,
    private val stampIndex: Int,
    private val stampCount: Int
) {
    suspend fun run(scope: CoroutineScope) {
        val merger = StampCompositor(view, stampIndex, stampCount, url1, url2, scope)
        val openStampCard = StampView.DEFAULT_STYLE
        val bg = StampBitmapLoader(view.context, url1, false, view).load()
        val stamp = StampBitmapLoader(view.context, url2, true, view).load()
        // Without a lifecycle scope nothing is collected, so neither load starts.
        view.lifecycleScope?.let { lifecycleScope ->
            combine(bg, stamp) { background, stampBitmap -> merger(background, stampBitmap) }
                .launchIn(lifecycleScope)
        }
    }
}
