package com.pelnotro.loyalty.ui.fragment.login

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.pelnotro.loyalty.R

/** Where the forget-password screen leads: the code screen, for the account the code was sent to. */
object ForgetPasswordFragmentDirections {
    fun actionForgetPasswordToForgetPasswordWelcome(email: String): NavDirections = object : NavDirections {
        override fun getActionId() = R.id.action_frag_forgetpassword_to_frag_forgetpassword_otp
        override fun getArguments() = bundleOf("email" to email)
    }
}
