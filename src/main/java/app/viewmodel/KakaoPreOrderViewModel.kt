package app.viewmodel

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.JsonHelper
import app.download.LanguageStore
import app.ui.helpers.formatOneDecimal
import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.model.RedemptionActivityStoreStockModel
import com.pelnotro.loyalty.data.api.response.RedeemCheckingResponse
import com.pelnotro.loyalty.data.api.response.RedeemExchangeResponse
import com.pelnotro.loyalty.data.api.response.RedemptionPaymentMethodResponse
import com.pelnotro.loyalty.data.model.DimmableCheckBoxModel
import com.pelnotro.loyalty.data.model.KakaoPreOrderOptionModel
import com.pelnotro.loyalty.data.model.StoreFilterModel
import com.pelnotro.loyalty.data.model.StoreModel
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import java.util.Calendar

class KakaoPreOrderViewModel : BaseViewModel() {

  // activity data
  var activityName: String? = null
  var isPreOrder: Boolean = false
  /**
   * Each unit is multiplied into kakaoFee when redeeming; starts at one.
   */
  var quantity = 1
  var storeStock: RedemptionActivityStoreStockModel.DetailStoreStock? = null

  // user choice
  var pickUpDate: String? = null
  var store: StoreFilterModel? = null
  var kakaoOption: KakaoPreOrderOptionModel? = null
  var paymentMethod : PaymentMethod? = null
  var stampCount = 0

  /**
   * The stamp icon of the activity, taken from the store stock response; the same value as
   * [activityName], which the screens show as the icon.
   */
  var stampIconImage: String? by this::activityName

  /** The pickup date picked on the pre-order screen; the same value as [pickUpDate]. */
  var selectedDate: String? by this::pickUpDate

  // api loading state
  val redeemCheckingWrapper = APIWrapper<RedeemCheckingResponse>(
      APITag.RedeemChecking,
      viewModelScope,
      false, isSingleLiveEvent = true) // one-time results: the confirmation page's rebuilt view gets no replay that opens the payment again

  val redeemExchangeWrapper = APIWrapper<RedeemExchangeResponse>(
      APITag.RedeemExchange,
      viewModelScope,
      false, isSingleLiveEvent = true) // nor its stock result

  val paymentMethodWrapper = RestfulAPIWrapper<RedemptionPaymentMethodResponse>(
      APITag.RedemptionPaymentMethod,
      viewModelScope,
      false)

  /** The redeem check of the confirmation screen; the same wrapper as [redeemCheckingWrapper]. */
  val preOrderResource get() = redeemCheckingWrapper
  val preOrderWrapper get() = redeemCheckingWrapper

  /** The redeem exchange (stock reservation); the same wrapper as [redeemExchangeWrapper]. */
  val stockWrapper get() = redeemExchangeWrapper

  /** Exchanges the redeemed product, after the payment with [paymentRef] if one was needed. */
  fun redeemExchange(paymentRef: String?) {
    redeemExchangeWrapper.startRequest { redeemExchangeSuspend(paymentRef) }
  }

  /** The options offered for the current product: e-stamps only, and e-stamps with a fee. */
  fun buildPreorderModels(resources: Resources, stampCount: Int): MutableList<DimmableCheckBoxModel<KakaoPreOrderOptionModel>> =
    listOfNotNull(
      createStampOnlyOption(resources, stampCount),
      createStampWithFeeOption(resources, stampCount, storeStock?.detail?.exchangeCost_Stamp, storeStock?.detail?.ExchangeCost_Fee)
    ).toMutableList()

  companion object {

    // A null store gives a model with a null store_no. Address and location come from
    // pickByLanguage on the English and Chinese fields.
    @JvmStatic fun toStoreFilter(store: StoreModel?) = StoreFilterModel(
        store_no = store?.store_no,
        address = store?.address_eng pickByLanguage store?.address_chi,
        location = store?.location_eng pickByLanguage store?.location_chi)

    // Null unless both the stamp cost and the fee are known. The language comes from
    // KEY_APP_LANGUAGE; only English passes the fee first to the shared string, so its
    // placeholders must follow that order. availableQty truncates: 7 stamps at 3 each gives 2.
    @JvmStatic fun createStampWithFeeOption(
      resources: Resources, stampCount: Int,
      perStampCost: Int?, kakaoFee: Double?) =

        if (perStampCost != null && kakaoFee != null) {
          (if (LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
              ?.let { JsonHelper.fromJson(Language::class.java, it) } == Language.EN) {
            resources.getString(R.string.kakao_preorder_e_stamp_with_fee)
                .format(kakaoFee.formatOneDecimal(), perStampCost)
          } else {
            resources.getString(R.string.kakao_preorder_e_stamp_with_fee)
                .format(perStampCost, kakaoFee.formatOneDecimal())
          }).run {
            DimmableCheckBoxModel(
              message = this,
              dimmed = false,
              data = KakaoPreOrderOptionModel(
                type = KakaoPreOrderOptionModel.Type.StampWithFee,
                maxCount = stampCount / perStampCost,
                requiredFee = kakaoFee,
                requiredStamp = perStampCost)
            )
          }
        } else null
    }

