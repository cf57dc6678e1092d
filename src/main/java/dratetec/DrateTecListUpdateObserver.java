/*
 * LiveData observer that receives each new PagedList for the list screen. It submits the list to
 * the favourites adapter, stops the swipe-refresh spinner, and attaches an append callback to the
 * usable source.
 */
package dratetec;

import androidx.lifecycle.Observer;

import androidx.paging.PagedList;

import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment;

import app.viewmodel.DrateTecViewModel;

public final class DrateTecListUpdateObserver implements Observer {
    public final DrateTecListFragment fragment;

    public DrateTecListUpdateObserver(DrateTecListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PagedList list = (PagedList) obj;
        DrateTecListFragment fragment = this.fragment;
        fragment.getStampListAdapterFav().submitList(list);
        fragment.getBinding().swipeRefresh.setRefreshing(false);
        DrateTecViewModel.DrateTecSourceFactory usableSourceFactory = fragment.getViewModel().getUsableSourceFactory();
        DrateTecListAppendCallback appendCallback = new DrateTecListAppendCallback(fragment);

        // The usable source factory may not hold a data source yet. In that case no listener is
        // set, and that source's pages do not trigger the mode 2 empty-state update.
        if (usableSourceFactory.getItemLiveDataSource() != null) {
            usableSourceFactory.getItemLiveDataSource().setListener(appendCallback);
        }
    }
}
