/*
 * The e-shop toolbar, built on ToolbarView, inflates its layout, takes its background from a
 * styled colour and supplies the map of button types to click listeners. Four mapper instances,
 * one per button family, are created once and handed to addButtons whenever buttons are shown.
 * Several public getters expose these mappers under other names, and searchCartHandler and
 * onSearchClick return the same instance. showEndButtons clears both button rows, then puts Back
 * at the start and Search and ShoppingCart at the end, so repeated calls do not stack buttons.
 */
package com.pelnotro.loyalty.ui.custom.elvato

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import toolbar.ToolbarButtonMapper
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType
import com.pelnotro.loyalty.databinding.ViewShopEasyToolbarBinding
import app.ui.view.ViewClickHandler
import app.elvato.listeners.ElvaToHomeClickListener
import app.elvato.listeners.ElvaToCategoryMenuClickListener
import app.elvato.listeners.ElvaToFavouriteClickListener
import app.elvato.listeners.ElvaToOrderHistoryClickListener
import app.elvato.listeners.ElvaToRestockClickListener
import app.elvato.listeners.ElvaToSearchClickListener
import app.elvato.listeners.ElvaToToolbarClickListener
import toolbar.BackToolbarButtonMapper
import toolbar.MainToolbarButtonMapper
import toolbar.PaymentResultToolbarButtonMapper
import toolbar.ElvaToToolbarButtonMapper
import app.toolbar.ShowMenuClickListener
import app.toolbar.SignOutClickListener
import app.toolbar.ToolbarView
import app.ui.view.VipQrCodeView

class ElvaToToolbarView(
    context: Context,
    attrs: AttributeSet?
) : ToolbarView(context, attrs, 0) {

    /**
     * Inflated into this view before init runs, because property initializers run in declaration
     * order ahead of the init block that uses binding.
     */
    val binding = ViewShopEasyToolbarBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Created once per toolbar and reused by every show call and getter.
     */
    private val backMapper = BackToolbarButtonMapper()
    private val elvaToMapper = ElvaToToolbarButtonMapper()
    private val mainMapper = MainToolbarButtonMapper()
    private val paymentResultMapper = PaymentResultToolbarButtonMapper()

    /** The toolbar's binding, under the name the screens use. */
    val toolbarBinding: ViewShopEasyToolbarBinding
        get() = binding

    /** Maps the e-shop buttons (back, categories, search, cart, favourite, restock, history). */
    val searchCartHandler: ElvaToToolbarButtonMapper
        get() = elvaToMapper

    /** Maps the main-toolbar buttons the e-shop home also shows (redeem, member QR code). */
    val placeholderHandler: MainToolbarButtonMapper
        get() = mainMapper

    /** Maps the search button (the empty cart's only end button). */
    val onSearchClick: ElvaToToolbarButtonMapper
        get() = elvaToMapper

    /** [addButtons] for a map of button types and their mappers. */
    fun addButton(container: LinearLayout, buttons: Map<ToolbarType, ToolbarButtonMapper>) =
        addButtons(container, buttons.toList())

    /** Maps the payment result's Home button. */
    val extraHandler: PaymentResultToolbarButtonMapper
        get() = paymentResultMapper

    /** [ToolbarView.setClickListeners] for any map of button types and listeners. */
    fun setClickListeners(map: Map<ToolbarType, OnClickListener?>) = setClickListeners(LinkedHashMap(map))

    /** The member QR-code button, once added. */
    val memberQRCodeView: VipQrCodeView?
        @JvmName("memberQRCodeViewOf") get() = getMemberQRCodeView()

    init {
        setFullHeight(binding.statusBarPlaceholder.root)
        // The background colour is attribute index 0 and defaults to scarlet; the typed array is
        // recycled in finally even if reading fails.
        context.theme.obtainStyledAttributes(attrs, R.styleable.ElvaToToolbarView, 0, 0).apply {
            try {
                val color = getColor(
                    0,
                    context.getColor(R.color.scarlet)
                )
                binding.root.setBackgroundColor(color)
            } finally {
                recycle()
            }
        }
    }

    /**
     * A LinkedHashMap keeps insertion order. The plain back and ElvaTo back types share the same
     * listener class.
     */
    override fun createButtonMap(): LinkedHashMap<ToolbarType, OnClickListener?> {
        // Each call builds new listener instances. Most of them receive this toolbar, while the
        // Search, ShoppingCart and Redeem listeners are constructed without it.
        return linkedMapOf<ToolbarType, OnClickListener?>(
            ToolbarType.Back.Back to ShowMenuClickListener(this),
            ToolbarType.ElvaTo.Back to ShowMenuClickListener(this),
            ToolbarType.ElvaTo.Favorite to ElvaToFavouriteClickListener(this),
            ToolbarType.ElvaTo.ProductCategory to ElvaToCategoryMenuClickListener(this),
            ToolbarType.ElvaTo.Search to ElvaToSearchClickListener(),
            ToolbarType.ElvaTo.Restock to ElvaToRestockClickListener(this),
            ToolbarType.ElvaTo.OrderHistory to ElvaToOrderHistoryClickListener(this),
            ToolbarType.ElvaTo.ShoppingCart to ElvaToToolbarClickListener(),
            ToolbarType.Main.Redeem to SignOutClickListener(),
            ToolbarType.Main.MemberQRCode to ViewClickHandler(this, 1),
            ToolbarType.PaymentResult.Home to ElvaToHomeClickListener(this)
        )
    }

    /**
     * Adds only the back button to the start row, without clearing that row first; showEndButtons
     * clears before calling it.
     */
    fun showBackButton() {
        addButtons(binding.llStartButtons,
            listOf(ToolbarType.Back.Back to backMapper)
        )
    }

    fun showEndButtons() {
        // Clearing first keeps the rows and buttonViewMap from holding buttons left over from an
        // earlier call.
        clearButtons()
        showBackButton()
        // The end-row order follows the list, Search before ShoppingCart, and both use the same
        // ElvaTo mapper.
        addButtons(binding.llEndButtons,
            listOf(
                ToolbarType.ElvaTo.Search to elvaToMapper,
                ToolbarType.ElvaTo.ShoppingCart to elvaToMapper
            )
        )
    }

    /**
     * buttonViewMap is cleared together with the rows, so it never refers to views that were
     * removed from the layout.
     */
    fun clearButtons() {
        binding.llStartButtons.removeAllViews()
        binding.llEndButtons.removeAllViews()
        buttonViewMap.clear()
    }

}
