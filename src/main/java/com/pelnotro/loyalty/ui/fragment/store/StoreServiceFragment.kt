/*
 * Bottom-anchored, non-fullscreen dialog whose only behaviour is a close button that dismisses it.
 */
package com.pelnotro.loyalty.ui.fragment.store

import android.view.Gravity
import app.base.BaseDialogFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentStoreServiceBinding
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf

class StoreServiceFragment : BaseDialogFragment(R.layout.fragment_store_service) {

    private val binding by viewBindingOf(FragmentStoreServiceBinding::bind)
    override fun getGravity(): Int = Gravity.BOTTOM
    override fun isFullScreen(): Boolean = false

    override fun onSetupViews() {
    }

    /**
     * The close action is wired here because onSetupViews leaves the views untouched.
     */
    override fun onLoadData() {
        binding.btnClose.setOnClickAction { dismiss() }
    }
}
