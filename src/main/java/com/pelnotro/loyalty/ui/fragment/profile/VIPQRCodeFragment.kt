/*
 * Shows the signed-in member's QR code and formatted card number in a full-screen dialog, and
 * brightens the window while it is visible. onViewCreated checks that each required child view
 * exists, binds them, and then runs onSetupViews (title, QR bitmap, card number) followed by
 * onLoadData (close button). Afterwards it observes the view model's login request through
 * ProfileStateObserver and starts a token check when a member token is stored. onResume saves and
 * raises the window brightness and onPause writes the saved value back, so the two run as a pair.
 */
package com.pelnotro.loyalty.ui.fragment.profile

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.viewModels
import app.base.BaseDialogFragment
import com.pelnotro.loyalty.databinding.FragmentVipQrCodeBinding
import app.download.MemberSession
import app.profile.ProfileStateObserver
import app.ui.helpers.formatCardNumberGroups
import app.ui.helpers.intDpToPx
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.viewmodel.checkToken
import app.viewmodel.VIPQRCodeViewModel
import com.pelnotro.loyalty.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.WriterException

class VIPQRCodeFragment : BaseDialogFragment(R.layout.fragment_vip_qr_code) {

    /**
     * Set only after every required view is found and cleared in onDestroyView; all uses go
     * through ?. so later calls do nothing.
     */
    var binding: FragmentVipQrCodeBinding? = null
    val viewModel by viewModels<VIPQRCodeViewModel>()

    val refreshSeconds = 2 * 60
    var countDownTimer: CountDownTimer? = null

    /**
     * Overwritten on each resume; if the window attributes are unavailable it becomes null and
     * onPause leaves brightness alone.
     */
    var savedBrightness: Float? = 0.5f

    override fun onResume() {
        super.onResume()
        //记录当前亮度 & 调亮
        val lp: WindowManager.LayoutParams? = activity?.window?.attributes
        savedBrightness = lp?.screenBrightness
        // Window brightness runs from 0 to 1, so this forces a fixed 70% regardless of the system
        // setting.
        lp?.screenBrightness = 0.7f
        // Changing the fields of lp has no effect until the attributes are assigned back to the
        // window.
        activity?.window?.attributes = lp
    }

    override fun onPause() {
        super.onPause()
        //还原亮度
        val lp: WindowManager.LayoutParams? = activity?.window?.attributes
        savedBrightness?.let { lp?.screenBrightness = it }
        activity?.window?.attributes = lp
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Look up the required child views; the first one missing is reported by its resource name
        var missingId = R.id.btn_close
        val btnClose = ViewBindings.findChildViewById<View>(view, R.id.btn_close) as ImageView?
        if (btnClose != null) {
            missingId = R.id.iv_qr
            val ivQr = ViewBindings.findChildViewById<View>(view, R.id.iv_qr) as ImageView?
            if (ivQr != null) {
                missingId = R.id.ll_member_card
                // This view is only checked for presence; nothing keeps a reference to it.
                if ((ViewBindings.findChildViewById<View>(view, R.id.ll_member_card) as LinearLayout?) != null) {
                    missingId = R.id.pb_loading
                    val pbLoading = ViewBindings.findChildViewById<View>(view, R.id.pb_loading) as ProgressBar?
                    if (pbLoading != null) {
                        missingId = R.id.tv_qr_title
                        val tvQrTitle = ViewBindings.findChildViewById<View>(view, R.id.tv_qr_title) as TextView?
                        if (tvQrTitle != null) {
                            missingId = R.id.tv_refresh_countdown
                            val tvRefreshCountdown = ViewBindings.findChildViewById<View>(view, R.id.tv_refresh_countdown) as TextView?
                            if (tvRefreshCountdown != null) {
                                missingId = R.id.tv_vip_number
                                val tvVipNumber = ViewBindings.findChildViewById<View>(view, R.id.tv_vip_number) as TextView?
                                if (tvVipNumber != null) {
                                    binding = FragmentVipQrCodeBinding.bind(view)
                                    onSetupViews()
                                    onLoadData()

                                    viewModel.loginRequest.observable.observe(
                                        viewLifecycleOwner,
                                        ProfileStateObserver(this, 0)
                                    )
                                    // With no stored token the observer stays registered but no
                                    // request is ever started.
                                    val memberToken = MemberSession.getMemberToken() ?: return
                                    viewModel.loginRequest.startRequest { checkToken(memberToken) }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; missingId then names that first missing
        // view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Runs before binding is nulled, because afterwards this call would silently do nothing.
        binding?.pbLoading?.setGone()
        super.onDestroyView()
        countDownTimer?.cancel()
        countDownTimer = null
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onSetupViews() {
        // A missing argument gives 0 and missing arguments give null; neither matches below, so
        // the title keeps its layout text.
        val level = arguments?.getInt("BUNDLE_KEY_MEMBER_LEVEL", 0)
        binding?.apply {
            when (level) {
                2 ->{
                    tvQrTitle.text = getString(R.string.vip_qr_code_silver_member)
                }
                4, 8 -> {
                    tvQrTitle.text = getString(R.string.vip_qr_code_gold_member)
                }
            }
        }
        showQrCode()
        // With no member the number text is set to null.
        binding?.tvVipNumber?.text = MemberSession.getMember()?.VIPNo?.formatCardNumberGroups()
    }

    override fun onLoadData() {
        binding?.btnClose?.setOnClickAction {
            dismiss()
        }
    }


    /**
     * Tells BaseDialogFragment to show this dialog full screen.
     */
    override fun isFullScreen(): Boolean {
        return true
    }

    fun showQrCode() {
        binding?.apply {
            try {
                val barcodeEncoder = MultiFormatWriter()
                val qrData = MemberSession.getMember()?.encryptedMemberID.orEmpty()
                // Empty data leaves the apply block early, so ivQr keeps whatever image it had.
                if (qrData.isEmpty()) return@apply
                // Both sides use intDpToPx(220), so the matrix is square.
                val bitMatrix: BitMatrix = barcodeEncoder.encode(qrData,
                    BarcodeFormat.QR_CODE, requireContext().intDpToPx(220).toInt(), requireContext().intDpToPx(220).toInt(), null)
                val w: Int = bitMatrix.width
                val h: Int = bitMatrix.height
                // Row-major layout: pixel (x, y) sits at y * w + x, e.g. with w = 660, (5, 2)
                // lands at index 1325.
                val pixels = IntArray(w * h)
                for (y in 0 until h) {
                    val offset: Int = y * w
                    for (x in 0 until w) {
                        val color = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                        pixels[offset + x] = color
                    }
                }
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                // The stride w matches the row-major order used to fill pixels, starting at offset
                // 0.
                bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
                ivQr.setImageBitmap(bitmap)
            } catch (e: WriterException) {
                e.printStackTrace()
            }
        }
    }

}
