/*
 * Shares one-shot UI events, a loading flag and one lazily built ExoPlayer between screens.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.download.ChangeOnceLiveData
import app.download.PlayerFactory
import com.google.android.exoplayer2.ExoPlayer as Player

class SharedStateViewModel : BaseViewModel() {

    sealed class UiEvent {
        object OpenPageEvent : UiEvent()
        object ClosePageEvent : UiEvent()
        object RefreshEvent : UiEvent()
    }

    val events = ChangeOnceLiveData<UiEvent>()

    val loading = MutableLiveData<Boolean>()

    /**
     * PlayerFactory creates the player on first access. getState, state and audioPlayer all return
     * that same instance.
     */
    private val uiState: Player by lazy(PlayerFactory())

    fun getState() = uiState

    /** The same player and flag, under the names the game screen and VideoFileUploader use. */
    val state: Player @JvmName("state") get() = uiState
    val audioPlayer: Player get() = uiState
    /**
     * Returns the loading LiveData itself, so setting muted also sets loading.
     */
    val muted get() = loading

}
