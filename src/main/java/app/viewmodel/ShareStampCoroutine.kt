package app.viewmodel

import app.download.AesCipher
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ShareDrateTecRequest

// Coroutine for sharing a stamp (drateTec).
suspend fun shareStampCoroutine(
    recipient: String?,
    personalMessage: String?,
    stamp: List<ShareDrateTecRequest.StampItem>,
    encrypted: Boolean,
    storeNo: Int?
) =
    // Make the API call to share the eStamps
    APIManager.shareStamp(
        ShareDrateTecRequest(
            AesCipher.encrypt(recipient, false),
            // The message is decrypted first, then encrypted again
            AesCipher.encrypt(AesCipher.decrypt(personalMessage, true), true),
            stamp,
            encrypted,
            storeNo
        )
    )
