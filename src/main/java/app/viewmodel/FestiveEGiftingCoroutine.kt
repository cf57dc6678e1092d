package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager

/**
 * Thin suspend wrapper for fetching the festive e-gifting list.
 */
suspend fun festiveEGiftingCoroutine() = APIManager.getFestiveEGiftingList()
