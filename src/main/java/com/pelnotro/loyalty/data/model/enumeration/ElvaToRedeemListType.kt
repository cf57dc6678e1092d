/*
 * Names the redeem lists by string key, split into voucher and code families, each with an unused
 * list and a finished list.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class ElvaToRedeemListType(val value: String) {
    sealed class Voucher(value: String) : ElvaToRedeemListType(value) {
        object Unused : Voucher("voucherUnused")
        object UsedOrExpired : Voucher("voucherUsedExpired")
    }

    sealed class Code(value: String) : ElvaToRedeemListType(value) {
        object Unused : Code("codeUnused")
        object CancelledOrExpired : Code("codeCancelledExpired")
    }
}
