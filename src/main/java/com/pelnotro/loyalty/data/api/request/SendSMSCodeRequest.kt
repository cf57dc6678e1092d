/*
 * Plain class for an SMS code request. DeviceID is read from MemberSession.getDeviceId() on each
 * construction that omits it.
 */
package com.pelnotro.loyalty.data.api.request

import app.download.MemberSession

class SendSMSCodeRequest(
    val memberid: Int?=null,
    val DeviceID: String = MemberSession.getDeviceId(),
    val PhoneNo: String,
    val codeType: Int,
    val isRedeliver: Boolean = false,
    val lang: Int
)
