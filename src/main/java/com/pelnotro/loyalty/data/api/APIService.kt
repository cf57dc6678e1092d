/*
 * Declares the server endpoints the app calls as a Retrofit interface, where each suspend method
 * maps to one HTTP method and one path. Callers pass a header map on nearly every call and, for
 * most POSTs, a request object that the configured converter turns into the body. The reply comes
 * back as Response<T>, so checking the status code, the headers and the parsed body is left to the
 * caller. Paths are resolved against the base URL given when the interface is built. The only
 * shared state is the companion constant that sets the version segment of four ElvaTo paths.
 */
package com.pelnotro.loyalty.data.api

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

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

import okhttp3.ResponseBody

/**
 * Retrofit generates the implementation at runtime, so each method needs exactly one HTTP
 * annotation and only Retrofit parameter annotations. Because each method is suspend and returns
 * Response<T>, a 4xx or 5xx reply still returns normally and must be checked with isSuccessful or
 * code. Transport failures such as a lost connection or timeout are thrown from the call, and so
 * is a body the converter cannot parse.
 */
interface APIService {
    /**
     * The header map is sent as given on each call, and nothing in this interface adds common
     * headers, so every caller must supply what the server expects. A null key or value in the map
     * makes Retrofit throw IllegalArgumentException before anything is sent. Register, login,
     * resetPassword and checkToken all decode into LoginResponse, so one handling path can serve
     * their replies.
     */
    @POST("/NoAuthority/Register_V4")
    suspend fun register(@HeaderMap headers: Map<String, String>,
                         @Body request: MemberRegisterRequest): Response<LoginResponse>

    @POST("/NoAuthority/Login_V3")
    suspend fun login(@HeaderMap headers: Map<String, String>,
                      @Body request: LoginRequest): Response<LoginResponse>

    /**
     * Decodes into the general BaseResponse that many state-changing calls below also use, whereas
     * resetPassword, two calls further on, returns the richer LoginResponse.
     */
    @POST("/NoAuthority/ForgetPassword_V3")
    suspend fun forgetPassword(@HeaderMap headers: Map<String, String>,
                               @Body request: ForgetPasswordRequest): Response<BaseResponse>

    /**
     * Posts a MemberRegisterCheckingRequest to a separate path from register itself; nothing in
     * this interface ties the two calls together or enforces their order.
     */
    @POST("/NoAuthority/RegisterChecking_V4")
    suspend fun registerChecking(@HeaderMap headers: Map<String, String>,
                                 @Body request: MemberRegisterCheckingRequest): Response<BaseResponse>

    @POST("/NoAuthority/ResetPassword_V4")
    suspend fun resetPassword(@HeaderMap headers: Map<String, String>,
                              @Body request: ResetPasswordRequest): Response<LoginResponse>

    /**
     * Takes a CheckTokenRequest body and decodes the same LoginResponse type as login, so its
     * reply can be handled by the same code.
     */
    @POST("/NoAuthority/CheckToken_V3")
    suspend fun checkToken(
        @HeaderMap headers: Map<String, String>,
        @Body request: CheckTokenRequest
    ): Response<LoginResponse>

    @POST("/Content/Charity")
    suspend fun getCharityList(@HeaderMap headers: Map<String, String>): Response<CharityListResponse>

    /**
     * The activity list and the promotion list below both take the same ListRequest type, so a
     * change to that class changes the body sent to both endpoints.
     */
    @POST("/Activity/ActivityList_V1")
    suspend fun getActivityList(
        @HeaderMap headers: Map<String, String>,
        @Body request: ListRequest
    ): Response<ActivityListResponse>

    @POST("/SalesCampaign/SalesCampaign_V1")
    suspend fun getPromotionList(
        @HeaderMap headers: Map<String, String>,
        @Body request: ListRequest
    ): Response<PromotionListResponse>

    /**
     * Fetches one promotion by posting a PromotionDetailRequest to /SalesCampaign/Get, a path with
     * no version suffix, unlike the SalesCampaign_V1 list call above.
     */
    @POST("/SalesCampaign/Get")
    suspend fun getPromotionDetail(
        @HeaderMap headers: Map<String, String>,
        @Body request: PromotionDetailRequest
    ): Response<PromotionDetailResponse>

