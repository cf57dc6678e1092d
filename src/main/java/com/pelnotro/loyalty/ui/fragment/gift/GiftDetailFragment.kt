/*
 * Shows one gift's details. The navigation arguments decide whether the gift is fetched through
 * the view model's giftDetailApi, by activity or by gift id, or whether a passed gift model is
 * rendered at once. Fetched results go to a GiftDetailObserver, which is registered in
 * onSetupViews and given this fragment. bindGift fills the image, localized text, terms, a
 * more-details button, the QR code, the pick-up list and a coroutine that loads the period list.
 * showQrCode draws the code into a bitmap with ZXing.
 */
package com.pelnotro.loyalty.ui.fragment.gift

import android.graphics.Bitmap
import android.graphics.Color
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.callbacks2.PickUpInfoProvider
import app.ui.decoration.ListSpacingDecoration
import app.download.LanguageStore
import app.gift.GiftDetailFragmentArgs
import app.gift.GiftDetailObserver
import app.gift.GiftImageDialogAction
import app.gift.GiftMoreDetailsAction
import app.gift.PeriodListCoroutine
import app.ui.helpers.intDpToPx
import app.ui.helpers.loadCacheImage
import app.ui.helpers.loadImage
import app.ui.helpers.logJson
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import app.viewmodel.ActivityGiftDetailRequestFn
import app.viewmodel.GiftDetailRequestFn
import app.viewmodel.GiftDetailViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.databinding.FragmentGiftDetailBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.LinkedHashMap

class GiftDetailFragment : BaseFragment(R.layout.fragment_gift_detail) {

    val viewModel by viewModels<GiftDetailViewModel>()

    val giftArgs by navArgs<GiftDetailFragmentArgs>()

    private val adapter = PickUpInfoProvider()

    val binding by viewBindingOf(FragmentGiftDetailBinding::bind)

    /**
     * Kept so a later bindGift call can cancel the running period-list load before it starts a new
     * one.
     */
    private var periodJob: Job? = null

    override fun shouldShowBottomBar() = false

    override fun onBindActivity(): Unit = with(binding) {
        // Sets the bottom padding to zero and turns off clipping to padding, so scroll content is
        // not cut off by the remaining padding.
        nsvGiftDetail.clipToPadding = false
        nsvGiftDetail.setPadding(
            nsvGiftDetail.paddingLeft,
            nsvGiftDetail.paddingTop,
            nsvGiftDetail.paddingRight,
            0
        )

        rvPickupInfo.adapter = adapter
        rvPickupInfo.layoutManager = LinearLayoutManager(rvPickupInfo.context, LinearLayoutManager.VERTICAL, false)
        // Adds 10dp of spacing, converted to pixels, between items and also at the list sides.
        rvPickupInfo.addItemDecoration(
            ListSpacingDecoration(
                spacing = rvPickupInfo.context.intDpToPx(10).toInt(),
                includeSides = true
            )
        )

        // Request by activity when one is given, else by gift id, else show the passed model
        val activityId = giftArgs.activityId
        // The values -1, 0 and "" mean the argument was not given. For example, activityId=5,
        // id=12 and type="x" make an activity request. activityId=-1 with the same id and type
        // makes a request by id. id=0 falls through to the passed model.
        if (activityId != -1 && giftArgs.id != 0 && giftArgs.type != "") {
            viewModel.giftDetailApi.startRequest {
                ActivityGiftDetailRequestFn(
                    type = giftArgs.type,
                    rewardId = giftArgs.id,
                    activityId = giftArgs.activityId
                )()
            }
        } else if (giftArgs.id != 0 && giftArgs.type != "") {
            viewModel.giftDetailApi.startRequest {
                GiftDetailRequestFn(
                    type = giftArgs.type,
                    rewardId = giftArgs.id
                )()
            }
        } else if (giftArgs.giftModel != null) {
            // If no branch matches, nothing is requested or bound and the views keep their layout
            // defaults.
            giftArgs.giftModel?.let { gift ->
                logJson("initGiftDetailByNavigation ${giftArgs.giftModel?.code}", this@GiftDetailFragment)
                bindGift(gift)
            }
        }
        // Runs whichever branch was taken, and only when a background URL was passed.
        giftArgs.backgroundUrl?.let {
            binding.ivBg.showIfNotVisible()
            binding.ivBg.loadCacheImage(it)
        }
    }

