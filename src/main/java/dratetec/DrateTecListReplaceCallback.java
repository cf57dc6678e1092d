/*
 * Paging listener that passes each loaded page to the list fragment's empty-state update with mode
 * 1.
 */
package dratetec;

import com.pelnotro.loyalty.data.api.model.DrateTecModel;
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment;

import java.util.List;

import paging.PagingListener;

public final class DrateTecListReplaceCallback implements PagingListener.Listener {
    public final DrateTecListFragment fragment;

    public DrateTecListReplaceCallback(DrateTecListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageLoaded(List<DrateTecModel> list) {
        // Mode 1 tells this call apart from the result (0) and append (2) callbacks, which call
        // the same fragment method.
        fragment.updateEmptyState(1, list);
    }
}
