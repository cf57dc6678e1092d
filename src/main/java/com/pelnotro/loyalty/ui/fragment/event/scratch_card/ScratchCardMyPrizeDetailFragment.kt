/*
 * Shows the detail screen for one scratch-card prize. onBindActivity sets up the header,
 * background, audio view and pick-up list, then either requests the gift from the server or binds
 * a GiftModel passed in the navigation arguments. bindGift fills the image, localized title,
 * description and terms, a link button, a QR code drawn on the device from the gift code, and the
 * pick-up rows. onSetupViews ties server results to FragmentCallback for the view's lifetime.
 */
package com.pelnotro.loyalty.ui.fragment.event.scratch_card

import android.graphics.Bitmap
import android.graphics.Color
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.databinding.FragmentScratchCardMyPrizeDetailBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import app.download.LanguageStore
import app.ui.decoration.ListSpacingDecoration
import app.ui.helpers.dpToPx
import app.ui.helpers.loadCacheImage
import app.ui.helpers.loadImage
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import app.gift.GiftDetailFragmentArgs
import app.callbacks2.PickUpInfoProvider
import app.scratchcard.EnlargeImageUrlAction
import app.scratchcard.FragmentCallback
import app.scratchcard.LuckyDrawFragment
import app.scratchcard.OpenGiftUrlAction
import app.viewmodel.ActivityGiftDetailRequestFn
import app.viewmodel.GiftDetailViewModel

class ScratchCardMyPrizeDetailFragment : LuckyDrawFragment(R.layout.fragment_scratch_card_my_prize_detail) {
    private val binding by viewBindingOf(FragmentScratchCardMyPrizeDetailBinding::bind)
    val viewModel by viewModels<GiftDetailViewModel>()
    private val args by navArgs<GiftDetailFragmentArgs>()
    /**
     * One adapter instance lives as long as the fragment, so each bindGift call replaces its list
     * rather than creating a new adapter.
     */
    private val pickUpAdapter = PickUpInfoProvider()

    override fun onBindActivity() {
        loadHeaderImage(binding.ivHeader)
        applyBackground(binding.ivBg)
        val audioView = binding.viewAudio
        bindAudioView(audioView)
        val recyclerView = binding.rvPickupInfo
        recyclerView.adapter = pickUpAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(ListSpacingDecoration(recyclerView.context.dpToPx(10).toInt(), true))
        // Load the gift from the server when the arguments identify it, otherwise show the passed model
        if (args.id != 0 && args.type != "" && args.activityId != -1) {
            // All three checks must pass to request from the server: an id other than 0, a
            // non-empty type and an activityId other than -1; with id 0 the code falls back to
            // args.giftModel.
            viewModel.giftDetailApi.startRequest(ActivityGiftDetailRequestFn(type = args.type, rewardId = args.id, activityId = args.activityId)::invoke)
        } else if (args.giftModel != null) {
            // When neither branch applies, nothing is bound and the detail views keep their layout
            // defaults.
            bindGift(args.giftModel)
        }
        // This runs after either branch and after applyBackground, so a passed backgroundUrl is
        // loaded into ivBg last.
        args.backgroundUrl?.let {
            binding.ivBg.showIfNotVisible()
            binding.ivBg.loadCacheImage(it)
        }
    }

