/*
 * Shows contacts in a vertical list backed by one ShareAdapter, asking ContactListLoader to load
 * them on binding and again after a successful result for request 200, while view-model list
 * changes go to a ContactListObserver.
 */
package com.pelnotro.loyalty.ui.fragment

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ShareAdapter
import app.base.BaseFragment
import callbacks.ContactListLoader
import app.ui.callbacks.ContactListObserver
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentContactListBinding
import app.ui.helpers.viewBindingOf
import app.viewmodel.ShareViewModel

class ContactListFragment : BaseFragment(R.layout.fragment_contact_list) {

    private val binding by viewBindingOf(FragmentContactListBinding::bind)

    val adapter = ShareAdapter(R.layout.holder_contact)

    val viewModel: ShareViewModel by viewModels()

    override fun onBindActivity() {
        binding.viewContactList.apply {
            // Inside apply, a bare adapter means the RecyclerView's own property, so the fragment
            // qualifier is needed to assign the fragment's adapter.
            adapter = this@ContactListFragment.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        ContactListLoader.loadContacts(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the contacts once request 200 comes back successfully
        if(requestCode == 200 && resultCode == Activity.RESULT_OK)
            ContactListLoader.loadContacts(this)
    }

    override fun onSetupViews() {
        // Observing with viewLifecycleOwner ties the observer to the fragment's view rather than
        // the fragment itself.
        viewModel.shareModelList.observe(viewLifecycleOwner, ContactListObserver(this))
    }
}
