/*
 * Replaces the contact list fragment's adapter contents with each list the observed LiveData
 * emits; the whole list is swapped in, not merged.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;

import com.pelnotro.loyalty.ui.fragment.ContactListFragment;

import java.util.List;

public final class ContactListObserver implements Observer {
    public final ContactListFragment fragment;

    public ContactListObserver(ContactListFragment contactListFragment) {
        this.fragment = contactListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        List contacts = (List) obj;
        this.fragment.getAdapter().setList(contacts);
    }
}
