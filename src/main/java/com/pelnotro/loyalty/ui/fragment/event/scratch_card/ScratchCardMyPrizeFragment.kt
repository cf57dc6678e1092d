/*
 * Shows a paged, selectable list of the event's gifts, with two tabs and a share mode styled from
 * the lucky-draw config. onBindActivity themes the header, buttons and share icon, builds the
 * adapter, selects the All tab and zeroes the share count. onInitialize wires the tab, share-icon,
 * cancel and share-button clicks. onSetupViews passes each paged list and each share result to
 * outside handlers. The fragment keeps three pieces of state: isExpanded, shareCount and
 * prizeAdapter. prizeAdapter is set in onBindActivity, which must run before toggleAnimation reads
 * the item count.
 */
package com.pelnotro.loyalty.ui.fragment.event.scratch_card

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks.FragmentDataSupplier
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig
import com.pelnotro.loyalty.databinding.FragmentScratchCardMyPrizeBinding
import app.binding.GiftCardItemBinding
import com.google.android.material.button.MaterialButton
import app.gift.list.GiftListAdapter
import app.ui.helpers.applyGradientBackground
import app.ui.helpers.applyRefreshColors
import app.ui.helpers.fadeIn
import app.ui.helpers.fadeOut
import app.ui.helpers.intDpToPx
import app.ui.helpers.normalizeHexColor
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.styleButton
import app.ui.helpers.viewBindingOf
import kotlinx.coroutines.launch
import app.callbacks2.ScratchCardFunction
import app.lottery.LuckyDrawEventBaseViewModel
import app.scratchcard.MultiTypeActionHandler
import app.scratchcard.MultiTypeInvoker
import app.scratchcard.LuckyDrawFragment
import app.scratchcard.PrizeRefreshListener
import app.scratchcard.ScratchCardMyPrizeGiftListener
import app.scratchcard.ScrollAnimationCoroutine
import app.viewmodel.GiftListViewModel
import app.viewmodel.GiftPagingViewModel

class ScratchCardMyPrizeFragment : LuckyDrawFragment(R.layout.fragment_scratch_card_my_prize) {

    val binding by viewBindingOf(FragmentScratchCardMyPrizeBinding::bind)

    val giftListViewModel: GiftListViewModel by viewModels()
    /**
     * The factory comes from invoking the supplier and casting the result, so a result that is not
     * a ViewModelProvider.Factory throws ClassCastException the first time pagingViewModel is
     * read.
     */
    val pagingViewModel: GiftPagingViewModel by viewModels { FragmentDataSupplier(this, 1)() as ViewModelProvider.Factory }

