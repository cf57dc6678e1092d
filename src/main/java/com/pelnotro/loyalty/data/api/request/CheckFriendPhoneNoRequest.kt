/*
 * Carries a friend's phone number, which may be null, to be checked.
 */
package com.pelnotro.loyalty.data.api.request

class CheckFriendPhoneNoRequest(
    val phoneNo: String?
)
