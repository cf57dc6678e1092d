package app.download

import android.content.Context
import app.ui.helpers.BooleanPreferenceDelegate
import app.ui.helpers.StringPreferenceDelegate
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.pelnotro.loyalty.data.api.model.MemberModel
import com.pelnotro.loyalty.data.api.model.MemberTokenModel
import com.pelnotro.loyalty.data.api.model.RedeemDynamicLinkResponseModel
import com.pelnotro.loyalty.data.model.enumeration.DynamicLinkRedirection
import com.pelnotro.loyalty.data.model.enumeration.Language
import java.util.UUID

/**
 * The member's session. Identity, tokens, device ids and settings flags live in the preferences
 * file [prefs] ("member_prefs", opened by [init] from App through services.AppServices.init);
 * pending link data of the current launch and the screen flags are kept in memory.
 * Login state itself is [SessionState.loggedInState]: [isLoggedIn] reads it, and
 * [setPendingRedirection] writes [SessionState.pendingRedirection].
 * Several callers name the same value differently; those aliases read and write one state.
 */
object MemberSession {
    private const val KEY_MEMBER = "KEY_MEMBER"
    private const val KEY_MEMBER_TOKEN = "KEY_MEMBER_TOKEN"
    private const val KEY_MEMBER_ID = "KEY_MEMBER_ID"
    private const val KEY_UID = "KEY_UID"
    private const val KEY_FCM_TOKEN = "KEY_FCM_TOKEN"
    private const val KEY_FCM_REGISTERED = "KEY_FCM_REGISTERED"
    private const val KEY_PHONE_TOKEN = "KEY_PHONE_TOKEN"
    private const val KEY_ANDROID_ID = "KEY_ANDROID_ID"
    private const val KEY_UNIQUE_DEVICE_ID = "KEY_UNIQUE_DEVICE_ID"
    private const val KEY_PAYMENT_REF = "KEY_PAYMENT_REF"
    private const val KEY_LINK_ID = "KEY_LINK_ID"
    private const val KEY_MEMBER_CODE = "KEY_MEMBER_CODE"
    private const val KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID"
    private const val KEY_INSTRUCTION_SHOWN = "KEY_INSTRUCTION_SHOWN"
    private const val KEY_SHOW_EVENT_BUTTON = "KEY_SHOW_EVENT_BUTTON"

    private val gson = Gson()

    @JvmField
    val instance: MemberSession = this

    /** The session's preferences; usable once [init] has run. */
    @JvmField
    val prefs: PreferenceStore = PreferenceStore("member_prefs")

    /** Same as [prefs]. */
    val preferences: PreferenceStore
        get() = prefs

    /** Opens [prefs]; App calls it (through services.AppServices.init) in onCreate. */
    @JvmStatic
    fun init(context: Context) {
        prefs.init(context)
    }

