/*
 * Stores the card number on the shared registerRequest, where it stays for later calls, then sends
 * registration.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

@Suppress("unused")
suspend fun RegisterViewModel.memberRegisterSuspend(octopusCardNumber: String?) = APIManager.register(
    RegisterViewModel.registerRequest.also { it.OctopusDigitCode = octopusCardNumber })
