/*
 * Success step for three flows chosen by type, with data cast to the owner each flow expects. Type
 * 0 handles a favourite action, type 1 a Kakao redeem check, and type 2, built only by the
 * secondary constructor, a completed password reset. Every branch returns Unit.
 */
package app.cart.checkout

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.callbacks.AddToFavSuccessDialogFragment
import app.callbacks.SingleButtonDialogFragmentArgs
import app.download.FavoriteCache
import app.download.MemberSession
import app.fragment.callbacks.ResetPasswordActionListener
import app.ui.dialog.AppDialogLauncher
import app.viewmodel.RedeemExchangeSuspend
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.RedeemCheckingResponse
import com.pelnotro.loyalty.data.api.response.ElvaToFavouriteActionResponse
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderConfirmationFragment
import com.pelnotro.loyalty.ui.fragment.login.ForgetPasswordOTPFragment
import app.viewmodel.KakaoPreOrderViewModel

/** The redeem exchange request of the Kakao pre-order flow. */
private val KakaoPreOrderViewModel.redeemExchangeRequest get() = redeemExchangeWrapper

class ResponseActionHandler(val type: Int, val resources: Resources<*>, val data: Any?) : () -> Any {

    constructor(fragment: ForgetPasswordOTPFragment, resources: Resources<*>) : this(2, resources, fragment)

    override fun invoke(): Any {
        when (type) {
            0 -> {
                val owner = data as StartRequestBinder
                val favoriteFragment = owner.fragment
                // The cache is written before any dialog, so it follows the response even when
                // neither a group id nor a message is present.
                FavoriteCache.favoriteByGroup.put((resources.response as ElvaToFavouriteActionResponse?)?.productGroupId, (resources.response as ElvaToFavouriteActionResponse?)?.isFavorite == true)

                // A group id shows the confirmation dialog and passes the id to the callback.
                // Without one, a message, if present, is shown through the AppDialogLauncher from
                // the binder's lazy. With neither, nothing is shown.
                if ((resources.response as ElvaToFavouriteActionResponse?)?.productGroupId != null) {

                    AddToFavSuccessDialogFragment().show(favoriteFragment.childFragmentManager, null)
                    owner.callback.invoke((resources.response as ElvaToFavouriteActionResponse).productGroupId)
                } else if ((resources.response as ElvaToFavouriteActionResponse?)?.message != null) {
                    (owner.lazy.value as AppDialogLauncher).showConversionConfirm(favoriteFragment.requireContext(), favoriteFragment.viewLifecycleOwner, (resources.response as ElvaToFavouriteActionResponse).message!!)
                }

                return Unit
            }

            1 -> {
                val kakaoPreOrderConfirmationFragment = data as KakaoPreOrderConfirmationFragment
                val resource = resources.response as RedeemCheckingResponse?
                val data = resource?.data
                // needPayment must be exactly true; a null value counts as no payment, so the
                // exchange starts right away.
                if (data != null && data.needPayment == true) {
                    // Redirect to Payment taking paymentUrl as param
                    MemberSession.savePaymentRef(data.paymentRef)
                    kakaoPreOrderConfirmationFragment.findNavController().navigate(
                        com.pelnotro.loyalty.R.id.frag_kakao_payment,
                        Bundle().apply { putString("url", data.paymentUrl ?: "") },
                        null
                    )
                } else {
                    val viewModel = kakaoPreOrderConfirmationFragment.viewModel
                    // With no data at all, the exchange still starts, with a null payment ref.
                    viewModel.redeemExchangeRequest.startRequest(RedeemExchangeSuspend(viewModel, data?.paymentRef, null))
                }

                return Unit
            }

            else -> {
                val forgetPasswordOTPFragment = data as ForgetPasswordOTPFragment

                // setCancelable(false) stops back presses and outside taps from closing the
                // dialog. ResetPasswordActionListener receives this handler's resources and the
                // dialog itself.
                SingleButtonDialogFragment().apply {
                    arguments = SingleButtonDialogFragmentArgs(forgetPasswordOTPFragment.getString(com.pelnotro.loyalty.R.string.resetpassword_success), null).toBundle()
                    setCancelable(false)
                    actionListener = ResetPasswordActionListener(
                        resources = this@ResponseActionHandler.resources, dialogFragment = this,
                        fragment = forgetPasswordOTPFragment
                    )
                    show(forgetPasswordOTPFragment.childFragmentManager, null)
                }

                return Unit
            }
        }
    }
}
