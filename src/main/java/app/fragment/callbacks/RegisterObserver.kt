package app.fragment.callbacks

import androidx.lifecycle.Observer
import app.navigation.findNavController
import app.viewmodel.RegisterViewModel
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.ui.fragment.login.RegisterFragment

class RegisterObserver(
    val registerFragment: RegisterFragment
) : Observer<Any> {
        /**
         * Non-Resources values throw ClassCastException. The response is handled against the
         * register checking API with no error handler. A passed check copies the checked form into
         * the register request and moves on to the OTP step.
         */
        override fun onChanged(value: Any) {
            @Suppress("UNCHECKED_CAST")
            val resources = value as Resources<BaseResponse>
            val fragment = this.registerFragment
            fragment.handleResponse(resources, fragment.viewModel.registerCheckingWrapper, null, {
                val checked = RegisterViewModel.registerCheckingRequest
                RegisterViewModel.registerRequest.apply {
                    Email = checked.Email
                    MobilePhoneNo = checked.MobilePhoneNo
                    Password = checked.Password
                    Title = checked.Title
                    FirstName = checked.FirstName
                    LastName = checked.LastName
                    DateOfBirth = checked.DateOfBirth
                    OctopusNo = checked.OctopusNo
                    PromoCode = checked.PromoCode
                    AcceptEmail = checked.AcceptEmail
                }
                fragment.findNavController().navigate(
                    RegisterToOtpAction(fragment.args.registerRedirection, checked.OctopusDigitCode)
                )
            })
        }
    }