  fun createStampOnlyOption(
    resources: Resources, stampCount: Int): DimmableCheckBoxModel<KakaoPreOrderOptionModel>? {

    val perStampCost = storeStock?.detail?.exchangeCost_StampOnly

    // Null when the activity has no stamp-only cost. The fee is always 0.0, and availableQty
    // truncates: 10 stamps at 4 each gives 2.
    return if (perStampCost != null) {

      // Having exactly the cost in stamps still counts as enough.
      val notEnoughToChoose = perStampCost > stampCount

      DimmableCheckBoxModel(
        message = resources.getString(R.string.kakao_preorder_e_stamp_only).format(perStampCost),
        reminder = if (notEnoughToChoose) resources.getString(R.string.out_of_e_stamp) else null,
        dimmed = notEnoughToChoose,
        data = KakaoPreOrderOptionModel(
          type = KakaoPreOrderOptionModel.Type.StampOnly,
          maxCount = stampCount / perStampCost,
          requiredFee = 0.0,
          requiredStamp = perStampCost))
    } else null
  }

  /**
   * Fixed-period activities use the stored end. Otherwise the end is pickUpDate plus
   * pickupEndLeadtime days: day 10 with a lead time of 2 ends on day 12. With no lead time the end
   * equals pickUpDate.
   */
  fun getRedemptionEndDate(): String? =
    if (storeStock?.IsFixedPeriod == true) {
      storeStock?.redemptionEnd
    } else {
      DateFormatter.APIDateFormat.run {
        fromCalendar(pickUpDate.toCalendar()?.apply {

          val date = storeStock?.pickupEndLeadtime
          if (date != null) {

            add(Calendar.DAY_OF_YEAR, date.toInt())
          }
        })
      }
    }

  /**
   * Switches on IsFixedPeriod like getRedemptionEndDate, so start and end always come from the
   * same source.
   */
  fun getRedemptionStartDate(): String? =
    if (storeStock?.IsFixedPeriod == true) {
      storeStock?.redemptionStart
    } else {
      pickUpDate
    }

  /**
   * With isJP, shows the activity's stored window whatever IsFixedPeriod says;
   * otherwise the requested one. Returns null unless both ends convert to ddMMYYYY.
   */
  fun getRedemptionPeriodText(isJP: Boolean): String? {

    DateFormatter.APIDateFormat.run {

      val from = (if (isJP) {
        storeStock?.redemptionStart
      } else {
        getRedemptionStartDate()
      }) transform DateFormatter.ddMMYYYY

      val to = (if (isJP) {
        storeStock?.redemptionEnd
      } else {
        getRedemptionEndDate()
      }) transform DateFormatter.ddMMYYYY

      return if (from != null && to != null) {
        "$from - $to"
      } else null
    }
  }
}

/** APIDateFormat helpers for the date blocks above, which run with DateFormatter.APIDateFormat. */
private fun String?.toCalendar(): Calendar? = DateFormatter.APIDateFormat.toCalendar(this)

private infix fun String?.transform(target: DateFormatter): String? =
  DateFormatter.APIDateFormat.transform(this, target)

/** camelCase names of the store stock fields, as the Kakao screens read them. */
val RedemptionActivityStoreStockModel.DetailStoreStock.isFixedPeriod: Boolean? get() = IsFixedPeriod
val RedemptionActivityStoreStockModel.DetailStoreStock.StockDetail.id: Int? get() = ID
val RedemptionActivityStoreStockModel.DetailStoreStock.StockDetail.isReserve: Boolean? get() = IsReserve
