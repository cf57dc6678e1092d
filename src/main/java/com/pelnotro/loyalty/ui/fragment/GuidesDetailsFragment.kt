/*
 * Shows a guide's title and list of image URLs, using the English or the default field according
 * to the current language. The guide data comes from invoking a DeferredActionHandler once, on
 * first read of guidesDataLazy, cast to a nullable GuidesData. onBindActivity fills the toolbar,
 * the title and the RecyclerView from that single value.
 */
package com.pelnotro.loyalty.ui.fragment

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.adapter.ImageUrlAdapter
import app.base.BaseFragment
import com.pelnotro.loyalty.databinding.FragmentGuidesDetailsBinding
import app.callbacks.DeferredActionHandler
import app.download.LanguageStore
import app.ui.callbacks.GuidesDetailsFragmentArgs
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setupRecyclerViewDefault
import app.ui.helpers.viewBindingOf
import app.viewmodel.SettingsViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.data.api.response.GuidesResponse

class GuidesDetailsFragment : BaseFragment(R.layout.fragment_guides_details) {

    val argsLazy = navArgs<GuidesDetailsFragmentArgs>()

    /**
     * Created with the fragment rather than the view, so the same adapter is reattached each time
     * the view is bound.
     */
    private val adapter = ImageUrlAdapter(R.layout.holder_guide_details)

    private val binding: FragmentGuidesDetailsBinding by viewBindingOf( factory = FragmentGuidesDetailsBinding::bind)

    val viewModel = activityViewModels<SettingsViewModel>()

    /**
     * The cast is to a nullable type, so a null result is allowed and leaves the title and list
     * fed with nulls.
     */
    private val guidesDataLazy = lazy { DeferredActionHandler(this, 1).invoke() as GuidesResponse.GuidesData? }

    override fun onBindActivity() {

        with(binding) {
            toolbar.populateToolbar()

            // pickByLanguage chooses between the English and default title, while the image list
            // below chooses with an explicit language check.
            titleView.text = guidesDataLazy.value?.title_En pickByLanguage guidesDataLazy.value?.title

            recyclerView.setupRecyclerViewDefault(adapter)

            when (LanguageStore.getLanguage()) {
                Language.EN -> adapter.setList(guidesDataLazy.value?.images_En)
                else -> adapter.setList(guidesDataLazy.value?.images)
            }
        }

    }

    override fun shouldShowBottomBar(): Boolean {
        return false
    }
}
