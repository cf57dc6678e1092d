/*
 * Sends a gift share with the phone encrypted, the message decrypted and then encrypted again with
 * flag true, and the items and notify passed on unchanged.
 */
package app.viewmodel

import app.download.AesCipher
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ShareGiftRequest

suspend fun shareGift(
    phone: String?,
    msg: String?,
    data: List<ShareGiftRequest.GiftItem>,
    notify: Boolean
) = APIManager.shareGift(
    ShareGiftRequest(
        AesCipher.encrypt(phone, false),
        AesCipher.encrypt(AesCipher.decrypt(msg, true), true),
        data,
        notify
    )
)
