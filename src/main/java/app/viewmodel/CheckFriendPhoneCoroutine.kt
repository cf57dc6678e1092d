/*
 * Encrypts the phone number with AesCipher, wraps it in a check request and suspends on
 * APIManager's call.
 */
package app.viewmodel

import app.download.AesCipher
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.CheckFriendPhoneNoRequest

suspend fun checkFriendPhoneCoroutine(phoneNo: String?) = APIManager.checkFriendPhoneNo(
    CheckFriendPhoneNoRequest(
        phoneNo = AesCipher.requestEncrypt(phoneNo, false),
    )
)
