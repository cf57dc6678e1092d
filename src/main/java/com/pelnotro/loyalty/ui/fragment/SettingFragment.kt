/*
 * Shows the settings list and version label, and switches the app language. initViews builds the
 * adapter and asks the view model to load AppSettings.settingsItems(), and observeData ties four
 * observers to the view lifecycle. changeLanguage applies the new language and flags
 * PaymentRefStore for refresh. It then finishes the host activity and starts it again with its own
 * intent, so the screens are rebuilt in that language.
 */
package com.pelnotro.loyalty.ui.fragment

import adapters.SettingAdapter
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appstate.AppSettings
import appstate.PaymentRefStore
import app.base.BaseFragment
import base.RequestObserver
import base.StateObserver
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.data.model.enumeration.LanguageCode
import com.pelnotro.loyalty.databinding.FragmentSettingBinding
import app.ui.helpers.viewBinding
import listeners.SettingClickListener
import listeners.SettingItemListener
import listeners.SettingObserver
import localization.setAppLanguage
import viewmodels.SettingViewModel

class SettingFragment : BaseFragment(R.layout.fragment_setting) {
    val viewModel: SettingViewModel by viewModels()

    private val binding by viewBinding(FragmentSettingBinding::bind)

    lateinit var settingAdapter: SettingAdapter

    private var shouldRefresh: Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews() {
        settingAdapter = SettingAdapter(SettingItemListener(this), this)
        // Item events go to SettingItemListener and click events to a separate
        // SettingClickListener, both built around this fragment.
        settingAdapter.onClick = SettingClickListener(this)

        binding.viewSettingList.apply {
            adapter = settingAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        viewModel.loadItems(AppSettings.settingsItems())

        binding.tvVersion.text = "v3.4.18(500)"
    }

    override fun observeData() {
        AppSettings.languageChanged.observe(viewLifecycleOwner, SettingObserver(this, 0))
        viewModel.items.observe(viewLifecycleOwner, StateObserver(this, 5))
        viewModel.status.observable.observe(viewLifecycleOwner, RequestObserver(this, 6))
        // Like the other observers, this one uses viewLifecycleOwner and stops when the view is
        // destroyed.
        viewModel.language.observable.observe(viewLifecycleOwner, SettingObserver(this, 1))
    }

    override fun showsToolbar(): Boolean {
        return false
    }

    fun changeLanguage(languageCode: LanguageCode) {
        // Only EN and TC are handled, and TC maps to Language.HK; any other code returns here, so
        // no refresh flag is set and the activity is not restarted.
        when (languageCode) {
            LanguageCode.EN -> requireContext().setAppLanguage(Language.EN)
            LanguageCode.TC -> requireContext().setAppLanguage(Language.HK)
            else -> return
        }
        PaymentRefStore.setNeedsRefresh(true)
        // With no attached activity, the language is still set and the flag raised, but no restart
        // happens.
        activity?.let {
            it.finish()
            startActivity(it.intent)
        }
    }
}