    @POST("/Activity/StoreStockForLottery_V2")
    suspend fun storeStockForLottery(
        @HeaderMap headers: Map<String, String>,
        @Body request: StoreStockForLotteryRequest
    ): Response<StoreStockForLotteryResponse>

    /**
     * Returns its own RequestOTPResponse rather than BaseResponse, unlike the two Member
     * replacement calls that follow.
     */
    @POST("/Member/RequestOTP_V2")
    suspend fun requestOTP(
        @HeaderMap headers: Map<String, String>,
        @Body request: RequestOTPRequest
    ) : Response<RequestOTPResponse>

    @POST("/Member/ReplaceEmailAndOctopusNo_V2")
    suspend fun replaceEmailAndOctopusNo(
        @HeaderMap headers: Map<String, String>,
        @Body request: ReplaceEmailAndOctopusNoRequest
    ): Response<BaseResponse>

    @POST("/Member/ReplaceMobilePhone")
    suspend fun replaceMobilePhone(
        @HeaderMap headers: Map<String, String>,
        @Body request: ReplaceMobilePhoneRequest
    ): Response<BaseResponse>

    /**
     * This call and getMyPointGifts further down send the same GiftListRequest and decode the same
     * GiftListResponse, differing only in path, so list handling can be shared between them.
     */
    @POST("/Account/MyGifts_V2")
    suspend fun getGiftList(
        @HeaderMap headers: Map<String, String>,
        @Body request: GiftListRequest
    ): Response<GiftListResponse>

    @POST("/Account/GetSingleGift")
    suspend fun getSingleGift(
        @HeaderMap headers: Map<String, String>,
        @Body request: SingleGiftRequest
    ): Response<SingleGiftResponse>

    /**
     * Uses a different request type from getSingleGift but decodes into the same
     * SingleGiftResponse, so both detail sources can be handled by one path.
     */
    @POST("/Account/GetActivitySingleGift")
    suspend fun getActivitySingleGift(
        @HeaderMap headers: Map<String, String>,
        @Body request: ActivitySingleGiftRequest
    ): Response<SingleGiftResponse>

    @POST("/Account/GiftFavor")
    suspend fun giftFavor(
        @HeaderMap headers: Map<String, String>,
        @Body request: GiftFavorRequest
    ): Response<BaseResponse>

    /**
     * The message calls send no body: the unread count and the list rely only on the header map,
     * while the detail call posts a MessagesDetailRequest.
     */
    @POST("/Message/UnReadMessageCount_V1")
    suspend fun getUnReadMessageCount(
        @HeaderMap headers: Map<String, String>
    ): Response<UnReadMessageCountResponse>

    @POST("/Message/Messages_V1")
    suspend fun getMessages(
        @HeaderMap headers: Map<String, String>
    ): Response<MessagesListResponse>

    @POST("/Message/Get")
    suspend fun getMessageDetail(
        @HeaderMap headers: Map<String, String>,
        @Body request: MessagesDetailRequest
    ): Response<MessagesDetailResponse>

    /**
     * Takes no request object, so it carries no message ids; the header map is its only per-call
     * input.
     */
    @POST("/Message/ChangeAllMsgState")
    suspend fun changeAllMsgState(
        @HeaderMap headers: Map<String, String>
    ): Response<BaseResponse>

    @POST("/Member/Logout")
    suspend fun logout(
        @HeaderMap headers: Map<String, String>
    ): Response<BaseResponse>

    @POST("/Member/UpdatePassword_V1")
    suspend fun updatePassword(
        @HeaderMap headers: Map<String, String>,
        @Body request: UpdatePasswordRequest
    ): Response<BaseResponse>

    /**
     * Header-only POST, decoded into PunchCalendarResponse.
     */
    @POST("/Account/PunchCalendar_V1")
    suspend fun getStampCalendar(
        @HeaderMap headers: Map<String, String>
    ): Response<PunchCalendarResponse>

    /**
     * sharePoint, shareStamp and shareGift all decode into the same ShareResponse even though each
     * posts its own request type.
     */
    @POST("/Member/SharePoints")
    suspend fun sharePoint(
        @HeaderMap headers: Map<String, String>,
        @Body request: SharePointRequest
    ): Response<ShareResponse>

    @POST("/Member/ShareStamp")
    suspend fun shareStamp(
        @HeaderMap headers: Map<String, String>,
        @Body request: ShareDrateTecRequest
    ): Response<ShareResponse>