    override fun onSetupViews() {
        // Bound to viewLifecycleOwner, so results stop arriving once the view is destroyed.
        viewModel.giftDetailApi.observable.observe(viewLifecycleOwner, GiftDetailObserver(this))
    }

    override fun shouldApplyNavigationBarInset() = false

    fun bindGift(giftModel: GiftModel?): Unit = with(binding) {

        // Uses detailImage unless it is null or empty, then falls back to image. A null model
        // gives a null URL, which is still passed to loadImage and to the dialog action.
        val imageUrl = giftModel?.run {
            if (detailImage.isNullOrEmpty()) image else detailImage
        }

        ivDetail.loadImage(imageUrl)
        ivDetail.setOnClickAction(GiftImageDialogAction(this@GiftDetailFragment, imageUrl))
        giftModel?.run {
            // Each text field checks the stored language on its own. EN reads the _En fields, and
            // any other language reads the base fields.
            tvDetailTitle.text = if (LanguageStore.getLanguage() == Language.EN) title_En else title

            tvDetailDesc.text = if (LanguageStore.getLanguage() == Language.EN) desc_En else desc

            if (LanguageStore.getLanguage() == Language.EN) {
                // Empty terms hide both the terms heading and the body.
                if (tC_En.isNullOrEmpty()) {
                    tvTcTitle.setGone()
                    tvTc.setGone()
                } else {
                    tvTc.text = tC_En.orEmpty()
                }
            } else {
                if (tC.isNullOrEmpty()) {
                    tvTcTitle.setGone()
                    tvTc.setGone()
                } else {
                    tvTc.text = tC.orEmpty()
                }
            }

            // The icon is shown only for a non-blank url, but the click action below is attached
            // either way.
            if (!url.isNullOrBlank()) {
                ivMore.showIfNotVisible()
            } else {
                ivMore.setGone()
            }

            ivMore.setOnClickAction(GiftMoreDetailsAction(0, this))

            // A QR code passed in the arguments takes precedence over the gift's own code
            val argsQrCode = giftArgs.qrCode
            // With isShowQRCode true, an argument code "A" is drawn even if the gift code is "B".
            // If the argument is empty, "B" is drawn. If both are empty, or isShowQRCode is false,
            // the QR view is hidden.
            if (isShowQRCode && !argsQrCode.isNullOrEmpty()) {
                showQrCode(argsQrCode)
                ivQr.showIfNotVisible()
            } else if (isShowQRCode) {
                val giftCode = code
                if (!giftCode.isNullOrEmpty()) {
                    showQrCode(giftCode)
                    ivQr.showIfNotVisible()
                } else {
                    ivQr.setGone()
                }
            } else {
                ivQr.setGone()
            }

            val pickUpInfoList = pickUpInfo
            if (!pickUpInfoList.isNullOrEmpty()) {
                rvPickupInfo.showIfNotVisible()
                // Removes null entries and hands the adapter a mutable copy.
                adapter.setList(pickUpInfoList.filterNotNull().toMutableList())
            } else {
                rvPickupInfo.setGone()
            }

            // Cancelled first, so a null or empty new list also stops an earlier load.
            periodJob?.cancel()
            (giftPeriodList)?.run {
                if (isNotEmpty()) {
                    // Launched in the view lifecycle scope, so it also ends when the view is
                    // destroyed.
                    periodJob = viewLifecycleOwner.lifecycleScope.launch { PeriodListCoroutine(this@GiftDetailFragment, this@run).load() }
                }
            }
        }
    }

    fun showQrCode(qrCode: String) {
        try {
            val hintMap = LinkedHashMap<EncodeHintType, Any>()
            // A zero margin removes the quiet zone, so the code fills the bitmap.
            hintMap[EncodeHintType.MARGIN] = 0

            val qrCodeWriter = QRCodeWriter()

            // Asks for a square of 120dp, converted to pixels, on each side.
            val matrix = qrCodeWriter.encode(
                qrCode,
                BarcodeFormat.QR_CODE,
                requireContext().intDpToPx(120).toInt(),
                requireContext().intDpToPx(120).toInt(),
                hintMap
            )
            val width = matrix.width
            val height = matrix.height
            // Pixels are stored row by row at index y*width+x, with set modules black and the rest
            // white.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] =
                        if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // A stride of width matches the row-by-row layout of the pixel array.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            binding.ivQr.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
    }
}
