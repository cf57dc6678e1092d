package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

/**
 * Sends the request held on MemberRegisterViewModel itself, which every instance shares.
 */
@Suppress("unused")
suspend fun MemberRegisterViewModel.memberRegisterCheckingSuspend() = APIManager.registerChecking(
    MemberRegisterViewModel.registerCheckingRequest)
