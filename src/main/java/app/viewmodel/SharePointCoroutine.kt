/*
 * Shares points by email: the address is encrypted with the false flag, while the message is
 * decrypted and then re-encrypted with the true flag; point and encrypted pass through unchanged.
 */
package app.viewmodel

import app.download.AesCipher
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.SharePointRequest

suspend fun sharePointCoroutine(
    email: String?,
    message: String?,
    point: Int?,
    encrypted: Boolean
) =
    APIManager.sharePoint(
        SharePointRequest(
            AesCipher.encrypt(email, false),
            AesCipher.encrypt(AesCipher.decrypt(message, true), true),
            point,
            encrypted
        )
    )