    /**
     * Unlike its POST neighbours, this is a GET, so it carries no body and the header map is its
     * only input.
     */
    @GET("/Branch/GetAll")
    suspend fun getStoreList(
        @HeaderMap headers: Map<String, String>
    ): Response<StoreListResponse>

    @POST("/Content/GetInstruction")
    suspend fun getInstruction(
        @HeaderMap headers: Map<String, String>
    ): Response<InstructionResponse>

    @POST("/Stamp/MyStamps")
    suspend fun getDrateTecList(
        @HeaderMap headers: Map<String, String>,
        @Body request: DrateTecListRequest
    ): Response<DrateTecListResponse>

    @POST("/Stamp/GetSingleStamp")
    suspend fun getSingleDrateTec(
        @HeaderMap headers: Map<String, String>,
        @Body request: SingleDrateTecRequest
    ): Response<SingleDrateTecResponse>

    /**
     * Posts to /Account/Favor, while gifts use /Account/GiftFavor with their own request type. The
     * trailing comma after the last parameter is legal Kotlin and has no effect.
     */
    @POST("/Account/Favor")
    suspend fun drateTecFavor(
        @HeaderMap headers: Map<String, String>,
        @Body request: DrateTecFavorRequest,
    ): Response<BaseResponse>

    /**
     * Sits under the /NoAuthority path prefix together with the login and registration calls, and
     * takes a HomePageRequest body.
     */
    @POST("/NoAuthority/HomePage")
    suspend fun getHomePage(
        @HeaderMap headers: Map<String, String>,
        @Body request: HomePageRequest
    ): Response<HomePageResponse>

    /**
     * Header-only POST; the trailing comma after the single parameter is legal Kotlin syntax.
     */
    @POST("/Content/GetAll")
    suspend fun getGuides(
        @HeaderMap headers: Map<String, String>,
    ): Response<GuidesResponse>

    @POST("/Member/Profile")
    suspend fun updateProfile(
        @HeaderMap headers: Map<String, String>,
        @Body request: UpdateProfileRequest
    ): Response<BaseResponse>

    @POST("/Member/ChangeAcceptEmail")
    suspend fun changeAcceptEmail(
        @HeaderMap headers: Map<String, String>,
        @Body request: ChangeAcceptEmailRequest
    ): Response<BaseResponse>

    @POST("/Member/SubscribeFCMTopic")
    suspend fun subscribeFCMTopic(
        @HeaderMap headers: Map<String, String>,
        @Body request: SubscribeFCMTopicRequest
    ): Response<BaseResponse>

    /**
     * Sits under /NoAuthority like the login group, unlike the other /Member SMS-free calls around
     * it, and returns only BaseResponse.
     */
    @POST("/NoAuthority/SendSmsCode_V1")
    suspend fun sendSmsCode(
        @HeaderMap headers: Map<String, String>,
        @Body request: SendSMSCodeRequest
    ): Response<BaseResponse>

    @POST("/Member/CheckFriendPhoneNo")
    suspend fun checkFriendPhoneNo(
        @HeaderMap headers: Map<String, String>,
        @Body request: CheckFriendPhoneNoRequest
    ): Response<BaseResponse>

    @POST("/Member/ShareGift")
    suspend fun shareGift(
        @HeaderMap headers: Map<String, String>,
        @Body request: ShareGiftRequest
    ): Response<ShareResponse>

    /**
     * The /MonthlyDraw calls post request bodies, while the /api/Lottery calls below put their
     * inputs into the URL path and use GET, apart from ExchangeGift.
     */
    @POST("/MonthlyDraw/DoLottery_V2")
    suspend fun doLottery(
        @HeaderMap headers: Map<String, String>,
        @Body request: DoLotteryRequest
    ): Response<DoLotteryResponse>

    @POST("/MonthlyDraw/MyLotteryGifts")
    suspend fun myLotteryGifts(
        @HeaderMap headers: Map<String, String>,
        @Body request: MyLotteryGiftRequest
    ): Response<MyLotteryGiftResponse>

    @GET("/api/Lottery/LotteryActivityDetail/{activityId}")
    suspend fun getLotteryActivityDetail(
        @HeaderMap headers: Map<String, String>,
        @Path("activityId") activityId: Int?
    ): Response<LotteryActivityDetailResponse>

