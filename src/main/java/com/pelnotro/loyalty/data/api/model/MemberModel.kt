package com.pelnotro.loyalty.data.api.model

/**
 * Only ID, AcceptEmail, Level and PushState are non-null. Changing a var field alters equals and
 * hashCode, so don't mutate instances used as set or map keys.
 */
data class MemberModel(
    val ID: Int,
    val VIPNo: String?,
    val Username: String?,
    var Email: String?,
    var FirstName: String?,
    var LastName: String?,
    var OctopusNo: String?,
    val QRCode: String?,
    var MobilePhoneNo: String?,
    var AcceptEmail: Boolean,
    var DateOfBirth: String?,
    val Level: Int,
    val LevelStr: String?,
    val GExpirsEnd: String?,
    var PushState: Boolean,
    val MemberNo: String?,
    var Title: String?,
    val EncryptedMemberID: String?,
    var MemberStatus: Int?,
    var OctopusDigitCode: String?
)
