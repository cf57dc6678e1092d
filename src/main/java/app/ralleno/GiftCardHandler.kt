/*
 * Passes gift card requests unchanged to the voucher list fragment's applyShareSelection and
 * returns its result.
 */
package app.ralleno

class GiftCardHandler(
    private val giftCardService: ElvaToRedeemVoucherListFragment
) {

    fun requestGiftCard(
        code: Int?,
        giftCardType: String,
        goBack: Boolean
    ) = giftCardService.applyShareSelection(
        code,
        giftCardType,
        goBack
    )
}
