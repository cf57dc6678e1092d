package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

/**
 * Writes the card number into the shared request object, so later calls still see it.
 */
@Suppress("unused")
suspend fun MemberRegisterViewModel.memberRegisterSuspend(octopusCardNumber: String?) = APIManager.register(
    MemberRegisterViewModel.registerRequest.also { it.octopusDigitCode = octopusCardNumber })
