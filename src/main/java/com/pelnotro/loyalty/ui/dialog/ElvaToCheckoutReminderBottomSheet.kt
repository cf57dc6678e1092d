/*
 * Shows a bottom sheet that reports how many normal products and gift cards are involved, using
 * counts from its navigation arguments, and hands each tap to its own click action. The arguments
 * are parsed lazily on their first read, which happens inside onViewCreated, so the bundle must be
 * set before the view is created. Both rows reuse the same included layout, and each row gets its
 * own icon, formatted count text and action. The close icon and the two rows each get a separate
 * action object that holds this sheet.
 */
package com.pelnotro.loyalty.ui.dialog

import android.os.Bundle
import android.view.View
import app.base.BackgroundBottomSheetFragment
import app.callbacks.CheckoutReminderArgs
import app.callbacks.CheckoutReminderDismissAction
import app.callbacks.CheckoutReminderGiftAction
import app.callbacks.CheckoutReminderNormalAction
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.ElvaToCheckoutReminderBinding
import app.ui.helpers.setOnClickAction
import app.callbacks.setOnClickAction
import app.ui.helpers.viewBindingOf
import androidx.navigation.NavArgsLazy as LazyArgs

class ElvaToCheckoutReminderBottomSheet : BackgroundBottomSheetFragment(R.layout.dialog_bottom_sheet_shop_easy_checkout_reminder) {

    private val binding by viewBindingOf(ElvaToCheckoutReminderBinding::bind)

    /**
     * Parsing is deferred until the first read; a fragment without an arguments bundle fails at
     * that read with IllegalStateException.
     */
    private val args by LazyArgs(CheckoutReminderArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutTypeNormalProduct.icon.setImageResource(R.drawable.product_type_normal)
        binding.layoutTypeGiftCard.icon.setImageResource(R.drawable.product_type_gift_card)
        // The localized template receives the count as its only format argument; String.format
        // without a locale uses the device's default locale.
        binding.layoutTypeNormalProduct.count.text = String.format(
            getString(R.string.shop_easy_checkout_reminder_normal_product),
            args.normalProductCount
        )
        binding.layoutTypeGiftCard.count.text = String.format(
            getString(R.string.shop_easy_checkout_reminder_gift_card),
            args.giftCardCount
        )
        binding.ivClose.setOnClickAction(CheckoutReminderDismissAction(this))
        binding.layoutTypeNormalProduct.root.setOnClickAction(CheckoutReminderNormalAction(this))
        // The gift-card action also takes a literal 0, which is passed through unchanged.
        binding.layoutTypeGiftCard.root.setOnClickAction(CheckoutReminderGiftAction(this, 0))
    }
}
