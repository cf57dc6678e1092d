/*
 * Wraps the view model's refreshSortItems call as a no-argument function.
 */
package app.point

import app.viewmodel.PointInfoViewModel

class RewardRefreshFunction(private val receiver: PointInfoViewModel) : () -> Unit {
    override fun invoke() {
        this.receiver.refreshSortItems()
    }
}
