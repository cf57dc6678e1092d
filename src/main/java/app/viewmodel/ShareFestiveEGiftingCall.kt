package app.viewmodel

import app.download.AesCipher
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ShareGiftRequest
import com.pelnotro.loyalty.data.api.request.festiveEgifting.ShareFestiveEGiftingRequest

/**
 * phone is encrypted with the false flag. msg must arrive already encrypted, because it is
 * decrypted and then re-encrypted with the true flag.
 */
suspend fun shareFestiveEGifting(
    phone: String?,
    msg: String?,
    data: List<ShareGiftRequest.GiftItem>,
    notifyRecipient: Boolean,
    qrCodeSize: Int?
) = APIManager.shareFestiveEGift(
    ShareFestiveEGiftingRequest(
        AesCipher.encrypt(phone, false),
        AesCipher.encrypt(AesCipher.decrypt(msg, true), true),
        // The share model holds plain share gift items; the festive request has its own copy of the type.
        data.map { ShareFestiveEGiftingRequest.GiftItem(it.GiftType, it.GiftId, it.EventId, it.SendQty, it.image, it.availableLeft) },
        notifyRecipient,
        qrCodeSize
    )
)