    @GET("/api/Lottery/ValidateDrawCode/{activityId}/{drawCode}")
    suspend fun validateLotteryDrawCode(
        @HeaderMap headers: Map<String, String>,
        @Path("activityId") activityId: Int?,
        @Path("drawCode") drawCode: String
    ): Response<ResponseBody>

    /**
     * Decodes straight into a bare List, so the reply must be a top-level JSON array, not an
     * object wrapping one. An empty array gives an empty list.
     */
    @GET("/api/Lottery/GetAvailablePrizes/{activityId}")
    suspend fun getLotteryAvailablePrizes(
        @HeaderMap headers: Map<String, String>,
        @Path("activityId") activityId: Int?
    ): Response<List<LotteryAvailablePrizesResponse.Prize>>

    /**
     * A GET with no path or query values, so the header map alone tells the server which prize
     * item to look up.
     */
    @GET("/api/Lottery/GetPendingPrizeItem")
    suspend fun getPendingPrizeItem(
        @HeaderMap headers: Map<String, String>,
    ): Response<PendingPrizeResponse>

    /**
     * The success body is declared as String, so the Retrofit instance needs a converter able to
     * produce a String. The reply is then taken as text, not a structured object.
     */
    @POST("/api/Lottery/ExchangeGift")
    suspend fun redeemLotteryGift(
        @HeaderMap headers: Map<String, String>,
        @Body exchangeInfo : LuckyDrawRedeemExchangeRequest,
    ): Response<String>

    @POST("/Common/GetSetting")
    suspend fun getSetting(
        @HeaderMap headers: Map<String, String>
    ): Response<SettingResponse>

    /**
     * Posts a RedeemExtraCodeRequest under /MonthlyDraw and decodes its own
     * RedeemExtraCodeResponse.
     */
    @POST("/MonthlyDraw/RedeemExtraCode")
    suspend fun redeemExtraCode(
        @HeaderMap headers: Map<String, String>,
        @Body request: RedeemExtraCodeRequest
    ): Response<RedeemExtraCodeResponse>

    @POST("/Account/MyPointGifts")
    suspend fun getMyPointGifts(
        @HeaderMap headers: Map<String, String>,
        @Body request: GiftListRequest
    ): Response<GiftListResponse>

    /**
     * The four /RedemptionActivity calls each pair their own request type with their own response
     * type and are independent POSTs; nothing here orders them.
     */
    @POST("/RedemptionActivity/GetStampCount")
    suspend fun getRedemptionStampCount(
        @HeaderMap headers: Map<String, String>,
        @Body request: RedemptionStampCountRequest
    ): Response<RedemptionStampCountResponse>

    @POST("/RedemptionActivity/GetRedemptionActivityDetail")
    suspend fun getRedemptionActivityDetail(
        @HeaderMap headers: Map<String, String>,
        @Body request: RedemptionActivityDetailRequest
    ): Response<RedemptionActivityDetailResponse>

    @POST("/RedemptionActivity/GetRedemptionActivityInfo")
    suspend fun getRedemptionActivityInfo(
        @HeaderMap headers: Map<String, String>,
        @Body request: RedemptionActivityInfoRequest
    ): Response<RedemptionActivityInfoResponse>

    @POST("/RedemptionActivity/StoreStockForRedemptionActivity")
    suspend fun getStoreStockForRedemptionActivity(
        @HeaderMap headers: Map<String, String>,
        @Body request: RedemptionActivityStoreStockRequest
    ): Response<RedemptionActivityStoreStockResponse>

    /**
     * The /api/v1/points group uses GET with path and query values instead of posted bodies; only
     * redeemPointReward posts one.
     */
    @GET("/api/v1/points/info")
    suspend fun getPointInfo(
        @HeaderMap headers: Map<String, String>
    ): Response<PointInfoResponse>

    @GET("/api/v1/points/coupon-list")
    suspend fun getPointRewardList(
        @HeaderMap headers: Map<String, String>
    ): Response<PointRewardListResponse>

    /**
     * couponId is a non-null Int, so unlike the nullable ids elsewhere it can never reach Retrofit
     * as null; 7 gives /api/v1/points/coupon-info/7.
     */
    @GET("/api/v1/points/coupon-info/{couponId}")
    suspend fun getPointRewardDetail(
        @HeaderMap headers: Map<String, String>,
        @Path("couponId") couponId: Int
    ): Response<PointRewardDetailResponse>

