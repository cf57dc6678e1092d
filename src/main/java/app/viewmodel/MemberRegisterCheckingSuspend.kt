package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

/**
 * Sends the request held on RegisterViewModel itself, which every instance shares.
 */
@Suppress("unused")
suspend fun RegisterViewModel.memberRegisterCheckingSuspend() = APIManager.registerChecking(
    RegisterViewModel.registerCheckingRequest)