    fun bindGift(model: GiftModel?) {
        // The detail image wins only when it is non-null and non-empty; otherwise the plain image
        // is used, and a null model gives a null url, which still reaches loadImage and the
        // enlarge action.
        val url = if (model?.detailImage?.isNotEmpty() == true) {
            model.detailImage
        } else {
            model?.image
        }
        val imageView = binding.ivDetail
        imageView.loadImage(url)
        imageView.setOnClickAction(EnlargeImageUrlAction(this, url))

        model?.let {
            // Only Language.EN selects the _En fields; every other language reads the default
            // title, description and terms.
            binding.tvDetailTitle.text = if (LanguageStore.getLanguage() == Language.EN) {
                model.title_En
            } else {
                model.title
            }
            binding.tvDetailDesc.text = if (LanguageStore.getLanguage() == Language.EN) {
                model.desc_En
            } else {
                model.desc
            }
            if (LanguageStore.getLanguage() == Language.EN) {
                // The terms title and body are hidden together when the selected terms text is
                // null or empty.
                if (model.tC_En.isNullOrEmpty()) {
                    binding.tvTcTitle.setGone()
                    binding.tvTc.setGone()
                } else {
                    binding.tvTc.text = model.tC_En
                }
            } else {
                if (model.tC.isNullOrEmpty()) {
                    binding.tvTcTitle.setGone()
                    binding.tvTc.setGone()
                } else {
                    binding.tvTc.text = model.tC
                }
            }
            // isBlank() == false is true only for a non-null url with some non-whitespace text;
            // null or blank hides the button, though the click action is attached either way.
            if (model.url?.isBlank() == false) {
                binding.ivMore.showIfNotVisible()
            } else {
                binding.ivMore.setGone()
            }
            binding.ivMore.setOnClickAction(OpenGiftUrlAction(model))

            val showQRCode = model.isShowQRCode
            val code = model.code
            // A QR code needs both the flag and a non-null, non-empty code; otherwise the view is
            // hidden.
            if (showQRCode && !code.isNullOrEmpty()) {
                try {
                    val width = requireContext().dpToPx(120).toInt()
                    val height = requireContext().dpToPx(120).toInt()
                    val hintMap = mutableMapOf<EncodeHintType, Any>()
                    // A margin of 0 drops the quiet zone, so the code fills the requested 120dp
                    // square.
                    hintMap[EncodeHintType.MARGIN] = 0
                    val bitMatrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, width, height, hintMap)
                    // The bitmap is sized from the returned matrix, not from the requested width
                    // and height.
                    val barcodeWidth: Int = bitMatrix.width
                    val barcodeHeight: Int = bitMatrix.height
                    // Render the QR matrix into black and white pixels
                    val pixels = IntArray(barcodeWidth * barcodeHeight)
                    for (y in 0 until barcodeHeight) {
                        // Pixels are stored row by row: with a width of 300, pixel (5, 2) lands at
                        // index 2 * 300 + 5 = 605.
                        val offset = y * barcodeWidth
                        for (x in 0 until barcodeWidth) {
                            pixels[offset + x] = if (bitMatrix.get(x, y)) {
                                Color.BLACK
                            } else {
                                Color.WHITE
                            }
                        }
                    }
                    val bitmap = Bitmap.createBitmap(barcodeWidth, barcodeHeight, Bitmap.Config.ARGB_8888)
                    // The stride equals barcodeWidth to match the row layout of the pixels array.
                    bitmap.setPixels(pixels, 0, barcodeWidth, 0, 0, barcodeWidth, barcodeHeight)
                    binding.ivQr.setImageBitmap(bitmap)
                } catch (e: WriterException) {
                    e.printStackTrace()
                }
                // This also runs after a WriterException, so the QR view is shown even when no new
                // bitmap was set.
                binding.ivQr.showIfNotVisible()
            } else {
                binding.ivQr.setGone()
            }

            if (!model.pickUpInfo.isNullOrEmpty()) {
                binding.rvPickupInfo.showIfNotVisible()
                // Null entries are dropped before the list reaches the adapter.
                val models = model.pickUpInfo.orEmpty().filterNotNull().toMutableList()
                pickUpAdapter.setList(models)
            } else {
                binding.rvPickupInfo.setGone()
            }
        }
    }

    override fun onSetupViews() {
        super.onSetupViews()
        // Server results arrive here; a success rebinds the view, and a null gift clears only the
        // detail image.
        viewModel.giftDetailApi.observable.observe(viewLifecycleOwner, FragmentCallback(0, this)::invoke)
    }

    /**
     * The bottom bar stays hidden on this screen.
     */
    override fun shouldShowBottomBar(): Boolean = false
}
