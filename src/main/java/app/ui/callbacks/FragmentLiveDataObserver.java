package app.ui.callbacks;

import androidx.lifecycle.Observer;

import app.base.BaseFragment;
import app.download.SessionState;
import androidx.paging.PagedList;
import app.paging.EventDataSource;
import app.viewmodel.DrateTecViewModel;
import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.activity.MainActivity;
import com.pelnotro.loyalty.ui.fragment.EventFragment;
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment;
import dratetec.DrateTecListReplaceCallback;

/**
 * One observer type serves two screens. Kind 0 expects an EventFragment owner and a Boolean value;
 * any other kind expects an DrateTecListFragment owner and a PagedList. A mismatch fails the
 * cast.
 */
public final class FragmentLiveDataObserver implements Observer {
    public final BaseFragment owner;
    public final int kind;

    public FragmentLiveDataObserver(BaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object p1) {
        switch(this.kind) {
            case 0:
                EventFragment ef = (EventFragment) this.owner;
                Boolean sessionExpired = (Boolean) p1;
                if (sessionExpired.booleanValue()) {
                    MainActivity a = ef.getMainActivity();

                    // Only refresh while the event screen is the current destination
                    if (a != null && a.isCurrentDestination(R.id.frag_event)) {
                        EventDataSource dataSource = ef.getEventState().getDataSourceFactory().getPagedList();

                        // Invalidating the current source reloads the event list.
                        if (dataSource != null) {
                            dataSource.invalidate();
                        }
                        // The expired flag is cleared only after handling it on the event screen.
                        // On any other destination it stays set.
                        SessionState.setSessionExpired(false);
                    }
                }
                break;
            default:
                DrateTecListFragment f = (DrateTecListFragment) this.owner;

                PagedList pagesList = (PagedList) p1;
                f.stampListAdapterFav.submitList(pagesList);
                // The new list has arrived, so the pull-to-refresh spinner is stopped.
                f.getBinding().swipeRefreshFav.setRefreshing(false);
                DrateTecViewModel.DrateTecSourceFactory sources = f.getViewModel().getFavoriteSourceFactory();
                DrateTecListReplaceCallback cb = new DrateTecListReplaceCallback(f);
                // The callback is attached only when a data source already exists. A source
                // created later does not get it.
                if(sources.getItemLiveDataSource() != null) {
                    sources.getItemLiveDataSource().setListener(cb);
                }
                break;
        }

    }
}
