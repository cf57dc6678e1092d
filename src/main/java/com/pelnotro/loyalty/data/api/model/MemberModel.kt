/*
 * Holds one member's profile as a data class. The PascalCase constructor properties carry all the
 * state, and lowercase properties read and write those same fields. The lowercase properties have
 * no backing field, so equality, hashing and copy depend only on the constructor values.
 */
package com.pelnotro.loyalty.data.api.model

/**
 * Each var can change after construction, which also changes hashCode, so a mutated instance can
 * be lost as a key in a hash-based collection.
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
) {
    /**
     * No JvmName is needed here because this getter compiles to getId while ID compiles to getID,
     * so the JVM signatures already differ.
     */
    val id get() = ID
    /**
     * The accessors are renamed because Email and email would otherwise both compile to getEmail
     * and setEmail, a platform declaration clash. The same holds for each annotated property
     * below.
     */
    @get:JvmName("email") @set:JvmName("email") var email: String?
        get() = Email
        set(value) { Email = value }
    @get:JvmName("firstName") @set:JvmName("firstName") var firstName: String?
        get() = FirstName
        set(value) { FirstName = value }
    @get:JvmName("lastName") @set:JvmName("lastName") var lastName: String?
        get() = LastName
        set(value) { LastName = value }
    @get:JvmName("octopusNo") @set:JvmName("octopusNo") var octopusNo: String?
        get() = OctopusNo
        set(value) { OctopusNo = value }
    val qrCode get() = QRCode
    @get:JvmName("mobilePhoneNo") @set:JvmName("mobilePhoneNo") var mobilePhoneNo: String?
        get() = MobilePhoneNo
        set(value) { MobilePhoneNo = value }
    @get:JvmName("acceptEmail") @set:JvmName("acceptEmail") var acceptEmail: Boolean
        get() = AcceptEmail
        set(value) { AcceptEmail = value }
    @get:JvmName("dateOfBirth") @set:JvmName("dateOfBirth") var dateOfBirth: String?
        get() = DateOfBirth
        set(value) { DateOfBirth = value }
    @get:JvmName("level") val level get() = Level
    @get:JvmName("levelStr") val levelStr get() = LevelStr
    @get:JvmName("pushState") @set:JvmName("pushState") var pushState: Boolean
        get() = PushState
        set(value) { PushState = value }
    @get:JvmName("title") @set:JvmName("title") var title: String?
        get() = Title
        set(value) { Title = value }
    @get:JvmName("encryptedMemberID") val encryptedMemberID get() = EncryptedMemberID
    @get:JvmName("memberStatus") @set:JvmName("memberStatus") var memberStatus: Int?
        get() = MemberStatus
        set(value) { MemberStatus = value }
    @get:JvmName("octopusDigitCode") @set:JvmName("octopusDigitCode") var octopusDigitCode: String?
        get() = OctopusDigitCode
        set(value) { OctopusDigitCode = value }
}
