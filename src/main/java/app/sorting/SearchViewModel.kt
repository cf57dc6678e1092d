package app.sorting

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import org.json.JSONArray

/** The e-shop search page: the member's recent search keywords. */
class SearchViewModel(application: Application) : AndroidViewModel(application) {

    /** The recent keywords, newest first; null when none were saved yet. */
    fun retrieveRecentSearches(): List<String>? = SearchHistoryStore.load(getApplication())

    /** Records a search for [query] (it moves to the front of the recent keywords). */
    fun setQuery(query: String) {
        SearchHistoryStore.add(getApplication(), query)
    }
}

/** The search page's history (read from the preferences) and its popular products. */
class HistoryViewModel(application: Application) : AndroidViewModel(application) {

    sealed class Effect {
        object LoadSearchHistoryFromPreferencesSuccess : Effect()
    }

    private val mutableEffect = MutableLiveData<Effect>()
    val effect: LiveData<Effect> = mutableEffect

    /** The recent keywords last read from the preferences. */
    val searchHistory = MutableLiveData<List<String>>(emptyList())

    /** The popular product groups shown on the search page. */
    val request = PopularProductGroupsRequest(viewModelScope)

    fun loadSearchHistoryFromPreferences() {
        searchHistory.value = SearchHistoryStore.load(getApplication()).orEmpty()
        mutableEffect.value = Effect.LoadSearchHistoryFromPreferencesSuccess
    }
}

/** The e-shop's recent search keywords, kept in their own preferences file as a JSON array. */
object SearchHistoryStore {
    private const val PREFS = "elvato_search_history"
    private const val KEY = "recent_searches"
    private const val MAX_SIZE = 10

    fun load(context: Context): List<String>? {
        val json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null) ?: return null
        val array = JSONArray(json)
        return List(array.length()) { array.getString(it) }
    }

    /** Puts [keyword] first, drops an earlier copy of it and keeps the newest [MAX_SIZE]; blank keywords are not kept. */
    fun add(context: Context, keyword: String) {
        if (keyword.isBlank()) return
        val keywords = (listOf(keyword) + load(context).orEmpty().filter { it != keyword }).take(MAX_SIZE)
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY, JSONArray(keywords).toString())
            .apply()
    }
}
