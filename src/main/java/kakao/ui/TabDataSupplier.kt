/*
 * Returns data chosen by an integer key from a receiver whose type depends on that key. Key 0
 * gives the three Kakao tab titles, key 1 submits the enter-password screen, and any other key
 * gives a step bar's step views. The receiver is cast without checking, so a key paired with the
 * wrong receiver type throws ClassCastException.
 */
package kakao.ui

import android.os.Bundle
import android.view.View
import app.fragment.callbacks.EnterPasswordFragmentArgs
import app.viewmodel.replaceEmailAndOctopusNoFetch
import com.pelnotro.loyalty.data.api.response.BaseResponse
import retrofit2.Response
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.custom.CitiPointConversionStepBar
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoEventFragment
import com.pelnotro.loyalty.ui.fragment.login.EnterPasswordFragment
import app.navigation.findNavController

/** The enter-password screen's arguments under the names read below: the new email, Octopus number and check digit. */
private val EnterPasswordFragmentArgs.token get() = email
private val EnterPasswordFragmentArgs.octopusNo get() = octopus
private val EnterPasswordFragmentArgs.phone get() = octopusCheckDigit

class TabDataSupplier(
    private val key: Int,
    private val receiver: Any
) : () -> Any? {

    override operator fun invoke(): Any? = when (key) {
        0 -> {
            val self = receiver as KakaoEventFragment
            arrayListOf(
                self.getString(R.string.kakao_tab_products),
                self.getString(R.string.kakao_tab_event_detail),
                self.getString(R.string.kakao_tab_store_stock)
            )
        }

        1 -> {
            val fragment = receiver as EnterPasswordFragment
            val token = fragment.navArgs.token
            val octopusNo = fragment.navArgs.octopusNo

            // The replace request is chosen when there is a new email or a non-empty Octopus
            // number. An empty email string still counts here, while an empty Octopus number does
            // not.
            if (token != null || !octopusNo.isNullOrEmpty()) {
                val viewModel = fragment.viewModel
                val email = fragment.navArgs.token
                val phone = fragment.navArgs.octopusNo
                val password = fragment.binding.passwordInput.text.toString()
                val collectionNumber = fragment.navArgs.phone
                val fetchCoroutine: suspend () -> Response<BaseResponse> =
                    { replaceEmailAndOctopusNoFetch(email.orEmpty(), phone.orEmpty(), password, collectionNumber) }
                val wrapper = viewModel.replaceEmailWrapper
                wrapper.startRequest(fetchCoroutine)
            } else {
                // Otherwise the mobile number and the typed password go to the OTP profile-update
                // screen under the keys mobile and password.
                val mobileNumber = fragment.navArgs.mobile
                val password = fragment.binding.passwordInput.text.toString()
                val bundle = Bundle().apply {
                    putString("mobile", mobileNumber)
                    putString("password", password)
                }

                fragment.findNavController()
                    .navigate(
                        R.id.action_frag_enter_password_to_frag_update_profile_otp,
                        bundle,
                        null
                    )
            }
            // Key 1 returns Unit because all of its work is done through side effects.
            Unit
        }

        else -> {
            val binding = (receiver as CitiPointConversionStepBar).binding
            // Index 0 is null, so step n sits at index n; for example, index 2 holds stepTwoView.
            arrayListOf<View?>(
                null,
                binding.stepOneView,
                binding.stepTwoView,
                binding.stepThreeView
            )
        }
    }
}