    /**
     * True while share mode is open; only toggleAnimation writes it.
     */
    var isExpanded = false
    /**
     * Holds the number shown on the share button; showShareCount is the only place it is written.
     */
    var shareCount = 0
    /**
     * Assigned in onBindActivity; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var prizeAdapter: GiftListAdapter

    override fun shouldShowBottomBar() = false

    override fun onBindActivity() {
        loadHeaderImage(binding.ivHeader)
        applyBackground(binding.ivBg)
        bindAudioView(binding.viewAudio)
        setLicenseText(binding.tvLicenses)
        applyThemeTextColor(binding.tvMyPrize)

        prizeAdapter = GiftListAdapter(giftListViewModel.loadingState, viewLifecycleOwner)
        prizeAdapter.listener = ScratchCardMyPrizeGiftListener(this)

        binding.viewPrizeList.apply {
            adapter = prizeAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        binding.swipeRefresh.applyRefreshColors()
        binding.swipeRefresh.setOnRefreshListener(PrizeRefreshListener(this))

        // Starts on the All tab, which also sets the paging flag to false and invalidates once.
        selectButton(binding.btnAll)
        showShareCount(0)

        applyThemeTextColor(binding.tvCancel)
        applyGradientBackground(
            binding.tvCancel, requireContext(), "#00FFFFFF", cornerRadiusDp = 10,
            strokeColor = binding.tvCancel.textColors?.defaultColor
        )

        // A colour without a leading '#' gets one added before parsing, so a value like "FF8800"
        // becomes "#FF8800". A value Color.parseColor rejects throws IllegalArgumentException; it
        // is only printed, and the share button keeps its default look.
        val color = drawViewModel.getConfigValue(LuckyDrawConfig.ThemeTextColorCode)
        color?.let {
            val finalColor = if (it.startsWith("#")) it else "#$it"
            try {
                applyGradientBackground(
                    binding.btnShareGift, requireContext(), finalColor, cornerRadiusDp = 20,
                    strokeColor = Color.parseColor(finalColor)
                )
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

        // The same config value is read again for the share icon, this time normalised by
        // normalizeHexColor. Nothing is tinted when that returns null, and any parse failure is
        // only printed.
        val rawColor = drawViewModel.getConfigValue(LuckyDrawConfig.ThemeTextColorCode)
        normalizeHexColor(rawColor)?.let { hex ->
            try {
                binding.ivShare.imageTintList = ColorStateList.valueOf(Color.parseColor(hex))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onInitialize() {
        binding.btnAll.setOnClickAction { selectButton(binding.btnAll) }
        binding.btnBookmark.setOnClickAction { selectButton(binding.btnBookmark) }
        binding.ivShare.setOnClickAction { toggleAnimation(true) }
        binding.tvCancel.setOnClickAction { toggleAnimation(false) }
        binding.btnShareGift.setOnClickAction(MultiTypeActionHandler(this, 0))
    }

    override fun onSetupViews() {
        super.onSetupViews()
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed even if
        // the fragment stays alive.
        pagingViewModel.pagedList.observe(viewLifecycleOwner, ScratchCardFunction(1, this)::invoke)

        shareViewModel.shareSuccess.observe(viewLifecycleOwner) {
            MultiTypeInvoker(0, this)(it)
        }
    }
    private fun selectButton(boundButton: MaterialButton) {
        // The Favourites tab lists the bookmarked prizes only; the next source reads the switch.
        pagingViewModel.enabled = boundButton == binding.btnBookmark
        pagingViewModel.invalidate()
        // The chosen button gets filled event colours, white text and no stroke. The other button
        // gets a transparent fill, with its outline drawn in the theme text colour.
        arrayListOf(binding.btnAll, binding.btnBookmark).forEach {
            if (it == boundButton) {
                applyTabs(it, 10)
                it.setTextColor(Color.WHITE)
                it.strokeColor = ColorStateList.valueOf(Color.TRANSPARENT)
                // intDpToPx(0) is 0, so the chosen tab ends up with no outline at all.
                it.strokeWidth = requireContext().intDpToPx(0).toInt()
            } else {
                applyThemeTextColor(it)
                it.styleButton(
                    requireContext(), "#00FFFFFF",
                    cornerRadiusDp = 10,
                    strokeColor = it.textColors?.defaultColor
                )
            }
        }
    }

    /** The chosen tab gets the event's button colours, with the given corner radius. */
    private fun applyTabs(button: MaterialButton, cornerRadiusDp: Int) {
        button.styleButton(
            requireContext(),
            LuckyDrawEventBaseViewModel.getButtonColor(drawViewModel),
            LuckyDrawEventBaseViewModel.getButtonColorSub(drawViewModel),
            cornerRadiusDp = cornerRadiusDp
        )
    }

    fun showShareCount(value: Int) {
        shareCount = value
        // The resource string is used as a format pattern with the count as its single argument.
        binding.btnShareGift.text = String.format(resources.getString(R.string.gift_share), shareCount)
    }

