/*
 * Binds a redeem voucher to an expandable card with two states. itemViewState from the base class
 * decides which state is shown and whether the nested sections are open. bindCollapsed fills the
 * summary: background, image and title. bindExpanded draws a QR bitmap from the voucher code and
 * fills the order, pickup and status details. It also binds the terms and how-to-use sections with
 * handlers that hold this view and the item. prepareExpand and prepareCollapse swap between the
 * two states by fading the collapsed-only views and toggling the expanded root.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.ralleno.VoucherCheckedHandler as RedeemCodeHandler
import app.ralleno.VoucherExpandHandler as RedeemVoucherHandler
import com.bumptech.glide.Glide
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.data.model.enumeration.ElvaToPickUpStatus
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.liulishuo.okdownload.OkDownloadProvider
import com.pelnotro.loyalty.databinding.ExpandableRedeemVoucherBinding
import app.ui.helpers.fadeIn
import app.ui.helpers.fadeOutAndHide
import app.ui.helpers.intDpToPx
import app.ui.helpers.loadImage
import app.ui.helpers.logJson
import app.ui.helpers.setVisible
import com.google.zxing.qrcode.QRCodeWriter

class ExpandableRedeemVoucherView(
        context: Context, attrs: AttributeSet?
) : ExpandableItemView<ElvaToRedeemVoucher>(context, attrs, 0) {

    val binding = ExpandableRedeemVoucherBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * When true, bindExpanded recolors the dark QR modules to the nobel color after encoding. It
     * is checked on every expanded bind.
     */
    var tintQrCode = false
    /**
     * These two overrides hand the base class the arrow and the expanded container; prepareExpand
     * and prepareCollapse also toggle that same container.
     */
    override var arrowView: ImageView? = binding.ivExpandArrow
    override val layoutExpand: ViewGroup = binding.expandBinding.root

    override fun bindCollapsed(item: ElvaToRedeemVoucher) {
        with(binding) {
            // details
            item.backgroundUrl?.let {
                // The background loads only when a URL exists. The callback receives the card and
                // the negated expanded flag.
                Glide.with(clCard).asBitmap().load(it).into(ImageLoadCallback(clCard, !itemViewState.isExpanded))
            }
            ivImage.loadImage(item.pickUpTicketImage, false)
            tvTitle.text = item.name

            // visibility
            group.setVisible(true)
        }
    }

    override fun bindExpanded(item: ElvaToRedeemVoucher) {
        with(binding.expandBinding) {
            // Comparing with true treats a null hideQrCode as "show the code".
            if (item.hideQrCode == true) {
                ivPickupQrCode.setVisible(false)
                tvHideQrMsg.setVisible(true)
            } else {
                ivPickupQrCode.setVisible(true)
                tvHideQrMsg.setVisible(false)
                // init QR code
                val qrBmp = item.qrCode?.let {
                    try {
                        // no extra margin around the QR code
                        val hintMap = mapOf<EncodeHintType, Any>(
                                EncodeHintType.MARGIN to 0
                        )
                        // The code is encoded at 120dp square, converted to pixels. A null qrCode
                        // or a WriterException leaves qrBmp null, and setImageBitmap(null) then
                        // clears the image.
                        val bitMatrix = QRCodeWriter().encode(
                                it,
                                BarcodeFormat.QR_CODE,
                                context.intDpToPx(120).toInt(),
                                context.intDpToPx(120).toInt(),
                                hintMap
                        )
                        with(bitMatrix) {
                            // Pixels are stored row-major at y*width + x. For example, with a
                            // width of 300, module (5, 2) lands at index 605.
                            val pixels = IntArray(width * height)
                            for (y in 0 until height) {
                                val offset = y * width
                                for (x in 0 until width) {
                                    pixels[offset + x] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                                }
                            }
                            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                                setPixels(pixels, 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)
                            }
                        }
                    } catch (e: WriterException) {
                        e.printStackTrace()
                        null
                    }
                }
                // The tint pass reads the bitmap back and replaces only pixels exactly equal to
                // Color.BLACK; white pixels stay as they are.
                if (tintQrCode) {
                    qrBmp?.run {
                        val pixels = IntArray(height * width)
                        getPixels(pixels, 0, width, 0, 0, width, height)
                        for (i in pixels.indices) {
                            val pixel = pixels[i]
                            if (pixel == Color.BLACK) {
                                pixels[i] = context.getColor(R.color.nobel)
                            }
                        }
                        setPixels(pixels, 0, width, 0, 0, width, height)
                    }

                    ivPickupQrCode.setImageBitmap(qrBmp)
                } else {
                    ivPickupQrCode.setImageBitmap(qrBmp)
                }
                logJson("initQRCode called, qr code: ${item.qrCode}", this)
            }

            // details
            tvOrderId.text = String.format(context.getString(R.string.shop_easy_redeem_order_no), item.productOrderRefNo)
            // Both pickup dates are converted from the API format to ddMMYYYY and joined with " -
            // " before being inserted into the template.
            tvPickupDate.text = String.format(context.getString(R.string.shop_easy_redeem_pickup_date), "${DateFormatter.ElvaToAPIDateFormat.transform(item.pickUpDateStart, DateFormatter.ddMMYYYY)} - ${DateFormatter.ElvaToAPIDateFormat.transform(item.pickUpDateEnd, DateFormatter.ddMMYYYY)}")
            tvPickupStore.text = String.format(context.getString(R.string.shop_easy_redeem_pickup_store), item.pickUpAddress)

            // mutate() on a new drawable instance keeps the setTint below from changing other
            // users of the shared rounded background.
            val roundedDrawable = context.getDrawable(R.drawable.rounded_red_bg)?.constantState?.newDrawable()?.mutate()
            // The status code picks a tint: ordered or processing codes give yellow_sea,
            // ToBePickedUp gives apple, and picked up, expired or cancelled give nobel. An unknown
            // code yields null, so the status text and background are left unchanged.
            when (item.pickUpStatusCode) {
                ElvaToPickUpStatus.OrderPlaced.value, ElvaToPickUpStatus.LogisticsProcessing.value, ElvaToPickUpStatus.Processing.value -> R.color.yellow_sea
                ElvaToPickUpStatus.ToBePickedUp.value -> R.color.apple
                ElvaToPickUpStatus.PickedUp.value, ElvaToPickUpStatus.Expired.value, ElvaToPickUpStatus.Cancel.value -> R.color.nobel
                else -> null
            }?.let {
                val pickupStatus = item.pickUpStatus
                (roundedDrawable?.apply { setTint(context.getColor(it)) }).let { drawable ->
                    Pair(pickupStatus, drawable)
                }
            }?.apply {
                tvPickupStatusValue.text = first
                tvPickupStatusValue.background = second
            }
            // init expandables
            viewTnc.bind(item.tncText, item.tncUrl, itemViewState.isTncExpanded, RedeemVoucherHandler(this@ExpandableRedeemVoucherView, item))
            viewHowToUse.bind(item.geHowToUseText(), item.howToUseUrl, itemViewState.isHowToUseExpanded, RedeemCodeHandler(item, this@ExpandableRedeemVoucherView))
        }
    }

    override fun bindContent(item: ElvaToRedeemVoucher) {
    }

    /**
     * Restores the collapsed-only views with a 400 ms fade and hides the expanded section.
     */
    override fun prepareCollapse() {
        with(binding) {
            ivQrCode.fadeIn(400)
            ivDivider.fadeIn(400)
            ivCollapseBookmark.fadeIn(400)
            expandBinding.root.setVisible(false)
        }
    }

    /**
     * The mirror of prepareCollapse: the collapsed-only views fade out over 400 ms while the
     * expanded section becomes visible.
     */
    override fun prepareExpand() {
        with(binding) {
            ivQrCode.fadeOutAndHide(400)
            ivDivider.fadeOutAndHide(400)
            ivCollapseBookmark.fadeOutAndHide(400)
            expandBinding.root.setVisible(true)
        }
    }

    /**
     * Only the bookmark in the section currently shown is updated. A null isTagged leaves it
     * unselected.
     */
    fun setTaggedState(item: ElvaToRedeemVoucher) {
        if (itemViewState.isExpanded) {
            binding.expandBinding.ivExpandBookmark.isSelected = item.isTagged == true
        } else {
            binding.ivCollapseBookmark.isSelected = item.isTagged == true
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
