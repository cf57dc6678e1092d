/*
 * Maps a picked list position to a title and stores it in the fragment's view model, marking
 * dirtyFlags slot 0 first.
 */
package app.profile;

import android.view.View;
import android.widget.AdapterView;

import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment;

public final class TitleSelectionListener implements AdapterView.OnItemClickListener {
    public final UpdateProfileFragment fragment;

    public TitleSelectionListener(UpdateProfileFragment updateProfileFragment) {
        this.fragment = updateProfileFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        UpdateProfileFragment fragment = this.fragment;
        fragment.dirtyFlags[0] = Boolean.TRUE;
        // Positions 0, 1 and 2 give Mr, Miss and Mrs; any other position stores an empty string.
        fragment.getViewModel().setTitle(position != 0 ? position != 1 ? position != 2 ? "" : "Mrs" : "Miss" : "Mr");
    }
}