    /**
     * Opens share mode when value is true and closes it when false. Every fade and card animation
     * runs for the same 300 ms.
     */
    fun toggleAnimation(value: Boolean) {
        var duration = 300L
        isExpanded = value
        when (isExpanded) {
            true -> {
                // findViewHolderForAdapterPosition returns null for positions not laid out now, so
                // only cards on screen are changed. Cards bound later keep whatever state their
                // holder already had.
                binding.viewPrizeList.apply {
                    (0..<prizeAdapter.itemCount).forEach { index ->
                        val viewHolder = findViewHolderForAdapterPosition(index)
                        viewHolder?.itemView?.apply {
                            // This local binding shadows the fragment's binding only inside this
                            // itemView block.
                            val binding = GiftCardItemBinding.bind(this)
                            val checkBox = binding.checkboxLayout
                            val giftCard = binding.giftCard
                            checkBox.showIfNotVisible()
                            // The guard keeps a card that is already shrunk from being shrunk and
                            // shifted again, because the translations are relative. A card caught
                            // mid-animation fails the guard and is skipped. With a centre pivot
                            // and a 1000 px wide card, scaling to 0.9 spans 50..950, and shifting
                            // by +50 gives 100..1000, so the right edge stays put. Likewise, the
                            // -0.05 × height shift keeps the top edge where it was, leaving room
                            // on the left for the checkbox, which slides 50 dp right.
                            if (giftCard.scaleX == 1f) {
                                giftCard.animate().scaleX(0.9f).setDuration(duration)
                                giftCard.animate().scaleY(0.9f).setDuration(duration)
                                giftCard.animate()
                                    .translationXBy(0.05f * giftCard.width)
                                    .setDuration(duration)
                                giftCard.animate()
                                    .translationYBy(-0.05f * giftCard.height)
                                    .setDuration(duration)
                                checkBox.animate()
                                    .translationXBy(context.intDpToPx(50))
                                    .setDuration(duration)
                            }
                            binding.shareCheckBox.fadeIn(duration)
                            binding.moreIcon.fadeOut(duration)
                            binding.favoriteIcon.fadeOut(duration)
                        }
                    }
                }
                // After the loop, binding refers to the fragment's views again: the share icon and
                // tabs fade out while Cancel and the share button fade in.
                binding.ivShare.fadeOut(duration)
                binding.tvCancel.fadeIn(duration)
                binding.btnAll.fadeOut(duration)
                binding.btnBookmark.fadeOut(duration)
                binding.btnShareGift.fadeIn(duration)
            }

            else -> {
                binding.viewPrizeList.apply {
                    (0..<prizeAdapter.itemCount).forEach { index ->
                        val viewHolder = findViewHolderForAdapterPosition(index)
                        viewHolder?.itemView?.apply {
                            val binding = GiftCardItemBinding.bind(this)
                            val giftCard = binding.giftCard
                            // Only cards whose scale is exactly 0.9 are restored, which reverses
                            // the shifts applied on entry.
                            if (giftCard.scaleX == 0.9f) {
                                giftCard.animate().scaleX(1f).setDuration(duration)
                                giftCard.animate().scaleY(1f).setDuration(duration)
                                giftCard.animate()
                                    .translationXBy(-0.05f * giftCard.width)
                                    .setDuration(duration)
                                giftCard.animate()
                                    .translationYBy(0.05f * giftCard.height)
                                    .setDuration(duration)
                                binding.checkboxLayout.animate()
                                    .translationXBy(-context.intDpToPx(50))
                                    .setDuration(duration)
                            }
                            binding.shareCheckBox.fadeOut(duration)
                            binding.moreIcon.fadeIn(duration)
                            binding.favoriteIcon.fadeIn(duration)
                        }
                    }
                }
                binding.ivShare.fadeIn(duration)
                binding.tvCancel.fadeOut(duration)
                binding.btnAll.fadeIn(duration)
                binding.btnBookmark.fadeIn(duration)
                binding.btnShareGift.fadeOut(duration)
                // Leaving share mode resets the count, so the next time the share button appears
                // it shows zero.
                showShareCount(0)
            }
        }
        // Runs on the fragment's lifecycleScope with the same duration, so it is cancelled when
        // the fragment is destroyed.
        lifecycleScope.launch(block = ScrollAnimationCoroutine(duration, this@ScratchCardMyPrizeFragment))
    }
}
