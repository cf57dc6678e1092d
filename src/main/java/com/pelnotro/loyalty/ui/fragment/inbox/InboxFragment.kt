/*
 * Lists inbox messages in a vertical RecyclerView and opens the detail screen for a tapped
 * message. onSetupViews attaches observers to the view model's two request wrappers, and
 * onBindActivity wires up the adapter and starts both requests: one changes the state of all
 * messages and the other fetches the messages. Both observers and the item click listener receive
 * this fragment, so results and taps come back to it. navigateToDetail builds the detail screen's
 * argument bundle and forwards this screen's own isMore argument.
 */
package com.pelnotro.loyalty.ui.fragment.inbox

import app.adapter.InboxAdapter
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.model.InboxModel
import com.pelnotro.loyalty.databinding.FragmentInboxBinding
import app.ui.helpers.viewBindingOf
import inbox.ChangeAllMsgStateObserver
import app.inbox.InboxFragmentArgs
import app.inbox.InboxItemClickListener
import app.inbox.InboxResourcesObserver
import app.viewmodel.InboxViewModel
import java.io.Serializable

class InboxFragment : BaseFragment(R.layout.fragment_inbox) {

    private val binding: FragmentInboxBinding by viewBindingOf(FragmentInboxBinding::bind)

    val viewModel: InboxViewModel by viewModels()

    /**
     * Created once per fragment instance, so it outlives a destroyed view and is attached to the
     * new RecyclerView on each bind.
     */
    val adapter: InboxAdapter = InboxAdapter()

    private val navArgs: InboxFragmentArgs by navArgs()

    override fun onBindActivity() {
        binding.viewInboxList.also { rv ->
            rv.adapter = adapter
            rv.layoutManager = LinearLayoutManager(
                rv.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            // The empty layout is set before any data is requested.
            adapter.setEmptyView(R.layout.layout_empty_record)
            // The listener holds this fragment and can call back into navigateToDetail.
            adapter.setOnItemClickListener(InboxItemClickListener(this))
        }
        // Both requests are sent together on every bind.
        viewModel.changeAllMsgStateWrapper.startRequest { APIManager.changeAllMsgState() }
        viewModel.messagesWrapper.startRequest { APIManager.getMessages() }
    }

    override fun onSetupViews() {
        // Observing with viewLifecycleOwner ends the observation when the view is destroyed, so
        // observers are not stacked across view recreations.
        viewModel.messagesWrapper.observable.observe(viewLifecycleOwner, InboxResourcesObserver(this))
        viewModel.changeAllMsgStateWrapper.observable.observe(viewLifecycleOwner, ChangeAllMsgStateObserver(this))
    }

    override fun shouldShowBottomBar(): Boolean = false

    fun navigateToDetail(item: InboxModel) {
        // Any exception thrown here, such as navigating with an action the current destination
        // lacks, is caught and discarded, leaving the user on this screen.
        runCatching {
            val isMore: Boolean = navArgs.isMore
            findNavController().navigate(
                R.id.action_frag_inbox_to_frag_inbox_detail,
                Bundle().apply {
                    // The bundle method is picked by a runtime check of InboxModel's type; if it
                    // is neither Parcelable nor Serializable, no "inbox" entry is added and the
                    // detail screen skips its content.
                    if (Parcelable::class.java.isAssignableFrom(InboxModel::class.java)) {
                        putParcelable("inbox", item)
                    } else if (Serializable::class.java.isAssignableFrom(InboxModel::class.java)) {
                        putSerializable("inbox", item as Serializable)
                    }
                    // The detail screen reads this flag once and then removes it.
                    putBoolean("isMore", isMore)
                },
                null
            )
        }
    }

}
