/*
 * Renders one cart entry from an ElvaToCartProduct and turns taps on it into calls on
 * cartProductActionListener, using ids read from the copy stored in product. bindProduct must run
 * before those taps do anything, since every handler returns silently while product is null. Both
 * the intercept and touch handlers send events first to a lazily built SwipeHelper, which slides
 * the main card aside to reveal an actions panel. bindProduct enables or disables that helper and
 * sets the card to the stored revealed state, and the ivMore button toggles the same panel with an
 * animation.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import listeners.CartItemQuantityCallback
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToCartProduct
import com.pelnotro.loyalty.databinding.ShopEasyCartProductBinding
import app.ui.helpers.createChip
import app.ui.helpers.intDpToPx
import app.ui.helpers.loadImage
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setPriceText
import app.ui.helpers.setVisible
import app.elvato.listeners.ElvaToCartProductHolder
import app.elvato.listeners.ElvaToCartProductQuantityListener
import app.download.SwipeHelper

class ElvaToCartProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(
    context, attrs, 0) {

    val binding: ShopEasyCartProductBinding
    /**
     * Built on first use, from a touch or a bind, which is always after init has set binding; its
     * callback is a holder wrapping this view.
     */
    private val swipeHelper by lazy {
        // The content slides left over the whole width of the actions panel.
        SwipeHelper(
            context,
            binding.cvMainContent,
            binding.cvSwipeActions,
            0
        ).also { it.callback = ElvaToCartProductHolder(this) }
    }

    @JvmField
    var product: ElvaToCartProduct? = null
    var cardStyled = true
    @JvmField
    var cartProductActionListener: CartItemQuantityCallback? = null

    init {
        binding = ShopEasyCartProductBinding.inflate(LayoutInflater.from(context), this, true)
        isClickable = true
        isFocusable = true

        binding.btnMyFavourite.setOnClickAction { onFavoriteClicked() }
        binding.btnDelete.setOnClickAction { onRemoveClicked() }
        binding.ivMore.setOnClickAction { onMoreClicked() }
        listOf(binding.ivProduct, binding.tvProductName).forEach { view ->
            view.setOnClickAction { onProductViewClicked() }
        }
    }

    private fun onFavoriteClicked() {
        // Sends the requested new favorite state, the negation of the bound one; the button's
        // selection only changes when bindProduct runs again with updated state.
        product?.let { cartProductActionListener?.onFavoriteToggled(it.productGroupId, !it.state.isFavorite) }
    }

    private fun onRemoveClicked() {
        product?.let { cartProductActionListener?.onRemoveRequested(it.cartItemId) }
    }

    /** Opens or closes the actions panel. */
    private fun onMoreClicked() {
        product?.let { resetSwipePosition() }
    }

    private fun onProductViewClicked() {
        // A null productId is sent as -1, so the listener always receives an Int.
        product?.let { cartProductActionListener?.onDetailClick(it.sectionId, it.productId ?: -1, it.productGroupId) }
    }

    private fun setUpAttrs(attrs: List<String>) {
        binding.cgAttribute.apply {
            chipSpacingVertical = intDpToPx(context, 6).toInt()
            chipSpacingHorizontal = intDpToPx(context, 6).toInt()

            // Old chips are cleared first so a rebind does not stack attributes; an empty list
            // leaves the group empty.
            removeAllViews()
            attrs.forEach { text ->
                val attrChip = createChip(
                    this@ElvaToCartProductView.context,
                    text,
                    4,
                    6,
                    13f,
                    R.color.category_bg_grey,
                    R.color.gray_666,
                )
                addView(attrChip)
            }
        }
    }

    private fun setUpQty(currentQty: Int) {
        binding.viewQtySelector.apply {
            setValidateContentOnTextChange(false)
            // The quantity cannot go below 1 here, and each bind replaces
            // onQuantityChangedListener with a fresh listener wrapping this view.
            setMinQuantity(1)
            setQuantity(currentQty)
            val quantityListener = ElvaToCartProductQuantityListener(this@ElvaToCartProductView)
            onQuantityChangedListener = { quantityListener.invoke(it) }
        }
    }

    fun setQuantity(quantity: Int) {
        // Changes only the selector's number, without rebinding product or replacing its listener.
        binding.viewQtySelector.setQuantity(quantity)
    }

    private fun setupValidationUiState(validationState: ElvaToCartProduct.ValidationState) {
        binding.run {
            groupError.setVisible(validationState is ElvaToCartProduct.ValidationState.Invalid)
            (validationState as? ElvaToCartProduct.ValidationState.Invalid)?.run {
                tvErrorMessage.text = errorMessage
            }

            // Invalid shows the error group with its message and a 1dp card stroke; Valid hides it
            // and removes the stroke, so a rebind clears an earlier error.
            when (validationState) {
                is ElvaToCartProduct.ValidationState.Invalid -> {
                    groupError.setVisible(true)
                    tvErrorMessage.text = validationState.errorMessage
                    cvMainContent.strokeWidth = intDpToPx(context, 1).toInt()
                }
                ElvaToCartProduct.ValidationState.Valid -> {
                    groupError.setVisible(false)
                    cvMainContent.strokeWidth = 0
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true when the helper claims an event takes the gesture from child views such
        // as the buttons, and its later events go to onTouchEvent.
        if (swipeHelper.onTouchEvent(ev)) return true
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (swipeHelper.onTouchEvent(event)) return true
        return super.onTouchEvent(event)
    }

    fun bindProduct(product: ElvaToCartProduct, cardStyled: Boolean, isSwipeEnabled: Boolean) {
        // A copy is stored, so later callbacks read the values seen at bind time rather than the
        // caller's instance.
        this.product = product.copy()
        this.cardStyled = cardStyled

        val rightView = swipeHelper.parent
        swipeHelper.enabled = isSwipeEnabled

        // With swiping off, the content snaps back to 0 and the helper's parent view is hidden, so
        // a card left open by an earlier bind does not stay open.
        if (!isSwipeEnabled) {
            swipeHelper.view.translationX = 0f
            rightView.visibility = View.GONE
        } else {
            rightView.visibility = View.VISIBLE
        }

        binding.run {
            cvMainContent.apply {
                // Styled cards get 2dp elevation, compat padding and 10dp corners; unstyled ones
                // are flat with square corners.
                cardElevation = if (cardStyled) intDpToPx(context, 2) else 0f
                useCompatPadding = cardStyled
                radius = if (cardStyled) intDpToPx(context, 10) else 0f
            }

            ivProduct.loadImage(product.info.coverImageUrl)

            tvProductName.text = product.info.productName

            tvPrice.setPriceText(product.info.price)

            btnMyFavourite.isSelected = product.state.isFavorite

            setupValidationUiState(product.state.validationState)
            setUpAttrs(product.info.attrs)
            setUpCheckbox(product.state.isChecked)
            setUpQty(product.state.quantity)
            viewQtySelector.setMaxInputDigitsBasedOnQuantity(product.info.maxQty)

        }

        // Posted rather than run at once, so the revealed offset is applied after this bind
        // returns; with swiping disabled the card stays at 0.
        if (isSwipeEnabled) {
            post {
                applySwipeState(product)
            }
        }

        val productTypeId = product.productTypeId

        // For this product type the typed quantity field cannot be focused, clicked or
        // long-clicked.
        if (productTypeId == 2) {

            binding.viewQtySelector.run {
                val editTextView = this.binding.etQuantity
                editTextView.apply {
                    isFocusable = false
                    isFocusableInTouchMode = false
                    isClickable = false
                    isLongClickable = false
                    // The quantity selector's maxQuantity (the EditText has none), lifting the
                    // upper limit.
                    setMaxQuantity(Int.MAX_VALUE)
                }
            }
        }
    }

    private fun resetSwipePosition() {
        swipeHelper.apply {
            // Toggles the panel: an open card animates back to 0 and a closed one to minus the
            // maximum translation, e.g. to -180f if that maximum is 180.
            val translationEndX = if (swiped) 0f else -getMaxTranslation()

            animateSwipe(translationEndX)
        }
    }

    private fun applySwipeState(product: ElvaToCartProduct) {
        swipeHelper.apply {
            val translationEndX: Float
            // Copies isRevealed into the helper's swiped flag so the next ivMore tap toggles from
            // the right side, then jumps there without animation.
            swiped = product.state.isRevealed

            translationEndX = if (swiped) -getMaxTranslation()
            else 0f

            view.translationX = translationEndX
        }
    }

    /**
     * The listener is detached while the bound value is set, so restoring state never reports
     * onCheckedChanged; only later taps do, with ids read from product.
     */
    fun setUpCheckbox(isChecked: Boolean) {

        val cbSelect = binding.cbSelect

        // don't trigger
        cbSelect.setOnCheckedChangeListener(null)
        cbSelect.isChecked = isChecked
        // start trigger point
        cbSelect.setOnCheckedChangeListener { _, checked ->
            product?.let { cartProductActionListener?.onCheckedChanged(it.cartItemId, it.sectionId, checked) }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
