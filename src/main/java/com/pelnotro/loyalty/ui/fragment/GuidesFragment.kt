/*
 * Lists guides in a vertical RecyclerView backed by GuidesViewModel. initViews starts the guides
 * request and attaches the adapter. observeData registers a RequestObserver, built from this
 * fragment and 4, on the request's observable.
 */
package com.pelnotro.loyalty.ui.fragment

import adapters.GuidesAdapter
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import base.RequestObserver
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentGuidesBinding
import app.ui.helpers.viewBinding
import listeners.GuidesItemListener
import viewmodels.GuidesRequest
import viewmodels.GuidesViewModel

class GuidesFragment : BaseFragment(R.layout.fragment_guides) {
    val viewModel: GuidesViewModel by viewModels()

    private val binding by viewBinding(FragmentGuidesBinding::bind)

    lateinit var guidesAdapter: GuidesAdapter

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews() {
        // The request starts before the adapter exists, and its result is consumed only through
        // the observer registered in observeData, not here.
        viewModel.guides.startRequest(GuidesRequest(null))
        guidesAdapter = GuidesAdapter(GuidesItemListener(this))
        binding.viewGuidesList.apply {
            adapter = guidesAdapter
            // The list is vertical and not reversed, so the first guide sits at the top.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
    }

    override fun observeData() {
        // Bound to the view's lifecycle, so a recreated view does not add a second observer.
        viewModel.guides.observable.observe(viewLifecycleOwner, RequestObserver(this, 4))
    }

    override fun showsToolbar(): Boolean {
        return false
    }
}
