/*
 * Exposes one suspending call per backend endpoint of the loyalty service. Each call attaches the
 * header map from provideBaseHeaderMap() and forwards its arguments to an APIService proxy. Two
 * Retrofit proxies of that same interface exist: apiService for the main host, and extApiService
 * for the point endpoints on a second host. Both are built lazily on first use, and each gets its
 * client from provideOKHttpClient() in BaseAPIManager, whose provideCertificatePinner this object
 * overrides. Every method hands back the Retrofit Response untouched, so status checks, null
 * bodies and error parsing belong to callers. A private helper flattens request objects into
 * string maps through Gson.
 */
package com.pelnotro.loyalty.data.api

import android.net.Uri

import app.ui.helpers.logJson

import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher
import com.pelnotro.loyalty.data.api.request.AccountDeletionDeleteAccountRequest
import com.pelnotro.loyalty.data.api.request.AccountDeletionOTPRequest
import com.pelnotro.loyalty.data.api.request.AccountDeletionSubmitFeedbackRequest
import com.pelnotro.loyalty.data.api.request.ActivitySingleGiftRequest
import com.pelnotro.loyalty.data.api.request.ChangeAcceptEmailRequest
import com.pelnotro.loyalty.data.api.request.ChangeLanguageRequest
import com.pelnotro.loyalty.data.api.request.CheckFriendPhoneNoRequest
import com.pelnotro.loyalty.data.api.request.CheckTokenRequest
import com.pelnotro.loyalty.data.api.request.CitiPointConversionEnrollRequest
import com.pelnotro.loyalty.data.api.request.CitiPointConversionRedeemRequest
import com.pelnotro.loyalty.data.api.request.CitiPointConversionResendOTPRequest
import com.pelnotro.loyalty.data.api.request.CitiPointConversionRetrieveBalanceRequest
import com.pelnotro.loyalty.data.api.request.CitiPointConversionVerifyOtpRequest
import com.pelnotro.loyalty.data.api.request.DoLotteryRequest
import com.pelnotro.loyalty.data.api.request.DrateTecFavorRequest
import com.pelnotro.loyalty.data.api.request.DrateTecListRequest
import com.pelnotro.loyalty.data.api.request.ForgetPasswordRequest
import com.pelnotro.loyalty.data.api.request.GiftFavorRequest
import com.pelnotro.loyalty.data.api.request.GiftListRequest
import com.pelnotro.loyalty.data.api.request.HomePageRequest
import com.pelnotro.loyalty.data.api.request.ListRequest
import com.pelnotro.loyalty.data.api.request.LogErrorRequest
import com.pelnotro.loyalty.data.api.request.LoginRequest
import com.pelnotro.loyalty.data.api.request.LuckyDrawRedeemExchangeRequest
import com.pelnotro.loyalty.data.api.request.MemberRegisterCheckingRequest
import com.pelnotro.loyalty.data.api.request.MemberRegisterRequest
import com.pelnotro.loyalty.data.api.request.MessagesDetailRequest
import com.pelnotro.loyalty.data.api.request.MyLotteryGiftRequest
import com.pelnotro.loyalty.data.api.request.PointRedeemRewardRequest
import com.pelnotro.loyalty.data.api.request.PromotionDetailRequest
import com.pelnotro.loyalty.data.api.request.PushStateRequest
import com.pelnotro.loyalty.data.api.request.RedeemCheckingRequest
import com.pelnotro.loyalty.data.api.request.RedeemExchangeRequest
import com.pelnotro.loyalty.data.api.request.RedeemExtraCodeRequest
import com.pelnotro.loyalty.data.api.request.RedemptionActivityDetailRequest
import com.pelnotro.loyalty.data.api.request.RedemptionActivityInfoRequest
import com.pelnotro.loyalty.data.api.request.RedemptionActivityStoreStockRequest
import com.pelnotro.loyalty.data.api.request.RedemptionStampCountRequest
import com.pelnotro.loyalty.data.api.request.ReplaceEmailAndOctopusNoRequest
import com.pelnotro.loyalty.data.api.request.ReplaceMobilePhoneRequest
import com.pelnotro.loyalty.data.api.request.RequestOTPRequest
import com.pelnotro.loyalty.data.api.request.ResetPasswordRequest
import com.pelnotro.loyalty.data.api.request.SendSMSCodeRequest
import com.pelnotro.loyalty.data.api.request.ShareDrateTecRequest
import com.pelnotro.loyalty.data.api.request.ShareGiftRequest
import com.pelnotro.loyalty.data.api.request.SharePointRequest
import com.pelnotro.loyalty.data.api.request.ElvaToSubmitOrderRequest
import com.pelnotro.loyalty.data.api.request.ElvaToUpdateCartItemRequest
import com.pelnotro.loyalty.data.api.request.SingleDrateTecRequest
import com.pelnotro.loyalty.data.api.request.SingleGiftRequest
import com.pelnotro.loyalty.data.api.request.SmartPaymentRequest
import com.pelnotro.loyalty.data.api.request.StartUpBannerRequest
import com.pelnotro.loyalty.data.api.request.StoreStockForLotteryRequest
import com.pelnotro.loyalty.data.api.request.SubscribeFCMTopicRequest
import com.pelnotro.loyalty.data.api.request.UpdatePasswordRequest
import com.pelnotro.loyalty.data.api.request.UpdateProfileRequest
import com.pelnotro.loyalty.data.api.request.egifting.EGiftingAddProductToCartRequest
import com.pelnotro.loyalty.data.api.request.egifting.EGiftingRemoveCartItemRequest
import com.pelnotro.loyalty.data.api.request.egifting.EGiftingSubmitOrderRequest
import com.pelnotro.loyalty.data.api.request.festiveEgifting.ShareFestiveEGiftingRequest
import com.pelnotro.loyalty.data.api.response.ActivityListResponse
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.api.response.CharityListResponse
import com.pelnotro.loyalty.data.api.response.CitiPointConversionConfigResponse
import com.pelnotro.loyalty.data.api.response.CitiPointConversionEnrollResponse
import com.pelnotro.loyalty.data.api.response.CitiPointConversionRedeemResponse
import com.pelnotro.loyalty.data.api.response.CitiPointConversionResendOtpResponse
import com.pelnotro.loyalty.data.api.response.CitiPointConversionRetrieveBalanceResponse
import com.pelnotro.loyalty.data.api.response.CitiPointConversionVerifyOtpResponse
import com.pelnotro.loyalty.data.api.response.DoLotteryResponse
import com.pelnotro.loyalty.data.api.response.DrateTecListResponse
import com.pelnotro.loyalty.data.api.response.GiftListResponse
import com.pelnotro.loyalty.data.api.response.GuidesResponse
import com.pelnotro.loyalty.data.api.response.HomePageResponse
import com.pelnotro.loyalty.data.api.response.InstructionResponse
import com.pelnotro.loyalty.data.api.response.LogErrorResponse
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse
import com.pelnotro.loyalty.data.api.response.LotteryAvailablePrizesResponse
import com.pelnotro.loyalty.data.api.response.MessagesDetailResponse
import com.pelnotro.loyalty.data.api.response.MessagesListResponse
import com.pelnotro.loyalty.data.api.response.MyLotteryGiftResponse
import com.pelnotro.loyalty.data.api.response.NewStartUpBannerResponse
import com.pelnotro.loyalty.data.api.response.PendingPrizeResponse
import com.pelnotro.loyalty.data.api.response.PointInfoResponse
import com.pelnotro.loyalty.data.api.response.PointRecordDetailResponse
import com.pelnotro.loyalty.data.api.response.PointRedeemRewardResponse
import com.pelnotro.loyalty.data.api.response.PointRewardDetailResponse
import com.pelnotro.loyalty.data.api.response.PointRewardListResponse
import com.pelnotro.loyalty.data.api.response.PromotionDetailResponse
import com.pelnotro.loyalty.data.api.response.PromotionListResponse
import com.pelnotro.loyalty.data.api.response.PunchCalendarResponse
import com.pelnotro.loyalty.data.api.response.RedeemCheckingResponse
import com.pelnotro.loyalty.data.api.response.RedeemExchangeResponse
import com.pelnotro.loyalty.data.api.response.RedeemExtraCodeResponse
import com.pelnotro.loyalty.data.api.response.RedemptionActivityDetailResponse
import com.pelnotro.loyalty.data.api.response.RedemptionActivityInfoResponse
import com.pelnotro.loyalty.data.api.response.RedemptionActivityStoreStockResponse
import com.pelnotro.loyalty.data.api.response.RedemptionPaymentMethodResponse
import com.pelnotro.loyalty.data.api.response.RedemptionStampCountResponse
import com.pelnotro.loyalty.data.api.response.RequestOTPResponse
import com.pelnotro.loyalty.data.api.response.SettingResponse
import com.pelnotro.loyalty.data.api.response.ShareResponse
import com.pelnotro.loyalty.data.api.response.ElvaToBannersResponse
import com.pelnotro.loyalty.data.api.response.ElvaToBookmarkResponse
import com.pelnotro.loyalty.data.api.response.ElvaToCalculateDiscountResponse
import com.pelnotro.loyalty.data.api.response.ElvaToCartResponse
import com.pelnotro.loyalty.data.api.response.ElvaToCategoriesResponse
import com.pelnotro.loyalty.data.api.response.ElvaToEventListResponse
import com.pelnotro.loyalty.data.api.response.ElvaToProductsResponse
import com.pelnotro.loyalty.data.api.response.ElvaToPurchaseProductsResponse
import com.pelnotro.loyalty.data.api.response.ElvaToPurchaseRecordsResponse
import com.pelnotro.loyalty.data.api.response.ElvaToSubmitOrderResponse
import com.pelnotro.loyalty.data.api.response.SingleDrateTecResponse
import com.pelnotro.loyalty.data.api.response.SingleGiftResponse
import com.pelnotro.loyalty.data.api.response.SmartPaymentResponse
import com.pelnotro.loyalty.data.api.response.StartupBannerResponse
import com.pelnotro.loyalty.data.api.response.StoreListResponse
import com.pelnotro.loyalty.data.api.response.StoreStockForLotteryResponse
import com.pelnotro.loyalty.data.api.response.UnReadMessageCountResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopAddProductToCartResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopCalculateDiscountResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopCartResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopInitResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopPromotionDetailResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopPurchaseProductsResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopPurchaseRecordsResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopRemoveExpiredProductsResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopRemoveProductFromCartResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopSubmitOrderResponse
import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetFestiveEGiftingListResponse
import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetHomeFestiveUIResponse
import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetElvaToFestiveUIResponse
import com.pelnotro.loyalty.data.api.response.festiveEgifting.ShareFestiveEGiftingResponse
import com.pelnotro.loyalty.data.model.ResolveLinkResponse
import com.pelnotro.loyalty.data.model.point.PointRecordListResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import retrofit2.converter.gson.GsonConverterFactory

