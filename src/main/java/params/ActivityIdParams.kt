package params

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.viewmodel.GiftPagingViewModel

/**
 * Builds the GiftPagingViewModel of the lucky-draw prize list: its pages are the gifts won in the
 * given lottery activity (-1 when the screen got no activity id).
 */
class ActivityIdParams(private val activityId: Int) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = GiftPagingViewModel()
        viewModel.pagingFactory = viewModel.GiftPagingFactory(viewModel.viewModelScope, activityId)
        viewModel.pagedList = LivePagedListBuilder(
            viewModel.pagingFactory,
            PagedList.Config.Builder().setPageSize(25).setEnablePlaceholders(false).build()
        ).build()
        return modelClass.cast(viewModel)!!
    }
}