    @POST("/api/v1/points/redeem-coupon")
    suspend fun redeemPointReward(
        @HeaderMap headers: Map<String, String>,
        @Body request: PointRedeemRewardRequest
    ): Response<PointRedeemRewardResponse>

    /**
     * action is added as a URL-encoded query parameter, so a value X gives
     * /api/v1/points/history?action=X. Because the type is non-null, the parameter is always
     * present.
     */
    @GET("/api/v1/points/history")
    suspend fun getPointRecordList(
        @HeaderMap headers: Map<String, String>,
        @Query("action") action: String
    ): Response<PointRecordListResponse>

    /**
     * historyId is a String that Retrofit percent-encodes into the path, so characters such as a
     * slash or space stay inside the single segment.
     */
    @GET("/api/v1/points/history-details/{historyId}")
    suspend fun getPointRecordDetail(
        @HeaderMap headers: Map<String, String>,
        @Path("historyId") historyId: String
    ): Response<PointRecordDetailResponse>

    /**
     * All six CitiPointsConversion calls are POSTs, even though each method name begins with get.
     * Apart from GetConfig, each takes its own request type and decodes its own response type.
     */
    @POST("/CitiPointsConversion/GetConfig")
    suspend fun getCitiPointConversionConfig(
        @HeaderMap headers: Map<String, String>
    ): Response<CitiPointConversionConfigResponse>

    @POST("/CitiPointsConversion/Enroll")
    suspend fun getCitiPointConversionEnroll(
        @HeaderMap headers: Map<String, String>,
        @Body request: CitiPointConversionEnrollRequest
    ): Response<CitiPointConversionEnrollResponse>

    @POST("/CitiPointsConversion/Redeem")
    suspend fun getCitiPointConversionRedeem(
        @HeaderMap headers: Map<String, String>,
        @Body request: CitiPointConversionRedeemRequest
    ): Response<CitiPointConversionRedeemResponse>

    @POST("/CitiPointsConversion/ResendOtp")
    suspend fun getCitiPointConversionResendOTP(
        @HeaderMap headers: Map<String, String>,
        @Body request: CitiPointConversionResendOTPRequest
    ): Response<CitiPointConversionResendOtpResponse>

    @POST("/CitiPointsConversion/RetrieveBalance")
    suspend fun getCitiPointConversionRetrieveBalance(
        @HeaderMap headers: Map<String, String>,
        @Body request: CitiPointConversionRetrieveBalanceRequest
    ): Response<CitiPointConversionRetrieveBalanceResponse>

    @POST("/CitiPointsConversion/VerifyOtp")
    suspend fun getCitiPointConversionVerifyOtp(
        @HeaderMap headers: Map<String, String>,
        @Body request: CitiPointConversionVerifyOtpRequest
    ): Response<CitiPointConversionVerifyOtpResponse>

    /**
     * Despite the get prefix in its name, this posts a LogErrorRequest body and decodes a
     * LogErrorResponse.
     */
    @POST("/api/Content/LogError")
    suspend fun getLogError(
        @HeaderMap headers: Map<String, String>,
        @Body request: LogErrorRequest
    ): Response<LogErrorResponse>

    /**
     * There are two banner sources: this GET to /api/Content/GetBanners with no body, and the POST
     * to /Content/Banner below with a StartUpBannerRequest. Each has its own response type, so
     * their results are not interchangeable.
     */
    @GET("/api/Content/GetBanners")
    suspend fun getNewStartupBanner(
        @HeaderMap headers: Map<String, String>
    ): Response<NewStartUpBannerResponse>

    @POST("/Content/Banner")
    suspend fun getStartupBanner(
        @HeaderMap headers: Map<String, String>,
        @Body request: StartUpBannerRequest
    ): Response<StartupBannerResponse>

    @POST("/Member/PushState")
    suspend fun updatePushState(
        @HeaderMap headers: Map<String, String>,
        @Body request: PushStateRequest
    ): Response<BaseResponse>

    @GET
    suspend fun resolveLink(@Url url: String): Response<ResolveLinkResponse>

    @POST("/Member/ChangeLanguage")
    suspend fun changeLanguage(
        @HeaderMap headers: Map<String, String>,
        @Body request: ChangeLanguageRequest
    ): Response<BaseResponse>

