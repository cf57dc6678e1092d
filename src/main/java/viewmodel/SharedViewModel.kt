package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.sorting.SearchHistoryStore

/** The search screens' shared state: the recent search keywords. */
class SharedViewModel(application: Application) : AndroidViewModel(application) {

    /** Records [keyword] as the newest recent search. */
    fun addSearchKeyword(keyword: String) {
        SearchHistoryStore.add(getApplication(), keyword)
    }
}
