/*
 * Renders one redeem-code row with a header and a detail panel that opens and closes through the
 * bind and prepare hooks it overrides from ExpandableItemView. The collapsed bind fills the header
 * and stores the code in selectedCode, the expanded bind fills the detail panel, and bindContent
 * rewrites only the expiry line from that stored code. The expanded flag is read while binding, so
 * it must be set first for the buttons and expiry wording to agree.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.pelnotro.loyalty.databinding.ExpandableRedeemCodeBinding
import app.elvato.listeners.ExpandableRedeemCodeDistributionListener
import app.elvato.listeners.ExpandableRedeemCodeSelectionListener
import app.ui.helpers.loadImage
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setGone
import app.ui.helpers.setMinWidthRatio
import app.ui.helpers.showIfNotVisible
import helpers.visible
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter

/** [View.setGone] with the view passed first. */
private fun setGone(view: View) = view.setGone()

/** [View.showIfNotVisible] with the view passed first. */
private fun showIfNotVisible(view: View) = view.showIfNotVisible()

/** [setMinWidthRatio] on this view. */
private fun View.setMinWidthRatio() = setMinWidthRatio(this)

class ExpandableRedeemCodeView : ExpandableItemView<Any> {
	var selectedCode: ElvaToRedeemCode? = null
	// Inflated with attachToParent true, and initialized before layoutExpand and the arrow field,
	// which read from it.
	val binding: ExpandableRedeemCodeBinding = ExpandableRedeemCodeBinding.inflate(
		LayoutInflater.from(context),
		this,
		true
	)

	var expanded = false

	/** The used-or-expired mode ([expanded]), under the name the code list sets. */
	var isExpandWhenClicked: Boolean
		get() = expanded
		set(value) {
			expanded = value
		}

	// arrowView reads and writes this field, so assigning arrowView replaces the inflated arrow.
	var expandArrowImageView: ImageView? = binding.ivExpandArrow

	override var arrowView: ImageView?
		get() = expandArrowImageView
		set(value) {
			expandArrowImageView = value
		}

	override val layoutExpand: ViewGroup = binding.detail.layoutExpand

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_MODE)

	override fun prepareCollapse() {
		setGone(layoutExpand)
	}

	override fun prepareExpand() {
		showIfNotVisible(layoutExpand)
	}

	override fun bindCollapsed(data: Any) {
		// Any other item type throws ClassCastException here, as in the other two bind methods.
		val item = data as ElvaToRedeemCode

		binding.ivImage.loadImage(item.imageUrl)
		binding.tvTitle.text = item.name

		// The bound code is kept, so a collapse later shows the expiry of the code this row holds.
		selectedCode = item

		binding.tvExpiryDate.text = formatExpiryText(item)
	}

	override fun bindExpanded(item: Any) {
		val code = item as ElvaToRedeemCode

		binding.detail.run detailBinding@{

			tvCode.text = code.pinCode
			// ORs in the underline so other paint flags survive and repeated binds change nothing.
			tvCode.paintFlags = tvCode.paintFlags or Paint.UNDERLINE_TEXT_FLAG
			tvCode.visible = !code.pinCode.isNullOrBlank()

			// With pinCode "1234" and isRefunded true, the icon shows only when expanded is false;
			// a blank PIN hides it either way.
			ivCopyCode.visible = if (expanded) {
				!code.isRefunded && !code.pinCode.isNullOrBlank()
			} else {
				!code.pinCode.isNullOrBlank()
			}
			val note = pickByLanguage(code.descriptionEn, code.descriptionCn)
			tvDetailDesc.text = note
			tvDetailDesc.visible = !code.pinCode.isNullOrBlank() && !note.isNullOrEmpty()

			// The exact complement of tvCode's visibility, so exactly one of the two shows.
			tvWaitingPin.visible = code.pinCode.isNullOrBlank()

			btnRedeem.setMinWidthRatio()
			btnRedeem.isSelected = !expanded
			// Visibility needs a PIN and a deep link, enabling only the link, so a linked row
			// without a PIN is enabled but hidden.
			btnRedeem.visible = !code.pinCode.isNullOrBlank() && !code.deepLinkUrl.isNullOrEmpty()
			btnRedeem.isEnabled = !code.deepLinkUrl.isNullOrEmpty()

			btnConfirmRedeem.setMinWidthRatio()
			btnConfirmRedeem.isSelected = true
			btnConfirmRedeem.visible = !expanded && !code.pinCode.isNullOrBlank()

			tvOrderId.text =
				String.format(context.getString(R.string.pre_order_voucher_order_id), code.productOrderRefNo)

			// An unconvertible purchase date yields null, and an empty string fills the
			// placeholder instead.
			tvPickupDate.text =
				String.format(
					context.getString(R.string.e_gifting_voucher_order_date),
					DateFormatter.ElvaToAPIDateFormat.transform(
						code.purchaseDate,
						DateFormatter.ddMMYYYY
					) ?: ""
				)

			tvProductAmount.text =
				String.format(
					context.getString(R.string.e_gifting_voucher_product_amount),
					code.price.toString()
				)

			// Both sections restore their open state from itemViewState, and each listener gets
			// this view and the bound code.
			viewTnc.bind(
				code.tncText,
				code.tncUrl,
				itemViewState.tncState,
				ExpandableRedeemCodeDistributionListener(this@ExpandableRedeemCodeView, code)
			)

			viewHowToUse.bind(
				code.geHowToUseText(),
				code.howToUseUrl,
				itemViewState.howToUseState,
				ExpandableRedeemCodeSelectionListener(this@ExpandableRedeemCodeView, code)
			)

		}

		// Set last so the expiry line follows the current expanded flag.
		binding.tvExpiryDate.text = formatExpiryText(code)

	}

	override fun bindContent(item: Any) {
		val code = item as ElvaToRedeemCode
		// Shows the expiry of selectedCode, the code last bound collapsed, and clears the text when
		// nothing has been bound yet.
		binding.tvExpiryDate.text = selectedCode?.let { formatExpiryText(it) }
	}

	// Expanded uses the auto-delete format with the remark date and the not-expired text;
	// otherwise the keeping-date format with the date alone. With noExpiry false, the second
	// argument is empty.
	fun formatExpiryText(code: ElvaToRedeemCode): String {
		val remarkDate =
			DateFormatter.ElvaToAPIDateFormat.transform(
				code.remarkDate,
				DateFormatter.ddMMYYYY
			) ?: ""
		val noExpired = if (code.noExpiry) {
			context.getString(R.string.e_gifting_not_expired)
		} else {
			""
		}
		return if (expanded)
			String.format(context.getString(R.string.e_gifting_auto_delete_date), remarkDate, noExpired)
		else
			String.format(context.getString(R.string.shop_easy_redeem_code_keeping_date), remarkDate)
	}


	companion object {
		const val DEFAULT_MODE = 0
	}

}