    /**
     * These three paths have no leading slash, so Retrofit resolves them relative to the base
     * URL's path. With a base ending in /x/, the call goes to
     * /x/api/AccountDeletion/DeleteAccount, while a leading slash would drop /x/. They return a
     * raw ResponseBody, so the caller judges success from the status and the text.
     */
    @POST("api/AccountDeletion/DeleteAccount")
    suspend fun accountDeletionDeleteAccount(
        @HeaderMap headers: Map<String, String>,
        @Body request: AccountDeletionDeleteAccountRequest
    ): Response<ResponseBody>

    @POST("api/AccountDeletion/RequestOtp")
    suspend fun getAccountDeletionRequestOtp(
        @HeaderMap headers: Map<String, String>,
        @Body request: AccountDeletionOTPRequest
    ): Response<ResponseBody>

    @POST("api/AccountDeletion/SubmitFeedback")
    suspend fun getAccountDeletionSubmitFeedback(
        @HeaderMap headers: Map<String, String>,
        @Body request: AccountDeletionSubmitFeedbackRequest
    ): Response<ResponseBody>

    /**
     * Header-only GET for the event list, decoded into ElvaToEventListResponse.
     */
    @GET("/api/Content/GetEvents")
    suspend fun getElvaToEventList(
        @HeaderMap headers: Map<String, String>
    ): Response<ElvaToEventListResponse>

    /**
     * The purchase products and purchase records calls use a literal v1 in their ShopEasy paths,
     * so they do not follow SHOP_EASY_API_VERSION.
     */
    @GET("/api/v1/ShopEasy/GetPurchaseProducts")
    suspend fun getElvaToPurchaseProducts(
        @HeaderMap headers: Map<String, String>
    ): Response<ElvaToPurchaseProductsResponse>

    @GET("/api/v1/ShopEasy/GetPurchaseRecords")
    suspend fun getElvaToPurchaseRecords(
        @HeaderMap headers: Map<String, String>
    ): Response<ElvaToPurchaseRecordsResponse>

    /**
     * The path uses an /ElvaTo/ segment with a literal v1, and the body decodes straight into the
     * ElvaToRedeemVoucher model instead of a response wrapper type.
     */
    @GET("/api/v1/ElvaTo/GetPurchaseProductDetail/{distributionId}")
    suspend fun getPurchaseProductDetail(
        @HeaderMap headers: Map<String, String>,
        @Path("distributionId") distributionId: Int?
    ): Response<ElvaToRedeemVoucher>

    /**
     * A GET that sends its inputs only as query parameters. Retrofit omits a query parameter whose
     * value is null, so paymentRef P with code 1 gives /Payment/Action?paymentRef=P&code=1, and a
     * null paymentRef gives /Payment/Action?code=1.
     */
    @GET("/Payment/Action")
    suspend fun releaseElvaToStockByCancelPayment(
        @HeaderMap headers: Map<String, String>,
        @Query("paymentRef") paymentRef: String?,
        @Query("code") code: Int
    ): Response<ResponseBody>

    /**
     * A header-only GET under the /api/v2 path, decoded into RedemptionPaymentMethodResponse.
     */
    @GET("/api/v2/Redemption/GetPaymentMethods")
    suspend fun getRedemptionPaymentMethod(
        @HeaderMap headers: Map<String, String>
    ): Response<RedemptionPaymentMethodResponse>

    @POST("/Payment/PayWithSmartPayment")
    suspend fun payWithSmartPayment(
        @HeaderMap headers: Map<String, String>,
        @Body request: SmartPaymentRequest
    ): Response<SmartPaymentResponse>

    /**
     * RedeemChecking and Exchange are separate POSTs with their own request and response types,
     * and nothing in this interface links or orders them.
     */
    @POST("/Redeem/RedeemChecking")
    suspend fun redeemChecking(
        @HeaderMap headers: Map<String, String>,
        @Body request: RedeemCheckingRequest
    ): Response<RedeemCheckingResponse>

    @POST("/Redeem/Exchange")
    suspend fun redeemExchange(
        @HeaderMap headers: Map<String, String>,
        @Body request: RedeemExchangeRequest
    ): Response<RedeemExchangeResponse>

    /**
     * The festive UI calls are plain GETs with only headers: one for the home screen here and one
     * for ElvaTo further down, each with its own response type.
     */
    @GET("/api/v1/festiveui/GetHomeFestiveUI")
    suspend fun getHomeFestiveUI(
        @HeaderMap headers: Map<String, String>
    ): Response<GetHomeFestiveUIResponse>