import retrofit2.Response
import retrofit2.Retrofit

import okhttp3.CertificatePinner

import okhttp3.ResponseBody

/**
 * A Kotlin object, so one instance serves the whole process. Its only state is the two lazy
 * proxies, which every caller shares once they are built.
 */
object APIManager: BaseAPIManager() {

    /**
     * The builder runs on first access, not when the object is created, so the "loyalty.host.main"
     * system property is read at that moment and later changes to it have no effect. Default lazy
     * is synchronized, so concurrent first calls from several coroutines still build just one
     * proxy. A value that Retrofit cannot use as a base URL makes baseUrl throw
     * IllegalArgumentException on that first access. An example is a URL with a path that does not
     * end in "/".
     */
    private val apiService by lazy {
        // provideOKHttpClient() is called separately for each proxy, once here and once in
        // extApiService. Whatever that method returns is therefore requested twice.
        Retrofit.Builder()
            .baseUrl(System.getProperty("loyalty.host.main", "https://api.store.example"))
            .client(provideOKHttpClient())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build().create(APIService::class.java)
    }

    /**
     * Uses the same APIService interface as apiService but reads its host from "loyalty.host.ext".
     * Only the six point methods further down (getPointInfo, getPointRecordDetail,
     * getPointRecordList, getPointRewardDetail, getPointRewardList, redeemPointReward) call
     * through it. Routing any other method here would send that same relative path to the second
     * host.
     */
    private val extApiService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("loyalty.host.ext", "https://ext-api.store.example"))
            .client(provideOKHttpClient())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build().create(APIService::class.java)
    }

    /**
     * OkHttp enforces a pin only for the hostnames it was added under. Here that means the single
     * host parsed from the main base URL setting. The value uses OkHttp's "sha256/" plus base64
     * form, and it has to be replaced whenever the server's key changes, or connections to that
     * host will fail the pin check.
     */
    override fun provideCertificatePinner(): CertificatePinner {
        return CertificatePinner.Builder()
            .apply {
                // The host is parsed from the same setting as apiService's base URL, so the two
                // stay together. If parsing gives no host, nothing is added and the pinner is
                // empty.
                Uri.parse(System.getProperty("loyalty.host.main", "https://api.store.example")).host?.let { host ->
                    add(host, "sha256/nSkcPtL2R0N4YoYsFjhbeCA2bIn/lRtTiADJ6Bbw3y0=")
                }
            }.build()
    }

    // Flattens a request into a string map, dropping null values unless keepNull is set
    private inline fun <reified T> toMap(
        request: T,
        keepNull: Boolean = false
    ): Map<String, String?> {
        // Gson omits null fields when serializing by default, so a null property normally never
        // reaches the map at all. keepNull therefore mostly decides whether entries whose value is
        // the literal string "null" survive.
        val json = Gson().toJson(request)
        // The anonymous TypeToken subclass keeps the generic Map type at runtime for Gson. Numbers
        // and booleans are read back as their string form. A field holding a nested object or
        // array does not fit Map<String, String?>, and fromJson fails with JsonSyntaxException.
        val map : Map<String, String?> = Gson().fromJson<Map<String, String?>>(json,
            object : TypeToken<Map<String, String?>>(){}.type)
        // Worked example: a request with id = 5, tag = "null" and note = null serializes to
        // {"id":5,"tag":"null"} and parses to {"id":"5","tag":"null"}. With keepNull false the
        // filter returns {"id":"5"}. With keepNull true it returns both entries.
        return map.filter {
            keepNull || (it.value != null && it.value != "null")
        }
    }

    /**
     * The three account deletion calls return the raw ResponseBody rather than a Gson model. The
     * caller owns that body and must read or close it so OkHttp can release the connection. The
     * same holds for every other Response<ResponseBody> method here.
     */
    suspend fun accountDeletionDeleteAccount(request: AccountDeletionDeleteAccountRequest): Response<ResponseBody> {
        return apiService.accountDeletionDeleteAccount(provideBaseHeaderMap(), request)
    }

    /**
     * Forwards to getAccountDeletionRequestOtp on the interface. The wrapper and interface names
     * differ, so search by the interface name when changing the endpoint.
     */
    suspend fun accountDeletionRequestOtp(request: AccountDeletionOTPRequest): Response<ResponseBody> {
        return apiService.getAccountDeletionRequestOtp(provideBaseHeaderMap(), request)
    }

    /**
     * Forwards to getAccountDeletionSubmitFeedback. The wrapper keeps no state between the OTP,
     * feedback and delete steps, so any token the server returns must be carried into the next
     * request by the caller.
     */
    suspend fun accountDeletionSubmitFeedback(request: AccountDeletionSubmitFeedbackRequest): Response<ResponseBody> {
        return apiService.getAccountDeletionSubmitFeedback(provideBaseHeaderMap(), request)
    }

    /**
     * As with every typed method here, a non-2xx status comes back as a Response with isSuccessful
     * false and a null body rather than as an exception. Transport failures such as timeouts are
     * thrown from the suspend call.
     */
    suspend fun addEGiftingProductToCart(request: EGiftingAddProductToCartRequest): Response<EGiftingDigitalEShopAddProductToCartResponse> {
        return apiService.addEGiftingProductToCart(provideBaseHeaderMap(), request)
    }

    /**
     * Sends nothing but the header map. The discount the server computes can only depend on state
     * it links to those headers, such as the cart built through addEGiftingProductToCart.
     */
    suspend fun calculatesEGiftingDiscount(): Response<EGiftingDigitalEShopCalculateDiscountResponse> {
        return apiService.calculatesEGiftingDiscount(provideBaseHeaderMap())
    }

    /**
     * Like calculatesEGiftingDiscount, but for the ElvaTo cart. It takes no arguments and decodes
     * into ElvaToCalculateDiscountResponse.
     */
    suspend fun calculatesElvaToDiscount(): Response<ElvaToCalculateDiscountResponse> {
        return apiService.calculatesElvaToDiscount(provideBaseHeaderMap())
    }

    suspend fun changeAcceptEmail(request: ChangeAcceptEmailRequest): Response<BaseResponse> {
        return apiService.changeAcceptEmail(provideBaseHeaderMap(), request)
    }

    /**
     * Carries no request body and no message id. The endpoint acts on every message the server
     * links to the header map.
     */
    suspend fun changeAllMsgState(): Response<BaseResponse> {
        return apiService.changeAllMsgState(provideBaseHeaderMap())
    }

    suspend fun changeLanguage(request: ChangeLanguageRequest): Response<BaseResponse> {
        return apiService.changeLanguage(provideBaseHeaderMap(), request)
    }

    /**
     * The result is only a BaseResponse, so the outcome of the phone number check is carried in
     * its fields or its HTTP status.
     */
    suspend fun checkFriendPhoneNo(request: CheckFriendPhoneNoRequest): Response<BaseResponse> {
        return apiService.checkFriendPhoneNo(provideBaseHeaderMap(), request)
    }

    /**
     * Sends the same request type to the same endpoint as submitElvaToOrder. Only the name the
     * caller uses differs.
     */
    suspend fun checkElvaTo18Plus(request: ElvaToSubmitOrderRequest): Response<ElvaToSubmitOrderResponse> {
        return apiService.submitElvaToOrder(provideBaseHeaderMap(), request)
    }

    /**
     * Decodes into LoginResponse, the same type returned by login, register and resetPassword.
     * Code that reads a session from one of these can read it from all four.
     */
    suspend fun checkToken(request: CheckTokenRequest): Response<LoginResponse> {
        return apiService.checkToken(provideBaseHeaderMap(), request)
    }

    /**
     * The nullable distributionId is passed on unchanged. How a null is encoded in the request
     * depends on the APIService annotation for that parameter.
     */
    suspend fun confirmEGiftingRedeemed(distributionId: Int?): Response<ResponseBody> {
        return apiService.confirmEGiftingRedeemed(provideBaseHeaderMap(), distributionId)
    }

    /**
     * A plain pass-through. Any daily limits or repeat draws are decided by the server, not
     * checked here.
     */
    suspend fun doLottery(request: DoLotteryRequest): Response<DoLotteryResponse> {
        return apiService.doLottery(provideBaseHeaderMap(), request)
    }

    suspend fun drateTecFavor(request: DrateTecFavorRequest): Response<BaseResponse> {
        return apiService.drateTecFavor(provideBaseHeaderMap(), request)
    }

    suspend fun forgetPassword(request: ForgetPasswordRequest): Response<BaseResponse> {
        return apiService.forgetPassword(provideBaseHeaderMap(), request)
    }

    /**
     * Shares SingleGiftResponse with getSingleGift, but sends an ActivitySingleGiftRequest to a
     * different interface method.
     */
    suspend fun getActivitySingleGift(request: ActivitySingleGiftRequest): Response<SingleGiftResponse> {
        return apiService.getActivitySingleGift(provideBaseHeaderMap(), request)
    }

    /**
     * Takes no filter or paging input, so the list returned is whatever the server sends for the
     * current headers.
     */
    suspend fun getCharityList(): Response<CharityListResponse> {
        return apiService.getCharityList(provideBaseHeaderMap())
    }

    /**
     * Fetches the configuration for the point conversion calls that follow. None of those calls
     * reads this result itself, so callers pass along any values they need.
     */
    suspend fun getCitiPointConversionConfig(): Response<CitiPointConversionConfigResponse> {
        return apiService.getCitiPointConversionConfig(provideBaseHeaderMap())
    }

    /**
     * The enroll, verify OTP, resend OTP, balance and redeem calls are separate requests with no
     * shared state here. Any reference one response returns must be put into the next request
     * object by the caller.
     */
    suspend fun getCitiPointConversionEnroll(request: CitiPointConversionEnrollRequest): Response<CitiPointConversionEnrollResponse> {
        return apiService.getCitiPointConversionEnroll(provideBaseHeaderMap(), request)
    }

    suspend fun getCitiPointConversionRedeem(request: CitiPointConversionRedeemRequest): Response<CitiPointConversionRedeemResponse> {
        return apiService.getCitiPointConversionRedeem(provideBaseHeaderMap(), request)
    }

    /**
     * Decodes into CitiPointConversionResendOtpResponse. Note the differing "Otp" casing compared
     * with the request type name.
     */
    suspend fun getCitiPointConversionResendOTP(request: CitiPointConversionResendOTPRequest): Response<CitiPointConversionResendOtpResponse> {
        return apiService.getCitiPointConversionResendOTP(provideBaseHeaderMap(), request)
    }

    suspend fun getCitiPointConversionRetrieveBalance(request: CitiPointConversionRetrieveBalanceRequest): Response<CitiPointConversionRetrieveBalanceResponse> {
        return apiService.getCitiPointConversionRetrieveBalance(provideBaseHeaderMap(), request)
    }

    /**
     * The wrapper ends in "OTP" but forwards to getCitiPointConversionVerifyOtp on the interface.
     */
    suspend fun getCitiPointConversionVerifyOTP(request: CitiPointConversionVerifyOtpRequest): Response<CitiPointConversionVerifyOtpResponse> {
        return apiService.getCitiPointConversionVerifyOtp(provideBaseHeaderMap(), request)
    }

    /**
     * The cart is identified only through the header map. No cart id is sent.
     */
    suspend fun getEGiftingCart(): Response<EGiftingDigitalEShopCartResponse> {
        return apiService.getEGiftingCart(provideBaseHeaderMap())
    }

    /**
     * Returns the initial data for the e-gifting shop. Nothing here caches it, so every call makes
     * a fresh request.
     */
    suspend fun getEGiftingInit(): Response<EGiftingDigitalEShopInitResponse> {
        return apiService.getEGiftingInit(provideBaseHeaderMap())
    }

    /**
     * The nullable productId is forwarded as is to getEGiftingPromotionDetail.
     */
    suspend fun getEGiftingPromotionDetailResponse(productId: Int?): Response<EGiftingDigitalEShopPromotionDetailResponse> {
        return apiService.getEGiftingPromotionDetail(provideBaseHeaderMap(),productId)
    }

    /**
     * Decodes into ElvaToRedeemCode from the model package, while getPurchaseProductDetail further
     * down decodes into ElvaToRedeemVoucher.
     */
    suspend fun getEGiftingPurchaseProductDetail(distributionId: Int?): Response<ElvaToRedeemCode> {
        return apiService.getEGiftingPurchaseProductDetail(provideBaseHeaderMap(),distributionId)
    }

    /**
     * Header map only. The server chooses which purchased products are listed.
     */
    suspend fun getEGiftingPurchaseProducts(): Response<EGiftingDigitalEShopPurchaseProductsResponse> {
        return apiService.getEGiftingPurchaseProducts(provideBaseHeaderMap())
    }

    /**
     * Header map only, like getEGiftingPurchaseProducts, but decodes into the purchase records
     * response.
     */
    suspend fun getEGiftingPurchaseRecords(): Response<EGiftingDigitalEShopPurchaseRecordsResponse> {
        return apiService.getEGiftingPurchaseRecords(provideBaseHeaderMap())
    }

    /**
     * All filtering and paging, if any, travel inside the DrateTecListRequest body.
     */
    suspend fun getDrateTecList(request: DrateTecListRequest): Response<DrateTecListResponse> {
        return apiService.getDrateTecList(provideBaseHeaderMap(), request)
    }

    /**
     * Forwards to getActivityList on the interface. It uses the same ListRequest type as
     * getPromotionList, so a change to that class affects both endpoints.
     */
    suspend fun getEventList(request: ListRequest): Response<ActivityListResponse> {
        return apiService.getActivityList(provideBaseHeaderMap(), request)
    }

    /**
     * Header map only, and it decodes into the festive e-gifting list model.
     */
    suspend fun getFestiveEGiftingList(): Response<GetFestiveEGiftingListResponse> {
        return apiService.getFestiveEGiftingList(provideBaseHeaderMap())
    }

    /**
     * getMyPointGifts uses the same request and response types but a different interface method.
     * Both wrappers call through apiService.
     */
    suspend fun getGiftList(request: GiftListRequest): Response<GiftListResponse> {
        return apiService.getGiftList(provideBaseHeaderMap(), request)
    }

    suspend fun getGuides(): Response<GuidesResponse> {
        return apiService.getGuides(provideBaseHeaderMap())
    }

    /**
     * Header map only. It returns the festive layout data for the home screen, and
     * getElvaToFestiveUI further down returns the ElvaTo version.
     */
    suspend fun getHomeFestiveUI(): Response<GetHomeFestiveUIResponse> {
        return apiService.getHomeFestiveUI(provideBaseHeaderMap())
    }

    /**
     * The HomePageRequest body is forwarded unchanged, and the result is decoded into
     * HomePageResponse.
     */
    suspend fun getHomePage(request: HomePageRequest): Response<HomePageResponse> {
        return apiService.getHomePage(provideBaseHeaderMap(), request)
    }

    suspend fun getInstruction(): Response<InstructionResponse> {
        return apiService.getInstruction(provideBaseHeaderMap())
    }

    /**
     * Posts an error report built by the caller. Nothing here retries, and a failure of this call
     * is not itself logged.
     */
    suspend fun getLogError(logErrorRequest: LogErrorRequest): Response<LogErrorResponse> {
        return apiService.getLogError(provideBaseHeaderMap(), logErrorRequest)
    }

    /**
     * The nullable activityId is passed through to the interface unchanged.
     */
    suspend fun getLotteryActivityDetail(activityId: Int?): Response<LotteryActivityDetailResponse> {
        return apiService.getLotteryActivityDetail(provideBaseHeaderMap(),activityId)
    }

    /**
     * Unlike the other methods, the body is a bare JSON array decoded straight into List<Prize>,
     * with no wrapper object around it.
     */
    suspend fun getLotteryAvailablePrizes(activityId: Int?): Response<List<LotteryAvailablePrizesResponse.Prize>> {
        return apiService.getLotteryAvailablePrizes(provideBaseHeaderMap(),activityId)
    }

    /**
     * The message to open is named inside MessagesDetailRequest. Unread counts from
     * getUnReadMessageCount are not updated here.
     */
    suspend fun getMessageDetail(request: MessagesDetailRequest): Response<MessagesDetailResponse> {
        return apiService.getMessageDetail(provideBaseHeaderMap(), request)
    }

    suspend fun getMessages(): Response<MessagesListResponse> {
        return apiService.getMessages(provideBaseHeaderMap())
    }

    /**
     * Forwards to myLotteryGifts on the interface, which has no "get" prefix.
     */
    suspend fun getMyLotteryGifts(request: MyLotteryGiftRequest): Response<MyLotteryGiftResponse> {
        return apiService.myLotteryGifts(provideBaseHeaderMap(), request)
    }

    /**
     * Same request and response types as getGiftList, so the two differ only in the endpoint the
     * interface maps them to.
     */
    suspend fun getMyPointGifts(request: GiftListRequest): Response<GiftListResponse> {
        return apiService.getMyPointGifts(provideBaseHeaderMap(), request)
    }

    /**
     * Fetches the newer banner model, NewStartUpBannerResponse, with no request body.
     * getStartupBanner sends an empty request object instead.
     */
    suspend fun getNewStartupBanner(): Response<NewStartUpBannerResponse> {
        return apiService.getNewStartupBanner(provideBaseHeaderMap())
    }

    /**
     * Header map only. It decodes into PendingPrizeResponse.
     */
    suspend fun getPendingPrizeItem(): Response<PendingPrizeResponse> {
        return apiService.getPendingPrizeItem(provideBaseHeaderMap())
    }

    /**
     * The first of the point calls routed through extApiService, so it goes to the
     * "loyalty.host.ext" host rather than the main one.
     */
    suspend fun getPointInfo(): Response<PointInfoResponse> {
        return extApiService.getPointInfo(provideBaseHeaderMap())
    }

    /**
     * Goes through extApiService. historyId is a String here, while getPointRewardDetail takes an
     * Int couponId.
     */
    suspend fun getPointRecordDetail(historyId: String): Response<PointRecordDetailResponse> {
        return extApiService.getPointRecordDetail(provideBaseHeaderMap(), historyId)
    }

    /**
     * action is passed on unchanged.
     */
    suspend fun getPointRecordList(action: String): Response<PointRecordListResponse> {
        return extApiService.getPointRecordList(provideBaseHeaderMap(), action)
    }

    /**
     * Goes through extApiService, with a non-null Int coupon id.
     */
    suspend fun getPointRewardDetail(couponId: Int): Response<PointRewardDetailResponse> {
        return extApiService.getPointRewardDetail(provideBaseHeaderMap(), couponId)
    }

    /**
     * Goes through extApiService, with the header map only.
     */
    suspend fun getPointRewardList(): Response<PointRewardListResponse> {
        return extApiService.getPointRewardList(provideBaseHeaderMap())
    }

    /**
     * Routed through apiService, unlike the point reward calls just above.
     */
    suspend fun getPromotionDetail(request: PromotionDetailRequest): Response<PromotionDetailResponse> {
        return apiService.getPromotionDetail(provideBaseHeaderMap(), request)
    }

    /**
     * Shares ListRequest with getEventList.
     */
    suspend fun getPromotionList(request: ListRequest): Response<PromotionListResponse> {
        return apiService.getPromotionList(provideBaseHeaderMap(), request)
    }

    /**
     * The nullable distributionId is forwarded as is. Compare getEGiftingPurchaseProductDetail,
     * which returns a different model for the same kind of id.
     */
    suspend fun getPurchaseProductDetail(distributionId: Int?): Response<ElvaToRedeemVoucher> {
        return apiService.getPurchaseProductDetail(provideBaseHeaderMap(),distributionId)
    }

    /**
     * The redemption activity calls (detail, info, stamp count, store stock) each take their own
     * request type. They share nothing inside this object.
     */
    suspend fun getRedemptionActivityDetail(request: RedemptionActivityDetailRequest): Response<RedemptionActivityDetailResponse> {
        return apiService.getRedemptionActivityDetail(provideBaseHeaderMap(),request)
    }

    suspend fun getRedemptionActivityInfo(request: RedemptionActivityInfoRequest): Response<RedemptionActivityInfoResponse> {
        return apiService.getRedemptionActivityInfo(provideBaseHeaderMap(),request)
    }

    /**
     * The fully qualified return type names the same class that is already imported.
     */
    suspend fun getRedemptionPaymentMethod(): Response<com.pelnotro.loyalty.data.api.response.RedemptionPaymentMethodResponse> {
        return apiService.getRedemptionPaymentMethod(provideBaseHeaderMap())
    }

    /**
     * Sends the RedemptionStampCountRequest body unchanged.
     */
    suspend fun getRedemptionStampCount(request: RedemptionStampCountRequest): Response<RedemptionStampCountResponse> {
        return apiService.getRedemptionStampCount(provideBaseHeaderMap(),request)
    }

    /**
     * Header map only. The settings come back in SettingResponse.
     */
    suspend fun getSetting(): Response<SettingResponse> {
        return apiService.getSetting(provideBaseHeaderMap())
    }

    /**
     * The ElvaTo getters below take no arguments. Anything that narrows their results has to come
     * from the header map.
     */
    suspend fun getElvaToBanners(): Response<ElvaToBannersResponse> {
        return apiService.getElvaToBanners(provideBaseHeaderMap())
    }
    /**
     * The cart lives on the server, and updateElvaToCartItem is the call that changes it.
     */
    suspend fun getElvaToCart(): Response<ElvaToCartResponse> {
        return apiService.getElvaToCart(provideBaseHeaderMap())
    }

    suspend fun getElvaToCategories(): Response<ElvaToCategoriesResponse> {
        return apiService.getElvaToCategories(provideBaseHeaderMap())
    }

    suspend fun getElvaToEventList(): Response<ElvaToEventListResponse> {
        return apiService.getElvaToEventList(provideBaseHeaderMap())
    }

    /**
     * Returns the festive layout data for the ElvaTo screen.
     */
    suspend fun getElvaToFestiveUI(): Response<GetElvaToFestiveUIResponse> {
        return apiService.getElvaToFestiveUI(provideBaseHeaderMap())
    }

    suspend fun getElvaToProducts(): Response<ElvaToProductsResponse> {
        return apiService.getElvaToProducts(provideBaseHeaderMap())
    }

    /**
     * Lists purchased products, while getElvaToPurchaseRecords returns the purchase records model.
     */
    suspend fun getElvaToPurchaseProducts(): Response<ElvaToPurchaseProductsResponse> {
        return apiService.getElvaToPurchaseProducts(provideBaseHeaderMap())
    }

    suspend fun getElvaToPurchaseRecords(): Response<ElvaToPurchaseRecordsResponse> {
        return apiService.getElvaToPurchaseRecords(provideBaseHeaderMap())
    }

    /**
     * Sends a SingleDrateTecRequest and decodes into SingleDrateTecResponse.
     */
    suspend fun getSingleDrateTec(request: SingleDrateTecRequest): Response<SingleDrateTecResponse> {
        return apiService.getSingleDrateTec(provideBaseHeaderMap(), request)
    }

    /**
     * Uses the same response type as getActivitySingleGift.
     */
    suspend fun getSingleGift(request: SingleGiftRequest): Response<SingleGiftResponse> {
        return apiService.getSingleGift(provideBaseHeaderMap(), request)
    }

    /**
     * Calls getStampCalendar, but the result type is PunchCalendarResponse.
     */
    suspend fun getStampCalendar(): Response<PunchCalendarResponse> {
        return apiService.getStampCalendar(provideBaseHeaderMap())
    }

    /**
     * Builds a new StartUpBannerRequest with its default constructor on every call. Callers cannot
     * set any of its fields.
     */
    suspend fun getStartupBanner(): Response<StartupBannerResponse> {
        return apiService.getStartupBanner(provideBaseHeaderMap(), StartUpBannerRequest())
    }

    /**
     * Header map only. There is no location or paging input.
     */
    suspend fun getStoreList(): Response<StoreListResponse> {
        return apiService.getStoreList(provideBaseHeaderMap())
    }

    /**
     * Shares its store stock naming with storeStockForLottery, but uses different request and
     * response types.
     */
    suspend fun getStoreStockForRedemptionActivity(request: RedemptionActivityStoreStockRequest): Response<RedemptionActivityStoreStockResponse> {
        return apiService.getStoreStockForRedemptionActivity(provideBaseHeaderMap(),request)
    }

    /**
     * Header map only. changeAllMsgState and getMessageDetail do not update any count held here.
     */
    suspend fun getUnReadMessageCount(): Response<UnReadMessageCountResponse> {
        return apiService.getUnReadMessageCount(provideBaseHeaderMap())
    }

    /**
     * The result is a BaseResponse, and the same holds for drateTecFavor.
     */
    suspend fun giftFavor(request: GiftFavorRequest): Response<BaseResponse> {
        return apiService.giftFavor(provideBaseHeaderMap(), request)
    }

    /**
     * Returns the raw Response. Storing any token from the body for later calls is left to the
     * caller, since nothing in this object keeps it.
     */
    suspend fun login(request: LoginRequest): Response<LoginResponse> {
        return apiService.login(provideBaseHeaderMap(), request)
    }

    /**
     * Only tells the server. Local session data is not touched here.
     */
    suspend fun logout(): Response<BaseResponse> {
        return apiService.logout(provideBaseHeaderMap())
    }

    /**
     * Sends the SmartPaymentRequest body unchanged and decodes into SmartPaymentResponse.
     */
    suspend fun payWithSmartPayment(request: SmartPaymentRequest): Response<SmartPaymentResponse> {
        return apiService.payWithSmartPayment(provideBaseHeaderMap(), request)
    }

    /**
     * Forwards to updatePushState on the interface.
     */
    suspend fun pushState(request: PushStateRequest): Response<BaseResponse> {
        return apiService.updatePushState(provideBaseHeaderMap(), request)
    }

    /**
     * The check and the exchange are separate requests. Nothing here links a redeemChecking result
     * to a later redeemExchange.
     */
    suspend fun redeemChecking(request: RedeemCheckingRequest): Response<RedeemCheckingResponse> {
        return apiService.redeemChecking(provideBaseHeaderMap(), request)
    }

    suspend fun redeemExchange(request: RedeemExchangeRequest): Response<RedeemExchangeResponse> {
        return apiService.redeemExchange(provideBaseHeaderMap(), request)
    }

    /**
     * Sends the RedeemExtraCodeRequest body and decodes into RedeemExtraCodeResponse.
     */
    suspend fun redeemExtraCode(request: RedeemExtraCodeRequest): Response<RedeemExtraCodeResponse> {
        return apiService.redeemExtraCode(provideBaseHeaderMap(), request)
    }

    /**
     * The String body is produced by the same Gson converter as every other typed result, since
     * that is the only converter registered on the proxy.
     */
    suspend fun redeemLotteryGift(request: LuckyDrawRedeemExchangeRequest): Response<String> {
        return apiService.redeemLotteryGift(provideBaseHeaderMap(), request)
    }

    /**
     * The last point call that goes through extApiService.
     */
    suspend fun redeemPointReward(request: PointRedeemRewardRequest): Response<PointRedeemRewardResponse> {
        return extApiService.redeemPointReward(provideBaseHeaderMap(), request)
    }

    /**
     * Returns LoginResponse, like login.
     */
    suspend fun register(request: MemberRegisterRequest): Response<LoginResponse> {
        return apiService.register(provideBaseHeaderMap(), request)
    }

    /**
     * Validates registration data before register is called. The two calls are independent
     * requests.
     */
    suspend fun registerChecking(request: MemberRegisterCheckingRequest): Response<BaseResponse> {
        return apiService.registerChecking(provideBaseHeaderMap(), request)
    }

    /**
     * Writes a fixed log line through logJson, then passes paymentRef along with the fixed number
     * 120003 as the third argument.
     */
    suspend fun releaseElvaToStockByCancelPayment(paymentRef: String): Response<ResponseBody> {
        "call releaseElvaToStockByCancelGooglePayPayment".logJson(this)
        return apiService.releaseElvaToStockByCancelPayment(provideBaseHeaderMap(),paymentRef, 120003)
    }

    /**
     * Header map only. The server chooses which cart entries count as expired.
     */
    suspend fun removeEGiftingExpiredProducts(): Response<EGiftingDigitalEShopRemoveExpiredProductsResponse> {
        return apiService.removeEGiftingExpiredProducts(provideBaseHeaderMap())
    }

    /**
     * The cart item to remove is named inside EGiftingRemoveCartItemRequest.
     */
    suspend fun removeEGiftingProductFromCart(request: EGiftingRemoveCartItemRequest): Response<EGiftingDigitalEShopRemoveProductFromCartResponse> {
        return apiService.removeEGiftingProductFromCart(provideBaseHeaderMap(),request)
    }

    suspend fun replaceEmailAndOctopusNo(request: ReplaceEmailAndOctopusNoRequest): Response<BaseResponse> {
        return apiService.replaceEmailAndOctopusNo(provideBaseHeaderMap(),request)
    }

    /**
     * Sends the ReplaceMobilePhoneRequest body and gets back only a BaseResponse.
     */
    suspend fun replaceMobilePhone(request: ReplaceMobilePhoneRequest): Response<BaseResponse> {
        return apiService.replaceMobilePhone(provideBaseHeaderMap(), request)
    }

    suspend fun requestOTP(request: RequestOTPRequest): Response<RequestOTPResponse> {
        return apiService.requestOTP(provideBaseHeaderMap(),request)
    }

    /**
     * Returns LoginResponse, so a successful reset can hand back the same session data as login.
     */
    suspend fun resetPassword(request: ResetPasswordRequest): Response<LoginResponse> {
        return apiService.resetPassword(provideBaseHeaderMap(),request)
    }

    /**
     * This is the one method that passes no header map. The url goes to resolveLink exactly as
     * given.
     */
    suspend fun resolveDynamicLink(url: String): Response<ResolveLinkResponse> {
        return apiService.resolveLink(url)
    }

    /**
     * Forwards to sendSmsCode, whose casing differs from the wrapper name.
     */
    suspend fun sendSMSCode(request: SendSMSCodeRequest): Response<BaseResponse> {
        return apiService.sendSmsCode(provideBaseHeaderMap(),request)
    }

    /**
     * The festive share uses its own response type, while shareGift, sharePoint and shareStamp all
     * return ShareResponse.
     */
    suspend fun shareFestiveEGift(request: ShareFestiveEGiftingRequest): Response<ShareFestiveEGiftingResponse> {
        return apiService.shareFestiveEGift(provideBaseHeaderMap(),request)
    }

    suspend fun shareGift(request: ShareGiftRequest): Response<ShareResponse> {
        return apiService.shareGift(provideBaseHeaderMap(),request)
    }

    suspend fun sharePoint(request: SharePointRequest): Response<ShareResponse> {
        return apiService.sharePoint(provideBaseHeaderMap(),request)
    }

    /**
     * The wrapper is named for stamps but takes a ShareDrateTecRequest.
     */
    suspend fun shareStamp(request: ShareDrateTecRequest): Response<ShareResponse> {
        return apiService.shareStamp(provideBaseHeaderMap(),request)
    }

    /**
     * Sends a StoreStockForLotteryRequest and decodes into StoreStockForLotteryResponse.
     */
    suspend fun storeStockForLottery(request: StoreStockForLotteryRequest): Response<StoreStockForLotteryResponse> {
        return apiService.storeStockForLottery(provideBaseHeaderMap(),request)
    }

    /**
     * Submits the e-gifting cart. It does not depend on calculatesEGiftingDiscount having been
     * called first.
     */
    suspend fun submitEGiftingOrder(request: EGiftingSubmitOrderRequest): Response<EGiftingDigitalEShopSubmitOrderResponse> {
        return apiService.submitEGiftingOrder(provideBaseHeaderMap(),request)
    }

    /**
     * Also reached through checkElvaTo18Plus, so changes to this endpoint or request type affect
     * both wrappers.
     */
    suspend fun submitElvaToOrder(request: ElvaToSubmitOrderRequest): Response<ElvaToSubmitOrderResponse> {
        return apiService.submitElvaToOrder(provideBaseHeaderMap(),request)
    }

    /**
     * Only registers the topic with the backend.
     */
    suspend fun subscribeFCMTopic(request: SubscribeFCMTopicRequest): Response<BaseResponse> {
        return apiService.subscribeFCMTopic(provideBaseHeaderMap(),request)
    }

    suspend fun updatePassword(request: UpdatePasswordRequest): Response<BaseResponse> {
        return apiService.updatePassword(provideBaseHeaderMap(),request)
    }

    /**
     * Sends the whole UpdateProfileRequest body and gets back a BaseResponse.
     */
    suspend fun updateProfile(request: UpdateProfileRequest): Response<BaseResponse> {
        return apiService.updateProfile(provideBaseHeaderMap(),request)
    }

    /**
     * Forwards to updateElvaToBookMark on the interface. The nullable id is passed unchanged.
     */
    suspend fun updateElvaToBookmark(distributionId: Int?): Response<ElvaToBookmarkResponse> {
        return apiService.updateElvaToBookMark(provideBaseHeaderMap(), distributionId)
    }

    /**
     * Returns the raw body, which the caller must consume or close.
     */
    suspend fun updateElvaToCartItem(request: ElvaToUpdateCartItemRequest): Response<ResponseBody> {
        return apiService.updateElvaToCartItem(provideBaseHeaderMap(), request)
    }

    /**
     * Sends the nullable activityId and the drawCode string unchanged. The raw body must be read
     * or closed by the caller.
     */
    suspend fun validateLotteryDrawCode(activityId: Int?, drawCode : String): Response<ResponseBody> {
        return apiService.validateLotteryDrawCode(provideBaseHeaderMap(), activityId, drawCode)
    }
}
