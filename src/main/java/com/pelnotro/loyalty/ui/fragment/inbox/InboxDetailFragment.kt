/*
 * Shows one inbox message taken from the navigation arguments, filling its title, body, optional
 * image and a reformatted creation date, and deciding from the message's link whether the "more"
 * view is shown. A click on that view runs a FragmentAction built from this fragment, the message
 * and 1. When the arguments carry an isMore flag, that click is fired once by code after the view
 * is bound. If the message argument is null, the whole block is skipped and the views keep their
 * layout defaults.
 */
package com.pelnotro.loyalty.ui.fragment.inbox

import app.citi.FragmentAction
import android.net.Uri
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentInboxDetailBinding
import app.ui.helpers.loadImage
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import app.inbox.InboxDetailFragmentArgs
import java.text.SimpleDateFormat
import java.util.Locale

class InboxDetailFragment : BaseFragment(R.layout.fragment_inbox_detail) {

    private val binding: FragmentInboxDetailBinding by viewBindingOf(FragmentInboxDetailBinding::bind)

    private val navArgs: InboxDetailFragmentArgs by navArgs()

    override fun onBindActivity() {
        navArgs.inbox?.apply {
            // Set Texts
            binding.tvDetailTitle.text = title
            binding.tvDetailDesc.text = body

            // Load Image
            imageUrl?.let { binding.ivDetail.loadImage(it) }

            // A null or blank link always hides the view; otherwise the link's "type" query
            // parameter decides.
            if (!url.isNullOrBlank()
            ) {
                val uri = Uri.parse(url)
                val type = uri.getQueryParameter("type")
                // Only an exact match hides the view: a link ending in ?type=54 hides it, while
                // one with no type parameter or another value such as ?type=5 shows it.
                if (type != null && type.equals("54")) {
                    binding.ivMore.setGone()
                } else {
                    binding.ivMore.showIfNotVisible()
                }
            } else {
                binding.ivMore.setGone()
            }

            // The listener is attached whether or not the view is visible; inside apply, this is
            // the message.
            binding.ivMore.setOnClickAction { FragmentAction(this@InboxDetailFragment, this, 1).invoke() }

            // Set Date
            try {
                val outFormat = SimpleDateFormat(
                    getString(R.string.inbox_detail_date_format),
                    Locale.US
                )
                val inFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                // Only the text before the first "T" is parsed, so any time-of-day part of
                // createdTime is dropped.
                val date = inFormat.parse(createdTime.split("T")[0])
                date?.let { d ->
                    binding.tvDetailDate.text = outFormat.format(d)
                }
            } catch (e: Exception) {
                // A format or parse failure only logs its message and leaves the date text as it
                // was.
                println(e.message)
            }

            // The flag is consumed once, so the link opens only on the first bind
            val isMore = arguments?.getBoolean("isMore", false)
            // Removing the flag from the fragment's own arguments is what keeps a later bind from
            // seeing it again.
            arguments?.remove("isMore")
            if (isMore == true) {
                url?.takeUnless { it.isEmpty() }?.let {
                    binding.ivMore.performClick()
                }
            }

        }
    }

    /**
     * Hides the bottom bar on this screen.
     */
    override fun shouldShowBottomBar(): Boolean = false

    /**
     * Skips the navigation-bar inset for this screen.
     */
    override fun shouldApplyNavigationBarInset(): Boolean = false

}