    @GET("/api/v1/greetingCard/GetGreetingCardList")
    suspend fun getFestiveEGiftingList(
        @HeaderMap headers: Map<String, String>
    ): Response<GetFestiveEGiftingListResponse>

    /**
     * The only POST in the greetingCard group; it takes a ShareFestiveEGiftingRequest body.
     */
    @POST("/api/v1/greetingCard/ShareGift")
    suspend fun shareFestiveEGift(
        @HeaderMap headers: Map<String, String>,
        @Body request: ShareFestiveEGiftingRequest
    ): Response<ShareFestiveEGiftingResponse>

    @GET("/api/v1/festiveui/GetShopeasyFestiveUI")
    suspend fun getElvaToFestiveUI(
        @HeaderMap headers: Map<String, String>
    ): Response<GetElvaToFestiveUIResponse>

    /**
     * Products use a literal v2 path, while banners and categories below use a literal v1, and
     * none of the three follows SHOP_EASY_API_VERSION.
     */
    @GET("/api/v2/ShopEasy/GetProducts")
    suspend fun getElvaToProducts(
        @HeaderMap headers: Map<String, String>
    ): Response<ElvaToProductsResponse>

    @GET("/api/v1/ShopEasy/GetBanners")
    suspend fun getElvaToBanners(
        @HeaderMap headers: Map<String, String>
    ): Response<ElvaToBannersResponse>

    @GET("/api/v1/ShopEasy/GetCategories")
    suspend fun getElvaToCategories(
        @HeaderMap headers: Map<String, String>
    ): Response<ElvaToCategoriesResponse>

    /**
     * The /api/DigitalEShop group has no version segment. Reads, ConfirmRedeemed and
     * RemoveExpiredProducts are GETs with no body, while the cart changes, Calculate and
     * SubmitOrder are POSTs.
     */
    @GET("/api/DigitalEShop/GetPurchaseProducts")
    suspend fun getEGiftingPurchaseProducts(
        @HeaderMap headers: Map<String, String>
    ): Response<EGiftingDigitalEShopPurchaseProductsResponse>

    /**
     * A GET that takes the distributionId in the path and returns a raw, fully buffered
     * ResponseBody, so the caller checks the status to learn whether the confirmation succeeded.
     */
    @GET("/api/DigitalEShop/ConfirmRedeemed/{distributionId}")
    suspend fun confirmEGiftingRedeemed(
        @HeaderMap headers: Map<String, String>,
        @Path("distributionId") distributionId: Int?
    ): Response<ResponseBody>

    @GET("/api/DigitalEShop/GetPurchaseRecords")
    suspend fun getEGiftingPurchaseRecords(
        @HeaderMap headers: Map<String, String>
    ): Response<EGiftingDigitalEShopPurchaseRecordsResponse>

    /**
     * The detail here decodes into ElvaToRedeemCode, while the ElvaTo detail call above decodes
     * into ElvaToRedeemVoucher; the two are separate model types.
     */
    @GET("/api/DigitalEShop/GetPurchaseProductDetail/{distributionId}")
    suspend fun getEGiftingPurchaseProductDetail(
        @HeaderMap headers: Map<String, String>,
        @Path("distributionId") distributionId: Int?
    ): Response<ElvaToRedeemCode>

    @GET("/api/DigitalEShop/GetShoppingCart")
    suspend fun getEGiftingCart(
        @HeaderMap headers: Map<String, String>
    ): Response<EGiftingDigitalEShopCartResponse>

    @GET("/api/DigitalEShop/GetPromotionDetail/{productId}")
    suspend fun getEGiftingPromotionDetail(
        @HeaderMap headers: Map<String, String>,
        @Path("productId") productId: Int?
    ): Response<EGiftingDigitalEShopPromotionDetailResponse>

    /**
     * A GET with no path or query values, so the header map is its only input even though it is
     * named for a removal.
     */
    @GET("/api/DigitalEShop/RemoveExpiredProducts")
    suspend fun removeEGiftingExpiredProducts(
        @HeaderMap headers: Map<String, String>
    ): Response<EGiftingDigitalEShopRemoveExpiredProductsResponse>

    @GET("/api/DigitalEShop/Init")
    suspend fun getEGiftingInit(
        @HeaderMap headers: Map<String, String>
    ): Response<EGiftingDigitalEShopInitResponse>