    private fun <T> readJson(key: String, type: Class<T>): T? {
        val json = prefs.getString(key, null) ?: return null
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            null
        }
    }

    // A null value removes the key.
    private fun writeJson(key: String, value: Any?) {
        prefs.edit().putString(key, value?.let { gson.toJson(it) }).apply()
    }

    private fun writeString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    // ---- preference delegates that callers reach directly ----

    /** KEY_IGNORED_MIN_API_LEVEL: JSON list of the minimum API levels whose warning was dismissed. */
    @JvmField
    val defaultPrefsHolder = StringPreferenceDelegate(prefs, "KEY_IGNORED_MIN_API_LEVEL")
    var ignoredMinApiLevel: String? by defaultPrefsHolder

    /** Holder of KEY_SCRATCH_CARD_EVENT_INSTRUCTION_LIST, read and written through its prefs. */
    @JvmField
    val instructionListPreference = StringPreferenceDelegate(prefs, "KEY_SCRATCH_CARD_EVENT_INSTRUCTION_LIST")

    @JvmField
    val activityIdDelegate = StringPreferenceDelegate(prefs, KEY_ACTIVITY_ID)

    /** Id of the activity (event) to open after an extra-code redeem. */
    var activityId: String? by activityIdDelegate

    @JvmField
    val audioMutedPref = BooleanPreferenceDelegate(prefs, "KEY_LUCKY_DRAW_MUTED", false)
    var luckyDrawMuted: Boolean by audioMutedPref

    @JvmStatic
    fun isMuted(): Boolean = luckyDrawMuted

    @JvmStatic
    fun isLuckyDrawMuted(): Boolean = luckyDrawMuted

    /** Whether the floating event button is shown; closing the button stores false. */
    @JvmField
    val showEventButtonPref = BooleanPreferenceDelegate(prefs, KEY_SHOW_EVENT_BUTTON, true)
    var showEventButton: Boolean by showEventButtonPref

    @JvmField
    val state = FloatButtonState()

    class FloatButtonState internal constructor() {
        fun isFloatEnabled(): Boolean = showEventButton
    }

    // ---- member ----

    /** The logged-in member as stored by [setMember]. */
    @get:JvmName("memberModel")
    val member: MemberModel?
        get() = readJson(KEY_MEMBER, MemberModel::class.java)

    val currentMember: MemberModel?
        get() = member

    @JvmStatic
    fun getMember(): MemberModel? = member

    @JvmStatic
    fun member(): MemberModel? = member

    @JvmStatic
    fun currentMember(): MemberModel? = member

    /** Stores the member and, with it, [memberId] (its ID; null for no member). */
    @JvmStatic
    fun setMember(member: MemberModel?) {
        writeJson(KEY_MEMBER, member)
        setMemberId(member?.ID)
    }

    @JvmStatic
    fun saveMember(member: MemberModel?) = setMember(member)

    @JvmStatic
    fun setProfile(member: MemberModel?) = setMember(member)

    @get:JvmName("memberIdValue")
    val memberId: Int?
        get() = if (prefs.contains(KEY_MEMBER_ID)) prefs.getInt(KEY_MEMBER_ID, -1) else null

    @JvmStatic
    fun getMemberId(): Int? = memberId

    @JvmStatic
    fun memberId(): Int? = memberId

    /** Stores the id as given (callers use -1 as well as null for none); null removes it. */
    @JvmStatic
    fun setMemberId(id: Int?) {
        val editor = prefs.edit()
        if (id == null) editor.remove(KEY_MEMBER_ID) else editor.putInt(KEY_MEMBER_ID, id)
        editor.apply()
    }

    /** Member-level upgrade flag: set at login when a silver ("S") member becomes "G" or "R". */
    var upgradedFromSilver: Boolean = false
        private set

    @JvmStatic
    fun setSilverLevel(upgraded: Boolean) {
        upgradedFromSilver = upgraded
    }

    @JvmStatic
    fun setSpecialMember(upgraded: Boolean) = setSilverLevel(upgraded)

    @JvmStatic
    fun setPV(upgraded: Boolean) = setSilverLevel(upgraded)

    // ---- tokens ----

    @get:JvmName("memberTokenModel")
    val memberToken: MemberTokenModel?
        get() = readJson(KEY_MEMBER_TOKEN, MemberTokenModel::class.java)

    @JvmStatic
    fun getMemberToken(): MemberTokenModel? = memberToken

    @JvmStatic
    fun memberToken(): MemberTokenModel? = memberToken

    @JvmStatic
    fun setMemberToken(token: MemberTokenModel?) = writeJson(KEY_MEMBER_TOKEN, token)

    /** The stored member token (same as [memberToken]). */
    @get:JvmName("storedToken")
    val token: MemberTokenModel?
        get() = memberToken

    val uid: Int
        get() = prefs.getInt(KEY_UID, -1)

    /** -1 stands for no uid. */
    @JvmStatic
    fun setUid(uid: Int) {
        prefs.edit().putInt(KEY_UID, uid).apply()
    }

    @get:JvmName("fcmTokenValue")
    var fcmToken: String? by StringPreferenceDelegate(prefs, KEY_FCM_TOKEN)

    @JvmStatic
    fun fcmToken(): String? = fcmToken

    @JvmStatic
    fun getFcmToken(): String? = fcmToken

    var fcmRegistered: Boolean by BooleanPreferenceDelegate(prefs, KEY_FCM_REGISTERED, false)

    @JvmStatic
    fun getPhoneToken(): String? = prefs.getString(KEY_PHONE_TOKEN, null)

    @JvmStatic
    fun phoneToken(): String? = getPhoneToken()

    @JvmStatic
    fun setPhoneToken(token: String?) = writeString(KEY_PHONE_TOKEN, token)

    // ---- device ----

    /** Settings.Secure.ANDROID_ID, stored by MainActivity. */
    var androidId: String? by StringPreferenceDelegate(prefs, KEY_ANDROID_ID)

    /** [androidId], or "" before MainActivity has stored it. */
    @JvmStatic
    fun getDeviceId(): String = androidId.orEmpty()

    /** A random UUID made on first use and kept in [prefs]. */
    @JvmStatic
    fun getUniqueDeviceId(): String {
        prefs.getString(KEY_UNIQUE_DEVICE_ID, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        writeString(KEY_UNIQUE_DEVICE_ID, id)
        return id
    }

    @JvmStatic
    fun deviceId(): String = getUniqueDeviceId()

    /** API language code: 3 for English, 2 otherwise (also with no stored language). */
    @JvmStatic
    fun currentLanguage(): Int = if (LanguageStore.getLanguage() == Language.EN) 3 else 2

    // ---- login state ----

    @get:JvmName("loggedIn")
    val isLoggedIn: Boolean
        get() = SessionState.isLoggedIn()

    @JvmStatic
    fun isLoggedIn(): Boolean = SessionState.isLoggedIn()

    /** Start-up banner already requested in this MainActivity run (MainActivity clears it in onStop). */
    var sessionExpired: Boolean = false

    /** Time the app last went to the background (App.onEnteredBackground); 0 when taken. */
    @set:JvmName("storeLastBackgroundTime")
    var lastBackgroundTime: Long = 0L

    @JvmStatic
    fun setLastBackgroundTime(time: Long) {
        lastBackgroundTime = time
    }

    /** True until SplashActivity starts its first load in this process. */
    var isFirstTime: Boolean = true

    var instructionShown: Boolean by BooleanPreferenceDelegate(prefs, KEY_INSTRUCTION_SHOWN, false)

    /** Set once the home instruction request has succeeded in this process. */
    var hasShownFloatIcons: Boolean = false

    var cartCount: Int = 0

    var loginStatusAfterLogin: Any? = null

    var pendingPayment: Any? = null

    var redeemStatus: Any? = null

    /** Tab to select (-1 for none); the screen size is in SessionState. */
    var selectedTabIndex: Int = -1
        private set

    @JvmStatic
    fun setSelectedTabIndex(index: Int) {
        selectedTabIndex = index
    }

    // ---- payment ----

    @set:JvmName("updatePaymentRef")
    var paymentRef: String? by StringPreferenceDelegate(prefs, KEY_PAYMENT_REF)

    @JvmStatic
    fun paymentRef(): String? = paymentRef

    @JvmStatic
    fun setPaymentRef(ref: String?) {
        paymentRef = ref
    }

    @JvmStatic
    fun savePaymentRef(ref: String?) {
        paymentRef = ref
    }

    // ---- pending link data ----

    /** Share link id (last path segment of the dynamic link); sent as DynamicLinkIdentifier. */
    val linkId: String?
        get() = prefs.getString(KEY_LINK_ID, null)

    @JvmStatic
    fun setLinkId(id: String?) = writeString(KEY_LINK_ID, id)

    @JvmStatic
    fun setPendingDeepLink(id: String?) = setLinkId(id)

    @JvmStatic
    fun accessToken(): String? = linkId

    val redeemCode: String?
        get() = linkId

    /** The link's "isMember" parameter: "0" for a temporary member, "1" for a member. */
    val memberCode: String?
        get() = prefs.getString(KEY_MEMBER_CODE, null)

    @JvmStatic
    fun setMemberCode(code: String?) = writeString(KEY_MEMBER_CODE, code)

    @JvmStatic
    fun setPendingDeepLinkParams(code: String?) = setMemberCode(code)

    val redeemCodeType: String?
        get() = memberCode

    val membershipStatus: String?
        get() = memberCode

    /** Code from a "code" dynamic link, decrypted, waiting to be redeemed as an extra code. */
    var enterMemberCode: String? = null

    val extraCode: String?
        get() = enterMemberCode

    @JvmStatic
    fun extraCode(): String? = enterMemberCode

    /** The pending extra code (see [enterMemberCode]); the property [token] is the member token. */
    @JvmStatic
    fun getToken(): String? = enterMemberCode

    /** Redeem result carried by the last login response; the greeting-card accessors are the same value. */
    private var redeemLinkResponse: RedeemDynamicLinkResponseModel? = null

    @JvmStatic
    fun setRedeemDynamicLinkResponse(response: RedeemDynamicLinkResponseModel?) {
        redeemLinkResponse = response
    }

    @JvmStatic
    fun redeemResponse(): RedeemDynamicLinkResponseModel? = redeemLinkResponse

    @JvmStatic
    fun redeemResponse(response: RedeemDynamicLinkResponseModel?) = setRedeemDynamicLinkResponse(response)

    @JvmStatic
    fun getGreetingCardResponse(): RedeemDynamicLinkResponseModel? = redeemLinkResponse

    @JvmStatic
    fun setGreetingCardResponse(response: RedeemDynamicLinkResponseModel?) = setRedeemDynamicLinkResponse(response)

    @JvmStatic
    fun setPendingRedirection(redirection: DynamicLinkRedirection?) {
        SessionState.pendingRedirection = redirection
    }

    // Pending data that the tree only ever clears (types unknown to it).
    var pendingTarget: Any? = null
        private set
    var pendingLoginData: Any? = null
        private set
    var pendingRegisterData: Any? = null
        private set
    var prizeState: Any? = null
        private set
    var drateTecState: Any? = null
        private set
    var shareTransactionResponse: Any? = null
        private set

    @JvmStatic
    fun setPendingTarget(target: Any?) {
        pendingTarget = target
    }

    @JvmStatic
    fun setPendingLoginData(data: Any?) {
        pendingLoginData = data
    }

    @JvmStatic
    fun setPendingRegisterData(data: Any?) {
        pendingRegisterData = data
    }

    @JvmStatic
    fun setPrizeState(state: Any?) {
        prizeState = state
    }

    @JvmStatic
    fun setDrateTecState(state: Any?) {
        drateTecState = state
    }

    @JvmStatic
    fun setShareTransactionResponse(response: Any?) {
        shareTransactionResponse = response
    }
}
