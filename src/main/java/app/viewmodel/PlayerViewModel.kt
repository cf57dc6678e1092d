/*
 * Owns one player, built by PlayerFactory on first use of player; onCleared releases it only if
 * built, so clearing never creates one.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.download.PlayerFactory

class PlayerViewModel : BaseViewModel() {

    val loadingState = MutableLiveData<Boolean>()

    private val playerDelegate = lazy(PlayerFactory())

    val player by playerDelegate

    override fun onCleared() {
        if (playerDelegate.isInitialized()) {
            player.release()
        }
        super.onCleared()
    }

}