    /**
     * Adding and removing cart items each post their own request type and return their own typed
     * response, unlike the ElvaTo UpdateCartItem call, which returns a raw body.
     */
    @POST("/api/DigitalEShop/AddToCart")
    suspend fun addEGiftingProductToCart(
        @HeaderMap headers: Map<String, String>,
        @Body request: EGiftingAddProductToCartRequest
    ): Response<EGiftingDigitalEShopAddProductToCartResponse>

    @POST("/api/DigitalEShop/RemoveProductFromCart")
    suspend fun removeEGiftingProductFromCart(
        @HeaderMap headers: Map<String, String>,
        @Body request: EGiftingRemoveCartItemRequest
    ): Response<EGiftingDigitalEShopRemoveProductFromCartResponse>

    /**
     * Posts an empty body, so the header map is the only per-call input for the discount
     * calculation.
     */
    @POST("/api/DigitalEShop/Calculate")
    suspend fun calculatesEGiftingDiscount(
        @HeaderMap headers: Map<String, String>
    ): Response<EGiftingDigitalEShopCalculateDiscountResponse>

    /**
     * Posts an EGiftingSubmitOrderRequest and decodes an EGiftingDigitalEShopSubmitOrderResponse.
     */
    @POST("/api/DigitalEShop/SubmitOrder")
    suspend fun submitEGiftingOrder(
        @HeaderMap headers: Map<String, String>,
        @Body request: EGiftingSubmitOrderRequest
    ): Response<EGiftingDigitalEShopSubmitOrderResponse>

    /*
    * Shop Easy API
    * */
    @POST("/api/$SHOP_EASY_API_VERSION/ElvaTo/Bookmark/{distributionId}")
    suspend fun updateElvaToBookMark(
        @HeaderMap headers: Map<String, String>,
        @Path("distributionId") distributionId: Int?,
    ): Response<ElvaToBookmarkResponse>

    /**
     * The cart is read from a literal v2 path under /ShopEasy/, not /ElvaTo/, so it does not move
     * with SHOP_EASY_API_VERSION, while the update, discount and submit calls beside it do.
     */
    @GET("/api/v2/ShopEasy/GetShoppingCart")
    suspend fun getElvaToCart(@HeaderMap headers: Map<String, String>): Response<ElvaToCartResponse>

    /**
     * The path is built from SHOP_EASY_API_VERSION, so it changes whenever that constant changes,
     * unlike getElvaToCart above.
     */
    @POST("/api/$SHOP_EASY_API_VERSION/ElvaTo/UpdateCartItem")
    suspend fun updateElvaToCartItem(
        @HeaderMap headers: Map<String, String>,
        @Body request: ElvaToUpdateCartItemRequest
    ): Response<ResponseBody>

    /**
     * With the constant at v1, this posts an empty body to /api/v1/ElvaTo/CalculateDiscount, and
     * the header map is the only per-call input.
     */
    @POST("/api/$SHOP_EASY_API_VERSION/ElvaTo/CalculateDiscount")
    suspend fun calculatesElvaToDiscount(@HeaderMap headers: Map<String, String>): Response<ElvaToCalculateDiscountResponse>

    /**
     * Returns a typed ElvaToSubmitOrderResponse, whereas UpdateCartItem above returns a raw
     * ResponseBody.
     */
    @POST("/api/$SHOP_EASY_API_VERSION/ElvaTo/SubmitOrder")
    suspend fun submitElvaToOrder(
        @HeaderMap headers: Map<String, String>,
        @Body request: ElvaToSubmitOrderRequest
    ): Response<ElvaToSubmitOrderResponse>

    /**
     * Annotation arguments must be compile-time constants, so this has to stay a const val.
     * Changing it moves the Bookmark, UpdateCartItem, CalculateDiscount and SubmitOrder paths
     * together. GetShoppingCart, GetProducts, GetBanners, GetCategories and the other ElvaTo
     * paths spell out their version and do not follow it. For example, "v1" gives
     * "/api/v1/ElvaTo/SubmitOrder", while the cart stays at "/api/v2/ElvaTo/GetShoppingCart".
     */
    companion object {
        // Code outside the interface reads this as APIService.SHOP_EASY_API_VERSION. Because the
        // value is inlined into the annotation strings at compile time, a change takes effect only
        // after recompiling.
        const val SHOP_EASY_API_VERSION = "v1"
    }
}
