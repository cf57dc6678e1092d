/*
 * Names each backend call with a singleton object of the sealed class APITag, whose only state is
 * the string held in `tag`. Code can tell calls apart either by matching on the object itself or
 * by comparing `tag` strings, and the two ways agree except where a string repeats. Apart from
 * EGiftingAddProductToCart and ElvaToProducts, every object's tag spells exactly its own object
 * name. All entries are fixed objects whose one property is a read-only val, so nothing here
 * changes at runtime and no call order is needed.
 */
package com.pelnotro.loyalty.data.api

/**
 * Because the class is sealed, the compiler knows all of its subclasses, so a `when` over an
 * APITag can list the objects without an else branch. Adding an object here makes every such
 * exhaustive `when` fail to compile until it handles the new case. Each object passes its tag
 * once, through its constructor call, and the val cannot be reassigned afterwards.
 */
sealed class APITag(val tag: String) {
    /**
     * Each entry is an object, not a class, so there is exactly one instance per entry, and two
     * references to the same entry are always equal under both `==` and `===`. New entries follow
     * this same form to keep identity matching working.
     */
    object HomeFestiveUIResponse : APITag("HomeFestiveUIResponse")
    object Login : APITag("Login")
    object Register : APITag("Register")
    object Logout : APITag("Logout")
    object UpdateProfile : APITag("UpdateProfile")
    object Guides : APITag("Guides")
    object UpdatePassword : APITag("UpdatePassword")
    object RequestOTP : APITag("RequestOTP")
    object ResetPassword : APITag("ResetPassword")
    object LotteryAvailablePrizes : APITag("LotteryAvailablePrizes")
    object LotteryValidateDrawCode : APITag("LotteryValidateDrawCode")
    object LotteryActivityDetail : APITag("LotteryActivityDetail")
    object DoLottery : APITag("DoLottery")
    object Home : APITag("Home")
    object StoreList : APITag("StoreList")
    object StartupBanner : APITag("StartupBanner")
    object ResolveLink : APITag("ResolveLink")
    object StoreStockForLottery : APITag("StoreStockForLottery")
    object StoreStockForRedemptionActivity : APITag("StoreStockForRedemptionActivity")
    object RedeemExtraCode : APITag("RedeemExtraCode")
    object RedeemChecking : APITag("RedeemChecking")
    object RedeemExchange : APITag("RedeemExchange")
    object RedeemLotteryGift : APITag("RedeemLotteryGift")
    object RegisterChecking : APITag("RegisterChecking")
    object GiftDetail : APITag("GiftDetail")
    object PromotionDetail : APITag("PromotionDetail")
    object GiftFavor : APITag("GiftFavor")
    object CharityList : APITag("CharityList")
    object ShareGift : APITag("ShareGift")
    object Instruction : APITag("Instruction")
    object RedemptionPaymentMethod : APITag("RedemptionPaymentMethod")
    object RedemptionActivityDetail : APITag("RedemptionActivityDetail")
    object RedemptionActivityInfo : APITag("RedemptionActivityInfo")
    object RedemptionStampCount : APITag("RedemptionStampCount")
    object ShareStamp : APITag("ShareStamp")
    object SharePoint : APITag("SharePoint")
    object ForgetPassword : APITag("ForgetPassword")
    object CheckFriendPhoneNo : APITag("CheckFriendPhoneNo")
    object PointInfo : APITag("PointInfo")
    object PointRedeemReward : APITag("PointRedeemReward")
    object DrateTecDetail : APITag("DrateTecDetail")
    object DrateTecFavor : APITag("DrateTecFavor")
    object PointRewardList : APITag("PointRewardList")
    object PointRewardDetail : APITag("PointRewardDetail")
    object PointRecordList : APITag("PointRecordList")
    object PointRecordDetail : APITag("PointRecordDetail")
    object PunchCalendar : APITag("PunchCalendar")
    object Setting : APITag("Setting")
    object LogError : APITag("LogError")
    object ReplaceMobilePhone : APITag("ReplaceMobilePhone")
    object SendSMSCode : APITag("SendSMSCode")
    object ReplaceEmailAndOctopusNo : APITag("ReplaceEmailAndOctopusNo")
    object PushState : APITag("PushState")
    object SubscribeFCMTopic : APITag("SubscribeFCMTopic")
    object EGiftingInit : APITag("EGiftingInit")
    object EGiftingPromotionDetail : APITag("EGiftingPromotionDetail")
    object EGiftingPurchaseProductDetail : APITag("EGiftingPurchaseProductDetail")
    object EGiftingCart : APITag("EGiftingCart")
    object EGiftingCalculateDiscount : APITag("EGiftingCalculateDiscount")
    object EGiftingPurchaseProduct : APITag("EGiftingPurchaseProduct")
    /**
     * The tag here is "EGiftingProductToCart", which drops the word "Add" from the object name.
     * Code that builds or parses tags from object names will not match this entry, so read `tag`
     * itself whenever the string is needed.
     */
    object EGiftingAddProductToCart : APITag("EGiftingProductToCart")
    object EGiftingRemoveProductFromCart : APITag("EGiftingRemoveProductFromCart")
    object EGiftingSubmitOrder : APITag("EGiftingSubmitOrder")
    object EGiftingPurchaseRecord : APITag("EGiftingPurchaseRecord")
    object EGiftingConfirmRedeemed : APITag("EGiftingConfirmRedeemed")
    object EGiftingRemoveExpiredProducts : APITag("EGiftingRemoveExpiredProducts")
    object ElvaToInit : APITag("ElvaToInit")
    object ElvaToFestiveUI : APITag("ElvaToFestiveUI")
    object ElvaToEventListResponse : APITag("ElvaToEventListResponse")
    object ElvaToBanners : APITag("ElvaToBanners")
    object ElvaToCategories : APITag("ElvaToCategories")
    object ElvaToMenuCategories : APITag("ElvaToMenuCategories")
    object ElvaToCategoryProductGroups : APITag("ElvaToCategoryProductGroups")
    object ElvaToCommonBranch : APITag("ElvaToCommonBranch")
    object ElvaToBranchWithCapacity : APITag("ElvaToBranchWithCapacity")
    object ElvaToAddProductGroupToFavourite : APITag("ElvaToAddProductGroupToFavourite")
    object ElvaToRemoveProductGroupToFavourite : APITag("ElvaToRemoveProductGroupToFavourite")
    object ElvaToPopularProductGroup : APITag("ElvaToPopularProductGroup")
    object ElvaToSearch : APITag("ElvaToSearch")
    object ElvaToProductGroupDetail : APITag("ElvaToProductGroupDetail")
    object ElvaToPurchaseProductDetail : APITag("ElvaToPurchaseProductDetail")
    object ElvaToCart : APITag("ElvaToCart")
    object ElvaToCartCount : APITag("ElvaToCartCount")
    object ElvaToCalculateDiscount : APITag("ElvaToCalculateDiscount")
    object ElvaToPurchaseProduct : APITag("ElvaToPurchaseProduct")
    object ElvaToAddProductToCart : APITag("ElvaToAddProductToCart")
    object ElvaToRemoveProductFromCart : APITag("ElvaToRemoveProductFromCart")
    object ElvaToUpdateCartItem : APITag("ElvaToUpdateCartItem")
    object ElvaToSubmitOrder : APITag("ElvaToSubmitOrder")
    object ElvaToPurchaseRecord : APITag("ElvaToPurchaseRecord")
    /**
     * This object reuses the string "ElvaToCategories", which is the same tag as
     * ElvaToCategories. Anything that compares or keys on `tag` treats the two as one, so
     * compare the objects themselves to tell them apart.
     */
    object ElvaToProducts : APITag("ElvaToCategories")
    /**
     * From this entry to the end, each object again has its own string. Within the whole class,
     * "ElvaToCategories" is the only tag that two objects share, so a map keyed by `tag` holds one
     * value for both of them, and whichever is stored last replaces the other.
     */
    object ElvaToProductGroupFavourites : APITag("ElvaToProductGroupFavourites")
    object ElvaToOrderHistory : APITag("ElvaToOrderHistory")
    object ElvaToBookmark : APITag("ElvaToBookmark")
    object ElvaToAddProductToRestockList : APITag("ElvaToAddProductToRestockList")
    object ElvaToRemoveProductFromRestockList : APITag("ElvaToRemoveProductFromRestockList")
    object ShopEasGetRestockList : APITag("ShopEasGetRestockList")
    object ChangeLanguage : APITag("ChangeLanguage")
    object ChangeAllMsgState : APITag("ChangeAllMsgState")
    object InboxMessages : APITag("InboxMessages")
    object PendingBigPrizeItem : APITag("PendingBigPrizeItem")
    object UnReadMessageCount : APITag("UnReadMessageCount")
    object ReleaseElvaToStockByCancelGooglePayPayment: APITag("ReleaseElvaToStockByCancelGooglePayPayment")
    object SmartPayment : APITag("SmartPayment")
    object ElvaToApplyDiscountCode : APITag("ElvaToApplyDiscountCode")
    object ElvaToRemoveDiscountCode : APITag("ElvaToRemoveDiscountCode")
    object ElvaToNextPickUpDate : APITag("ElvaToNextPickUpDate")
    object CitiPointConversionEnroll : APITag("CitiPointConversionEnroll")
    object CitiPointConversionVerifyOTP : APITag("CitiPointConversionVerifyOTP")
    object CitiPointConversionResendOTP : APITag("CitiPointConversionResendOTP")
    object CitiPointConversionRetrieveBalance : APITag("CitiPointConversionRetrieveBalance")
    object CitiPointConversionRedeem : APITag("CitiPointConversionRedeem")
    object ChangeAcceptEmail : APITag("ChangeAcceptEmail")
    object CitiPointConversionConfig: APITag("CitiPointConversionConfig")
    object AccountDeletionRequestOtp : APITag("AccountDeletionRequestOtp")
    object AccountDeletionDeleteAccount : APITag("AccountDeletionDeleteAccount")
    /**
     * When adding an entry after this one, give it a tag string not used above. Two objects that
     * share a tag, as ElvaToCategories and ElvaToProducts do, cannot be told apart by the string
     * alone.
     */
    object AccountDeletionSubmitFeedback : APITag("AccountDeletionSubmitFeedback")
}
