package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.download.ChangeOnceLiveData
import app.player.Player

class SharedStateViewModel : BaseViewModel() {

    sealed class UiEvent {
        object OpenPageEvent : UiEvent()
        object ClosePageEvent : UiEvent()
        object RefreshEvent : UiEvent()
    }

    val events = ChangeOnceLiveData<UiEvent>()

    val loading = MutableLiveData<Boolean>()

    /**
     * Created on the first getState call; later calls return that same instance.
     */
    private val uiState: Player by lazy { Player() }

    fun getState() = uiState

}
